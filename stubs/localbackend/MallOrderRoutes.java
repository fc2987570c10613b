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
 *
 * Paying: a coupon package order is paid through its payment (payment, its status, the order's status);
 * while an unpaid order's payWaits (a count a test may set) lasts, its payment status answers still
 * waiting, the channel's data already given, one answer a count;
 * a snack cart's order (MallRoutes) through the pay paths the ticket area answers for ticket orders, which
 * this area answers for the orders it holds: release, can-pay check, the order for its pay page, the pay
 * request (snack coupons, member card, outside channel), pay info and the order's status. The user's
 * snack coupons live in data "snackCoupons" ({code, userId, name, value (fen), snackIds [..], cinemaIds
 * [..], end, used}); one takes off up to one unit's price of a snack it names. A member card pays at once
 * from its balance; what is left for an outside channel stays unpaid: no channel is reached, and only a
 * test's own call (markPaid) marks such an order paid. An unpaid order is cancelled once its pay time is
 * over; a cancelled or released payment gives the card its money and the coupons back.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class MallOrderRoutes {

	static final int NOT_LOGGED_IN = 401, NO_ORDER = 3001, WRONG_STATE = 3002, AMOUNT_WRONG = 3003,
			ORDER_CHANGED = 2010, BALANCE_SHORT = 2011;
	static final int UNPAID = 1, BOUGHT = 3, CANCELLED = 5, REFUNDING = 7;
	// pay states (OrderStatusConstants): waiting, ready for the outside channel, paid, failed
	static final int PAY_WAITING = 0, PAY_READY = 1, PAY_PAID = 2, PAY_FAILED = 3;
	/** How long a bought snack order's goods can be taken at the counter with its exchange code. */
	static final long EXCHANGE_TIME = 30 * 24 * 3600 * 1000L;

	private final LocalBackend b;
	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 10);

	private MallOrderRoutes(LocalBackend b) {
		this.b = b;
	}

	public static void register(final LocalBackend b) {
		new MallOrderRoutes(b).routes();
	}

	/** A test's own call: the outside channel of a mall order's pending payment reported it paid. */
	public static void markPaid(LocalBackend b, String orderId) {
		JsonObject order = b.first(b.list("couponOrders"), "orderId", orderId);
		if (order == null || !order.has("_payment")) throw new IllegalStateException("no pending payment of " + orderId);
		bought(order);
	}

	/** The order is bought now; a snack order's goods can be taken from now on. */
	private static void bought(JsonObject order) {
		order.addProperty("orderStatus", BOUGHT);
		order.addProperty("_boughtTime", System.currentTimeMillis());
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

	/** The order's state; an unpaid order whose pay time is over is cancelled now. */
	private int state(JsonObject order) {
		int state = order.get("orderStatus").getAsInt();
		if (state == UNPAID && order.has("payExpireTime") && order.get("payExpireTime").getAsLong() < System.currentTimeMillis()) {
			release(order);
			order.addProperty("orderStatus", state = CANCELLED);
		}
		return state;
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
			return b.ok("totalCount", sold.size(), "activityList", b.page(sold, r));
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
			// the coupons one package holds, by type (the detail counts them for the quantity bought)
			JsonArray couponTypes = new JsonArray();
			for (JsonElement category : activity.getAsJsonArray("activityDetailList")) {
				for (JsonElement detail : category.getAsJsonObject().getAsJsonArray("activityDetails")) {
					JsonObject type = new JsonObject();
					type.add("name", detail.getAsJsonObject().get("name"));
					type.add("quantity", detail.getAsJsonObject().get("count"));
					couponTypes.add(type);
				}
			}
			goods.add("couponTypes", couponTypes);
			JsonArray goodsList = new JsonArray();
			goodsList.add(goods);
			JsonObject order = new JsonObject();
			long orderId = b.nextOrderId();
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
			release(order);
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

		// paying a coupon package order
		b.route("/coupon/sale/payment.api", r -> signedIn(r, user -> {
			JsonObject order = couponOrder(user, r.param("orderId", ""));
			if (order == null) return b.fail(NO_ORDER, "订单不存在");
			if (state(order) != UNPAID) return b.fail(WRONG_STATE, "订单已支付或已取消");
			if (r.intParam("paymentPrice", -1) != order.get("amount").getAsInt()) return b.fail(AMOUNT_WRONG, "支付金额有误，请重新支付");
			release(order);
			JsonObject payment = payment(0, "", order.get("amount").getAsInt(), r.intParam("paymentType", 0), new ArrayList<>());
			order.add("_payment", payment);
			return b.ok("paymentId", payment.get("tradeNo").getAsLong());
		}));
		b.route("/coupon/sale/payment_status.api", r -> {
			JsonObject order = b.first(b.list("couponOrders"), "orderId", r.param("orderId", ""));
			JsonObject info = new JsonObject();
			boolean ours = order != null && tradeOf(order, r.param("paymentId", ""));
			int state = ours ? state(order) : CANCELLED;
			int waits = state == UNPAID && order.has("payWaits") ? order.get("payWaits").getAsInt() : 0;
			if (waits > 0) order.addProperty("payWaits", waits - 1);
			info.addProperty("paymentStatus", waits > 0 ? PAY_WAITING : state == UNPAID ? PAY_READY : state == BOUGHT ? PAY_PAID : PAY_FAILED);
			if (state == UNPAID) info.add("paymentJson", channelParams(order));
			return b.ok("paymentInfo", info);
		});
		b.route("/coupon/sale/order_status.api", r -> {
			JsonObject order = b.first(b.list("couponOrders"), "orderId", r.param("orderId", ""));
			return order == null ? b.fail(NO_ORDER, "订单不存在") : b.ok("lastStatus", state(order));
		});

		// a snack cart's order, on the ticket area's pay paths
		mallOrders("/order/release_pay.api", (r, order) -> signedIn(r, user -> {
			if (!mine(user, order)) return b.fail(ORDER_CHANGED, "订单不存在");
			if (state(order) == UNPAID) release(order);
			return b.ok();
		}));
		mallOrders("/order/is_pay.api", (r, order) -> {
			int state = state(order);
			JsonObject answer = b.ok("status", state == UNPAID ? (order.has("_payment") ? 10 : 30) : state == BOUGHT ? 20 : 40);
			if (state != UNPAID) answer.addProperty("bizMsg", state == BOUGHT ? "订单已支付" : "订单已失效");
			return answer;
		});
		mallOrders("/order/query_by_userid.api", (r, order) -> signedIn(r, user -> {
			JsonArray found = new JsonArray();
			if (mine(user, order)) found.add(orderInf(order));
			return b.ok("orderInf", found);
		}));
		mallOrders("/order/go_pay.api", (r, order) -> signedIn(r, user -> goPay(user, order,
				new JsonParser().parse(r.param("requestInfo", "{}")).getAsJsonObject())));
		mallOrders("/order/query_pay_info.api", (r, order) -> {
			JsonObject res = new JsonObject();
			boolean ours = tradeOf(order, r.param("tradeNo", ""));
			// ready: what is left goes to the channel its parameters start; with nothing left the card paid it all
			res.addProperty("paymentStatus", ours && state(order) != CANCELLED ? PAY_READY : PAY_FAILED);
			if (ours && order.getAsJsonObject("_payment").get("channelPays").getAsInt() > 0) res.add("payment", channelParams(order));
			return b.ok("res", res);
		});
		// a bought snack order's picture to keep: its exchange code's QR (the bean's own field names, SavePhotoBean)
		mallOrders("/order/save_order.api", (r, order) -> signedIn(r, user -> {
			boolean bought = mine(user, order) && state(order) == BOUGHT && order.has("_boughtTime");
			JsonObject answer = new JsonObject();
			answer.addProperty("mBizCode", bought ? 0 : ORDER_CHANGED);
			answer.addProperty("mBizMsg", bought ? "成功" : "订单未支付");
			if (bought) answer.addProperty("mPic", TicketRoutes.qrPicture(exchangeCode(order)));
			return answer;
		}));
		// a snack sub-order's status in the pay numbering the mall pay page polls for: paid, failed, else waiting;
		// the order's own status as a placed ticket order's answers, which the snack page waits for once it is made
		mallOrders("/order/order_status.api", (r, order) -> {
			int state = state(order);
			JsonObject sub = new JsonObject();
			sub.addProperty("orderStatus", state == BOUGHT ? PAY_PAID : state == UNPAID ? UNPAID : PAY_FAILED);
			JsonArray subs = new JsonArray();
			subs.add(sub);
			int placed = state == UNPAID ? MallRoutes.PLACED : state == CANCELLED ? MallRoutes.FAILED : state;
			JsonObject answer = b.ok("orderStatus", placed, "subSnackOrderStatus", subs);
			answer.add("payEndTime", order.get("payExpireTime"));
			return answer;
		});

		// snack coupons: the user's, fit or not for the goods; and what a choice of them takes off
		b.route("/mkt/activity/goodscouponslist.api", r -> signedIn(r, user -> {
			List<JsonObject> units = units(r.param("goodInfo", ""));
			JsonArray res = new JsonArray();
			for (JsonElement e : b.where(b.list("snackCoupons"), "userId", text(user, "userId"))) {
				JsonObject coupon = e.getAsJsonObject();
				if (coupon.get("used").getAsBoolean()) continue;
				boolean able = fits(coupon, r.param("cinemaId", ""), units);
				JsonObject item = new JsonObject();
				item.add("code", coupon.get("code"));
				item.add("name", coupon.get("name"));
				item.addProperty("start", 0L);
				item.add("end", coupon.get("end"));
				item.addProperty("detailtype", "C");
				item.addProperty("able", able);
				item.addProperty("explain", "最多抵扣" + coupon.get("value").getAsInt() / 100 + "元");
				item.addProperty("tip", able ? "" : "不适用于所选商品");
				res.add(item);
			}
			return b.ok("res", res);
		}));
		b.route("/mkt/activity/goodscouponchoose.api", r -> signedIn(r, user -> {
			List<JsonObject> units = units(r.param("goodInfo", ""));
			List<JsonObject> used = new ArrayList<>();
			int off = choose(user, r.param("cinemaId", ""), units, r.param("codes", ""), used);
			if (used.isEmpty()) return b.fail(WRONG_STATE, "所选卖品券不适用于所选商品");
			JsonObject res = new JsonObject();
			res.addProperty("codes", codes(used));
			res.addProperty("price", total(units) - off);
			res.addProperty("allot", codes(used));
			return b.ok("res", res);
		}));
	}

	/** Answers a shared order path for the mall's orders and hands the others on to the area that registered it. */
	private void mallOrders(String path, java.util.function.BiFunction<LocalBackend.Request, JsonObject, Object> mall) {
		LocalBackend.Route others = b.routeOf(path);
		b.route(path, r -> {
			String orderId = r.param("orderId", r.params.containsKey("requestInfo")
					? text(new JsonParser().parse(r.param("requestInfo")).getAsJsonObject(), "orderId") : "");
			JsonObject order = orderId.isEmpty() ? null : b.first(b.list("couponOrders"), "orderId", orderId);
			return order != null ? mall.apply(r, order) : others != null ? others.answer(r) : b.fail(NO_ORDER, "订单不存在");
		});
	}

	private static boolean mine(JsonObject user, JsonObject order) {
		return text(order, "userId").equals(text(user, "userId"));
	}

	/**
	 * A pay request of a snack order: snack coupons off the price, then the member card, the rest for a channel.
	 * It takes the place of a payment of the order still pending (a channel started and not finished).
	 */
	private Object goPay(JsonObject user, JsonObject order, JsonObject request) {
		if (!mine(user, order) || state(order) != UNPAID) return b.fail(ORDER_CHANGED, "订单状态已变更");
		release(order);
		int due = order.get("amount").getAsInt();
		List<JsonObject> used = new ArrayList<>();
		if (request.has("snackVoucher")) {
			JsonObject voucher = request.getAsJsonObject("snackVoucher");
			int off = choose(user, text(order, "cinemaId"), units(order), text(voucher, "vouchers"), used);
			if (used.isEmpty() || off != voucher.get("discountPrice").getAsInt()) return b.fail(ORDER_CHANGED, "卖品券不可用");
			due -= off;
		}
		JsonObject cardPayment = request.has("cardPayment") ? request.getAsJsonObject("cardPayment") : null;
		int cardPays = cardPayment == null ? 0 : cardPayment.get("paymentPrice").getAsInt();
		JsonObject external = request.has("externalPayment") ? request.getAsJsonObject("externalPayment") : null;
		int channelPays = external == null ? 0 : external.get("paymentPrice").getAsInt();
		if (cardPays + channelPays != due) return b.fail(AMOUNT_WRONG, "支付金额有误，请重新支付");
		JsonObject card = null;
		if (cardPays > 0) {
			card = b.first(b.where(b.list("cards"), "userId", text(user, "userId")), "cardNo", text(cardPayment, "cardNumber"));
			if (card == null || card.get("balance").getAsInt() < cardPays) return b.fail(BALANCE_SHORT, "储值卡余额不足");
			card.addProperty("balance", card.get("balance").getAsInt() - cardPays);
			b.log("card " + text(card, "cardNo") + " pays " + cardPays + ", balance " + card.get("balance").getAsInt());
		}
		for (JsonObject coupon : used) coupon.addProperty("used", true);
		JsonObject payment = payment(cardPays, card == null ? "" : text(card, "cardNo"), channelPays,
				external == null ? 0 : external.get("paymentType").getAsInt(), used);
		order.add("_payment", payment);
		if (channelPays == 0) bought(order);
		return b.ok("tradeNo", text(payment, "tradeNo"));
	}

	private JsonObject payment(int cardPays, String cardNo, int channelPays, int paymentType, List<JsonObject> coupons) {
		JsonObject payment = new JsonObject();
		payment.addProperty("tradeNo", String.valueOf(ids.incrementAndGet()));
		payment.addProperty("cardPays", cardPays);
		payment.addProperty("cardNo", cardNo);
		payment.addProperty("channelPays", channelPays);
		payment.addProperty("paymentType", paymentType);
		payment.addProperty("coupons", codes(coupons));
		return payment;
	}

	private static boolean tradeOf(JsonObject order, String tradeNo) {
		return order.has("_payment") && text(order.getAsJsonObject("_payment"), "tradeNo").equals(tradeNo);
	}

	/** Drops the pending payment of an unpaid order: the card gets its money back, the coupons are free again. */
	private void release(JsonObject order) {
		if (!order.has("_payment")) return;
		JsonObject payment = order.getAsJsonObject("_payment");
		order.remove("_payment");
		JsonObject card = b.first(b.list("cards"), "cardNo", text(payment, "cardNo"));
		if (card != null) card.addProperty("balance", card.get("balance").getAsInt() + payment.get("cardPays").getAsInt());
		for (String code : text(payment, "coupons").split(",")) {
			JsonObject coupon = b.first(b.list("snackCoupons"), "code", code);
			if (coupon != null) coupon.addProperty("used", false);
		}
	}

	/** What the outside channel of a pending payment is started with (the ticket area's, for this order). */
	private JsonObject channelParams(JsonObject order) {
		if (!order.has("_payment")) return new JsonObject();
		JsonObject pending = order.getAsJsonObject("_payment");
		return TicketRoutes.channelParams(b, text(order, "orderId"), text(order, "cinemaId"), text(pending, "tradeNo"),
				pending.get("channelPays").getAsInt(), pending.get("paymentType").getAsInt());
	}

	/**
	 * A snack order as its pay and detail pages read it (OrderInfBean): one snack sub-order a line, with the cinema,
	 * its state and what was paid; once bought, its exchange code (as a QR picture too) and until when the goods
	 * can be taken, else until when it can be paid.
	 */
	private JsonObject orderInf(JsonObject order) {
		int state = state(order);
		boolean bought = state == BOUGHT && order.has("_boughtTime");
		String code = bought ? exchangeCode(order) : "";
		long expires = bought ? order.get("_boughtTime").getAsLong() + EXCHANGE_TIME : order.get("payExpireTime").getAsLong();
		JsonObject basic = new JsonObject();
		basic.add("cinemaId", order.get("cinemaId"));
		basic.add("cinemaName", order.get("cinemaName"));
		JsonArray subs = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("goodsList")) {
			JsonObject goods = e.getAsJsonObject();
			JsonObject sub = new JsonObject();
			sub.add("snackId", goods.get("goodsId"));
			sub.add("snackName", goods.get("goodsName"));
			sub.add("quantity", goods.get("quantity"));
			sub.addProperty("snackPrice", goods.has("unitPrice") ? goods.get("unitPrice").getAsInt() : 0);
			sub.add("subOrderBasicInfo", basic);
			sub.addProperty("orderStatus", state);
			sub.addProperty("showOrderStatus", state);
			sub.addProperty("expireTime", expires);
			sub.addProperty("snackExchangeCode", code);
			sub.addProperty("electronicQR", bought ? TicketRoutes.qrPicture(code) : "");
			subs.add(sub);
		}
		JsonObject info = new JsonObject();
		info.add("orderId", order.get("orderId"));
		info.addProperty("orderStatus", state);
		info.addProperty("showOrderStatus", state);
		info.add("payEndtime", order.get("payExpireTime"));
		info.add("salesAmount", order.get("amount"));
		JsonObject payment = order.getAsJsonObject("_payment");
		info.addProperty("realPay", payment == null ? order.get("amount").getAsInt()
				: payment.get("cardPays").getAsInt() + payment.get("channelPays").getAsInt());
		info.add("subSnackOrderInfo", subs);
		return info;
	}

	/** A bought snack order's code for taking its goods, made from its id as a ticket's code is. */
	private static String exchangeCode(JsonObject order) {
		return String.format("%08d", order.get("orderId").getAsLong() * 7919 % 100000000);
	}

	/** One entry {snackId, price} a unit of the goods ("snackId-count[-extras]|..."), at the snacks' prices now. */
	private List<JsonObject> units(String goodInfo) {
		List<JsonObject> units = new ArrayList<>();
		for (String item : goodInfo.split("\\|")) {
			String[] parts = item.split("-");
			JsonObject snack = parts.length < 2 ? null : b.first(b.list("snacks"), "snackId", parts[0]);
			for (int i = 0; snack != null && i < Integer.parseInt(parts[1]); i++) {
				JsonObject unit = new JsonObject();
				unit.add("snackId", snack.get("snackId"));
				unit.add("price", snack.get("price"));
				units.add(unit);
			}
		}
		return units;
	}

	/** The units of a snack order, at the prices it was made at. */
	private List<JsonObject> units(JsonObject order) {
		List<JsonObject> units = new ArrayList<>();
		for (JsonElement e : order.getAsJsonArray("goodsList")) {
			JsonObject goods = e.getAsJsonObject();
			for (int i = 0; i < goods.get("quantity").getAsInt(); i++) {
				JsonObject unit = new JsonObject();
				unit.add("snackId", goods.get("goodsId"));
				unit.add("price", goods.get("unitPrice"));
				units.add(unit);
			}
		}
		return units;
	}

	private static int total(List<JsonObject> units) {
		int total = 0;
		for (JsonObject unit : units) total += unit.get("price").getAsInt();
		return total;
	}

	private static boolean fits(JsonObject coupon, String cinemaId, List<JsonObject> units) {
		if (coupon.has("cinemaIds") && !coupon.getAsJsonArray("cinemaIds").contains(new com.google.gson.JsonPrimitive(cinemaId))) return false;
		for (JsonObject unit : units) {
			if (coupon.getAsJsonArray("snackIds").contains(unit.get("snackId"))) return true;
		}
		return false;
	}

	/** Each chosen coupon that fits takes off up to the price of one unit it names, one coupon a unit; those used go into used. */
	private int choose(JsonObject user, String cinemaId, List<JsonObject> units, String codes, List<JsonObject> used) {
		int off = 0;
		List<JsonObject> free = new ArrayList<>(units);
		for (String code : codes.split(",")) {
			JsonObject coupon = b.first(b.where(b.list("snackCoupons"), "userId", text(user, "userId")), "code", code.trim());
			if (coupon == null || coupon.get("used").getAsBoolean() || used.contains(coupon) || !fits(coupon, cinemaId, free)) continue;
			for (JsonObject unit : free) {
				if (!coupon.getAsJsonArray("snackIds").contains(unit.get("snackId"))) continue;
				off += Math.min(coupon.get("value").getAsInt(), unit.get("price").getAsInt());
				free.remove(unit);
				used.add(coupon);
				break;
			}
		}
		return off;
	}

	private static String codes(List<JsonObject> coupons) {
		StringBuilder codes = new StringBuilder();
		for (JsonObject coupon : coupons) codes.append(codes.length() == 0 ? "" : ",").append(text(coupon, "code"));
		return codes.toString();
	}

	private static String text(JsonObject object, String field) {
		JsonElement value = object.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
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
