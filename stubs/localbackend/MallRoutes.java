/*
 * Part of the backend stand-in (see LocalBackend): the paths of the mall home and the snack shop — the
 * mall banners of a city, the member cards and coupon packages on sale in a cinema, a cinema's snack
 * categories and its snacks by category, the snacks of a cart by id, and an order made of a snack cart
 * or of one snack, with its status.
 *
 * Data: "mallBanners" ({commendId, cityId, url, imgUrl, filmId}), "saleCards" (the card bean's fields and
 * cinemaIds), "snackCategories" ({saleCategoryId, saleCategoryName}, matched to a snack by its category name) and the shared "snacks"
 * (a snack with "offSale": true is no longer sold). A snack order goes into "couponOrders", the mall
 * orders the order detail, pay and cancel paths read, unpaid.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MallRoutes {

	static final int NOT_LOGGED_IN = 401, SNACK_INVALID = 4001, PRICE_CHANGED = 4002;
	/** The app's sale status of a snack on sale; every other value means off sale. */
	static final int ON_SALE = 2;
	static final int TYPE_PACKAGE = 3, TYPE_GOODS = 2;
	/** A mall order's state while unpaid, as the mall orders hold it. */
	static final int UNPAID = 1;
	/** The app's order states for an order made and ready to pay, and for one that failed. */
	static final int PLACED = 2, FAILED = 6;

	private final LocalBackend b;

	private MallRoutes(LocalBackend b) {
		this.b = b;
	}

	public static void register(final LocalBackend b) {
		new MallRoutes(b).routes();
	}

	private void routes() {
		b.route("/commend/malltab_mallbanner.api", r -> {
			JsonArray objects = new JsonArray();
			for (JsonElement e : b.list("mallBanners")) {
				String city = text(e.getAsJsonObject(), "cityId");
				if (city.isEmpty() || city.equals(r.param("cityId", ""))) objects.add(e);
			}
			return b.ok("objects", objects);
		});
		b.route("/card/cinema_cards.api", r -> {
			JsonArray cards = inCinema(b.list("saleCards"), r.param("cinema_id", ""));
			JsonObject res = new JsonObject();
			res.addProperty("total_count", cards.size());
			res.add("items", b.page(cards, r));
			return b.ok("res", res);
		});
		b.route("/category/by_cinema.api", r -> {
			JsonArray categories = new JsonArray();
			for (JsonElement e : b.list("snackCategories")) {
				String name = text(e.getAsJsonObject(), "saleCategoryName");
				if (b.where(b.where(b.list("snacks"), "cinemaId", r.param("cinemaId", "")), "category", name).size() > 0) categories.add(e);
			}
			return b.ok("saleCategoryList", categories);
		});
		b.route("/snack/by_cinema_category.api", r -> {
			JsonObject category = b.first(b.list("snackCategories"), "saleCategoryId", r.param("saleCategoryId", ""));
			JsonArray snacks = new JsonArray();
			for (JsonElement e : b.where(b.list("snacks"), "cinemaId", r.param("cinemaId", ""))) {
				JsonObject snack = e.getAsJsonObject();
				if (onSale(snack) && category != null && text(category, "saleCategoryName").equals(text(snack, "category"))) snacks.add(snack(snack));
			}
			return b.ok("snackCount", snacks.size(), "snackList", b.page(snacks, r));
		});
		// a cart's check: the snacks asked for that are still sold, as they are now
		b.route("/snack/query_snack_by_ids.api", r -> {
			JsonArray snacks = new JsonArray();
			for (String id : r.param("ids", "").split(",")) {
				JsonObject snack = b.first(b.list("snacks"), "snackId", id.trim());
				if (snack != null) snacks.add(snack(snack));
			}
			return b.ok("snackList", snacks);
		});
		// the ticket area answers orders of seats; an order that names snacks only is a snack cart's
		LocalBackend.Route tickets = b.routeOf("/order/create_order.api");
		b.route("/order/create_order.api", r -> r.param("snack") != null && r.param("dId") == null || tickets == null
				? snackOrder(r) : tickets.answer(r));
	}

	/** A cart made an order: every snack still sold, in one cinema, at its price now; unpaid. */
	private Object snackOrder(LocalBackend.Request r) {
		JsonObject user = b.user(r);
		if (user == null) return refuse(NOT_LOGGED_IN, "请先登录");
		JsonArray items;
		try {
			items = new JsonParser().parse(r.param("snack", "")).getAsJsonArray();
		} catch (RuntimeException e) {
			return refuse(SNACK_INVALID, "商品信息有误");
		}
		if (items.size() == 0) return refuse(SNACK_INVALID, "商品信息有误");
		String cinemaId = null;
		int amount = 0;
		JsonArray goodsList = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			JsonObject snack = b.first(b.list("snacks"), "snackId", text(item, "snackId"));
			int num = item.has("snackNum") ? item.get("snackNum").getAsInt() : 0;
			if (snack == null || !onSale(snack) || num < 1 || num > 99
					|| cinemaId != null && !cinemaId.equals(text(snack, "cinemaId"))) {
				return refuse(SNACK_INVALID, "商品已下架或数量有误");
			}
			cinemaId = text(snack, "cinemaId");
			int price = snack.get("price").getAsInt();
			if (!item.has("unitPrice") || item.get("unitPrice").getAsInt() != price) return refuse(PRICE_CHANGED, "商品价格已变动，请重新下单");
			amount += price * num;
			JsonObject goods = new JsonObject();
			goods.addProperty("goodsId", text(snack, "snackId"));
			goods.add("goodsName", snack.get("name"));
			goods.addProperty("pic", "");
			goods.addProperty("quantity", num);
			goods.addProperty("unitPrice", price);
			goodsList.add(goods);
		}
		long orderId = b.nextOrderId();
		JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", cinemaId);
		JsonObject order = new JsonObject();
		order.addProperty("orderId", orderId);
		order.add("userId", user.get("userId"));
		order.addProperty("cinemaId", Long.parseLong(cinemaId));
		order.addProperty("cinemaName", cinema == null ? "" : text(cinema, "cinemaName"));
		order.addProperty("orderStatus", UNPAID);
		order.addProperty("amount", amount);
		order.addProperty("payExpireTime", System.currentTimeMillis() + 15 * 60 * 1000L);
		order.add("goodsList", goodsList);
		b.list("couponOrders").add(order);
		b.log("snack order " + orderId + " of " + text(user, "userId") + ": " + amount);
		return b.ok("orderId", orderId);
	}

	private Object refuse(int code, String message) {
		b.log("snack order refused: " + message);
		return b.fail(code, message);
	}

	/** A seeded snack as the app's snack list holds it. */
	private JsonObject snack(JsonObject seed) {
		JsonObject item = new JsonObject();
		item.addProperty("snackId", Long.parseLong(text(seed, "snackId")));
		item.add("snackName", seed.get("name"));
		item.add("salePrice", seed.get("price"));
		item.add("settlePrice", seed.get("price"));
		item.addProperty("saleType", "套餐".equals(text(seed, "category")) ? TYPE_PACKAGE : TYPE_GOODS);
		item.addProperty("saleStatus", onSale(seed) ? ON_SALE : 0);
		item.add("snackImageList", new JsonArray());
		item.add("saleGroupList", new JsonArray());
		JsonObject category = b.first(b.list("snackCategories"), "saleCategoryName", text(seed, "category"));
		if (category != null) item.add("category", category);
		return item;
	}

	private static boolean onSale(JsonObject snack) {
		return !snack.has("offSale") || !snack.get("offSale").getAsBoolean();
	}

	/** The entries whose cinemaIds hold that cinema. */
	private static JsonArray inCinema(JsonArray all, String cinemaId) {
		JsonArray found = new JsonArray();
		for (JsonElement e : all) {
			for (JsonElement id : e.getAsJsonObject().getAsJsonArray("cinemaIds")) {
				if (id.getAsString().equals(cinemaId)) found.add(e);
			}
		}
		return found;
	}

	private static String text(JsonObject object, String field) {
		JsonElement value = object.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
