/*
 * Part of the backend stand-in (see LocalBackend): the paths of the mall's orders — a coupon package
 * order's detail, cancelling it while unpaid and asking a refund once bought.
 *
 * Coupon package orders live in data "couponOrders" ({orderId, userId, cinemaId, cinemaName, orderStatus,
 * amount (fen), payExpireTime, canRefund, invoice, goodsList [{goodsId, goodsName, pic, quantity,
 * couponTypes [{name, quantity}]}]}); the same entries make the user's coupon order list. Order states are
 * the app's: 1 unpaid, 3 bought, 5 cancelled, 7 refunding. Payment is not rebuilt: an order stays unpaid.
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

	private void routes() {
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
		answer.addProperty("canRefund", order.has("canRefund") && state(order) == BOUGHT ? order.get("canRefund").getAsInt() : 0);
		answer.add("payAmount", order.get("amount"));
		answer.add("payExpireTime", order.get("payExpireTime"));
		answer.addProperty("invoice", order.has("invoice") ? order.get("invoice").getAsString() : "");
		return answer;
	}
}
