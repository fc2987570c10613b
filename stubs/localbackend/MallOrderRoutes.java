/*
 * Part of the backend stand-in (see LocalBackend): the paths of the mall's orders — a coupon package
 * order's detail, cancelling it while unpaid and asking a refund once bought.
 *
 * Coupon package orders live in data "couponOrders" ({orderId, userId, cinemaId, cinemaName, orderStatus,
 * amount (fen), payExpireTime, canRefund, invoice, goodsList [{goodsId, goodsName, pic, quantity,
 * couponTypes [{name, quantity}]}]}); the same entries make the user's coupon order list. Order states are
 * the app's: 1 unpaid, 3 bought, 5 cancelled, 7 refunding. Payment is not rebuilt: an order stays unpaid.
 *
 * Coupon packages on sale live in data "couponActivities" ({activityId, activityName, activityDesc, pic,
 * salePrice (fen), quantityLimit (per user), inventoryQuantity, endTime, cinemaIds [..], activityDetailList
 * [{voucherCategoryName, activityDetails [{name, desc, count}]}]}); ordering one makes an unpaid couponOrder
 * and takes its count from the stock.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MallOrderRoutes {

	static final int NOT_LOGGED_IN = 401, NO_ORDER = 3001, WRONG_STATE = 3002;
	static final int UNPAID = 1, BOUGHT = 3, CANCELLED = 5, REFUNDING = 7;

	private final LocalBackend b;

	private MallOrderRoutes(LocalBackend b) {
		this.b = b;
	}

	public static void register(final LocalBackend b) {
		new MallOrderRoutes(b).routes();
	}

	private interface UserRoute {
		Object answer(JsonObject user);
	}

	private Object signedIn(LocalBackend.Request r, UserRoute route) {
		JsonObject user = b.user(r);
		return user == null ? b.fail(NOT_LOGGED_IN, "请先登录") : route.answer(user);
	}

	private JsonObject couponOrder(JsonObject user, String orderId) {
		JsonObject order = b.first(b.list("couponOrders"), "orderId", orderId);
		return order != null && order.get("userId").getAsString().equals(user.get("userId").getAsString()) ? order : null;
	}

	private static int state(JsonObject order) {
		return order.get("orderStatus").getAsInt();
	}

	/** How many more of a package the user may buy: the limit less what their orders not cancelled hold. */
	private int canBuy(JsonObject user, JsonObject activity) {
		int left = activity.get("quantityLimit").getAsInt();
		String id = activity.get("activityId").getAsString();
		for (JsonElement e : b.where(b.list("couponOrders"), "userId", user.get("userId").getAsString())) {
			if (state(e.getAsJsonObject()) == CANCELLED) continue;
			JsonObject goods = goods(e.getAsJsonObject(), id);
			if (goods != null) left -= goods.get("quantity").getAsInt();
		}
		return Math.max(0, left);
	}

	private void routes() {
		b.route("/coupon/sale/query_sale_activity_list.api", r -> {
			String cinemaId = r.param("cinemaId", "");
			JsonArray sold = new JsonArray();
			for (JsonElement e : b.list("couponActivities")) {
				if (e.getAsJsonObject().getAsJsonArray("cinemaIds").contains(new com.google.gson.JsonPrimitive(cinemaId))) sold.add(e);
			}
			int size = Math.max(1, r.intParam("pageSize", 20)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = from; i < sold.size() && i < from + size; i++) page.add(sold.get(i));
			return b.ok("totalCount", sold.size(), "activityList", page);
		});
		b.route("/coupon/sale/query_activity_details.api", r -> {
			JsonObject activity = b.first(b.list("couponActivities"), "activityId", r.param("activityId", ""));
			if (activity == null) return b.fail(NO_ORDER, "活动不存在");
			JsonObject user = b.user(r);
			return b.ok("canBuy", user == null ? activity.get("quantityLimit").getAsInt() : canBuy(user, activity),
					"inventoryQuantity", activity.get("inventoryQuantity").getAsInt(),
					"activityDetailList", activity.get("activityDetailList"));
		});
		b.route("/coupon/sale/order.api", r -> signedIn(r, user -> {
			JsonObject item = new com.google.gson.JsonParser().parse(r.param("goodsItems", "[{}]")).getAsJsonArray().get(0).getAsJsonObject();
			JsonObject activity = item.has("goodsId") ? b.first(b.list("couponActivities"), "activityId", item.get("goodsId").getAsString()) : null;
			if (activity == null) return b.fail(NO_ORDER, "活动不存在");
			int count = item.get("quantity").getAsInt(), stock = activity.get("inventoryQuantity").getAsInt();
			if (count <= 0 || count > canBuy(user, activity) || count > stock) return b.fail(WRONG_STATE, "超出可购买数量");
			activity.addProperty("inventoryQuantity", stock - count);
			JsonObject goods = new JsonObject();
			goods.add("goodsId", activity.get("activityId"));
			goods.add("goodsName", activity.get("activityName"));
			goods.add("pic", activity.get("pic"));
			goods.addProperty("quantity", count);
			JsonArray goodsList = new JsonArray();
			goodsList.add(goods);
			JsonObject order = new JsonObject();
			String orderId = "C" + System.nanoTime();
			order.addProperty("orderId", orderId);
			order.add("userId", user.get("userId"));
			order.addProperty("cinemaId", r.param("cinemaId", ""));
			order.addProperty("orderStatus", UNPAID);
			order.addProperty("amount", count * activity.get("salePrice").getAsInt());
			order.addProperty("payExpireTime", System.currentTimeMillis() + 15 * 60 * 1000L);
			order.add("goodsList", goodsList);
			b.list("couponOrders").add(order);
			return b.ok("data", orderId);
		}));
		b.route("/coupon/sale/query_coupon_sale_order_detail.api", r -> signedIn(r, user -> {
			JsonObject order = couponOrder(user, r.param("orderId", ""));
			return order == null ? b.fail(NO_ORDER, "订单不存在") : detail(order);
		}));
		b.route("/coupon/sale/cancelorder.api", r -> signedIn(r, user -> {
			JsonObject order = couponOrder(user, r.param("orderId", ""));
			if (order == null) return b.fail(NO_ORDER, "订单不存在");
			if (state(order) != UNPAID) return b.fail(WRONG_STATE, "订单已支付或已取消");
			order.addProperty("orderStatus", CANCELLED);
			return b.ok();
		}));
		b.route("/coupon/sale/refundorder.api", r -> signedIn(r, user -> {
			JsonObject order = couponOrder(user, r.param("orderId", ""));
			if (order == null) return b.fail(NO_ORDER, "订单不存在");
			if (state(order) != BOUGHT || !order.has("canRefund") || order.get("canRefund").getAsInt() != 1) {
				return b.fail(WRONG_STATE, "该订单不可退款");
			}
			JsonObject goods = goods(order, r.param("goodsId", ""));
			if (goods == null || r.intParam("count", 0) != goods.get("quantity").getAsInt()) {
				return b.fail(WRONG_STATE, "退款数量有误");
			}
			order.addProperty("orderStatus", REFUNDING);
			order.addProperty("refundOrderNo", r.param("refundOrderNo", ""));
			return b.ok();
		}));
	}

	private static JsonObject goods(JsonObject order, String goodsId) {
		for (JsonElement e : order.getAsJsonArray("goodsList")) {
			JsonObject goods = e.getAsJsonObject();
			if (goods.has("goodsId") && goods.get("goodsId").getAsString().equals(goodsId)) return goods;
		}
		return null;
	}

	/** The order as the detail page reads it (CouponOrderDetailBean). */
	private JsonObject detail(JsonObject order) {
		JsonArray goodsList = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("goodsList")) {
			JsonObject goods = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add("goodsId", goods.get("goodsId"));
			item.add("goodsName", goods.get("goodsName"));
			item.add("pic", goods.get("pic"));
			item.add("goodsQuantity", goods.get("quantity"));
			JsonArray types = new JsonArray();
			if (goods.has("couponTypes")) {
				for (JsonElement t : goods.getAsJsonArray("couponTypes")) {
					JsonObject type = new JsonObject();
					type.add("goodsName", t.getAsJsonObject().get("name"));
					type.addProperty("couponQuantity", t.getAsJsonObject().get("quantity").getAsInt() * goods.get("quantity").getAsInt());
					types.add(type);
				}
			}
			item.add("couponTypeList", types);
			goodsList.add(item);
		}
		JsonObject answer = b.ok("goodsList", goodsList);
		answer.add("orderId", order.get("orderId"));
		answer.add("orderStatus", order.get("orderStatus"));
		answer.addProperty("canRefund", order.has("canRefund") && state(order) == BOUGHT && order.get("canRefund").getAsInt() == 1);
		answer.add("payAmount", order.get("amount"));
		answer.add("payExpireTime", order.get("payExpireTime"));
		answer.addProperty("invoice", order.has("invoice") ? order.get("invoice").getAsString() : "");
		return answer;
	}
}
