/*
 * Part of the backend stand-in (see LocalBackend): the paths of the wallet — the user's member cards and
 * coupons, a card's detail and cinemas, giving a card to another phone (SMS code to the card's phone,
 * then the transfer or a lock for a WeChat share, which 撤回 takes back), and presenting coupons to a friend (a check that they
 * may be presented, a security code by SMS, then the coupons change owner, or a share code that a friend's
 * claim uses).
 *
 * Cards live in data "cards" ({cardNo, userId, cardName, cardTypeId (1 when not given), balance (fen),
 * cinemaIds, expireDate}); a card type ("cardTypes": {cardTypeId, imageUrl, rechargeAmounts (fen)}) gives
 * its card face and the amounts it can be recharged with. Coupons
 * in "coupons" ({couponId, userId, name, value (fen), expireDate, used, type}; a coupon of no user is
 * one still to be bound by its number). SMS codes are made here and
 * written to the log (LocalBackend.log), where tests read them. A recharge makes an unpaid order in
 * "rechargeOrders"; only a test's own call (markRechargePaid) pays it, and then the card's balance moves.
 * Buying a card on sale ("saleCards") makes an unpaid order in "cardOrders", paid only by a test's own
 * call (markCardOrderPaid). A card is bound by its number and password; a gift code ("giftBags") is
 * redeemed once, with its password, for the coupons it holds.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WalletRoutes {

	static final int NOT_LOGGED_IN = 401, WRONG_CODE = 1003, BAD_INPUT = 1004, NOT_OWNER = 2001, GIFT_REDEEMED = 2002;
	/** The answers of a card bind as the bind page reads them, and of a card no longer sold. */
	static final int CARD_NOT_FOUND = 96601000, CARD_BOUND = 96601100, CARD_OF_OTHER_PHONE = 96601101, OFF_SALE = 96601005;
	/** Coupon states as the coupon list reads them: unused, used, expired. */
	static final String UNUSED_COUPON = "1", USED = "2", EXPIRED = "3";
	/** Recharge order states the charge page polls for: unpaid, and 30 recharged. */
	static final int UNPAID = 10, RECHARGED = 30;
	private final LocalBackend b;
	private final Random random = new Random();
	private final AtomicInteger ids = new AtomicInteger(1);
	/** context id of a card SMS code -> {card number, code}; one use. */
	private final Map<String, String[]> cardCodes = new ConcurrentHashMap<>();
	/** requestId of a coupon security code -> {user id, code}. */
	private final Map<String, String[]> securityCodes = new ConcurrentHashMap<>();

	private WalletRoutes(LocalBackend b) {
		this.b = b;
	}

	public static void register(final LocalBackend b) {
		new WalletRoutes(b).routes();
	}

	private interface UserRoute {
		Object answer(JsonObject user);
	}

	private Object signedIn(LocalBackend.Request r, UserRoute route) {
		JsonObject user = b.user(r);
		return user == null ? b.fail(NOT_LOGGED_IN, "请先登录") : route.answer(user);
	}

	private void routes() {
		b.route("/card/user_cards.api", r -> signedIn(r, user -> {
			JsonArray res = new JsonArray();
			for (JsonElement card : b.where(b.list("cards"), "userId", text(user, "userId"))) res.add(cardOf(card.getAsJsonObject()));
			return b.ok("res", res);
		}));
		b.route("/card/detail.api", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("card_no", ""));
			return card == null ? b.fail(NOT_OWNER, "会员卡不存在") : b.ok("res", cardOf(card));
		}));
		b.route("/card/cinemas.api", r -> {
			JsonObject card = b.first(b.list("cards"), "cardNo", r.param("card_no", ""));
			JsonArray items = new JsonArray();
			int total = card == null ? 0 : card.getAsJsonArray("cinemaIds").size();
			int size = Math.max(1, r.intParam("pageSize", 10));
			int from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
			for (int i = from; i < total && i < from + size; i++) {
				String id = card.getAsJsonArray("cinemaIds").get(i).getAsString();
				JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", id);
				JsonObject item = new JsonObject();
				item.addProperty("cid", Integer.parseInt(id));
				item.addProperty("name", cinema == null ? "" : text(cinema, "cinemaName"));
				items.add(item);
			}
			JsonObject res = new JsonObject();
			res.addProperty("total_count", total);
			res.add("items", items);
			return b.ok("res", res);
		});
		b.route("/card/card_barcode.api", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("cardNo", ""));
			if (card == null) return b.fail(NOT_OWNER, "会员卡不存在");
			JsonObject res = new JsonObject();
			res.addProperty("barCode", text(card, "cardNo"));
			return b.ok("res", res);
		}));
		b.route("/card/transfer/verify_card.api", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("card_no", ""));
			if (card == null) return b.fail(NOT_OWNER, "不是您的会员卡");
			return card.has("lockContextId") ? b.fail(BAD_INPUT, "会员卡赠送中") : b.ok();
		}));
		// the card-pay check of a ticket order names no card: the ticket area's code answers it
		final LocalBackend.Route payCheck = b.routeOf("/card/send_sms.api");
		b.route("/card/send_sms.api", r -> payCheck != null && r.param("card_no", "").isEmpty() ? payCheck.answer(r) : signedIn(r, user -> {
			JsonObject card = b.first(b.list("cards"), "cardNo", r.param("card_no", ""));
			if (card == null) return b.fail(NOT_OWNER, "会员卡不存在");
			String id = "K" + ids.getAndIncrement();
			String code = String.valueOf(100000 + random.nextInt(900000));
			cardCodes.put(id, new String[]{text(card, "cardNo"), code});
			b.log("card sms code " + code + " for card " + text(card, "cardNo") + " (context_id " + id + ")");
			JsonObject res = new JsonObject();
			res.addProperty("context_id", id);
			return b.ok("res", res);
		}));
		b.route("/card/transfer/verify_owner.api", r -> signedIn(r, user ->
				b.ok("result", ownCard(user, r.param("card_no", "")) != null)));
		b.route("/card/transfer.api", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("card_no", ""));
			if (card == null) return b.fail(NOT_OWNER, "不是您的会员卡");
			if (!cardCode(r, card)) return b.fail(WRONG_CODE, "验证码错误");
			String target = r.param("target_user_mobile", "");
			if (!target.matches("1\\d{10}") || target.equals(text(user, "mobile"))) return b.fail(BAD_INPUT, "请输入正确的手机号");
			card.addProperty("userId", text(userOf(target), "userId"));
			return b.ok("result", true);
		}));
		b.route("/card/lock_order.api", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("card_no", ""));
			if (card == null) return b.fail(NOT_OWNER, "不是您的会员卡");
			if (!cardCode(r, card)) return b.fail(WRONG_CODE, "验证码错误");
			String lock = "L" + ids.getAndIncrement();
			card.addProperty("lockContextId", lock);
			JsonObject res = new JsonObject();
			res.addProperty("lock_context_id", lock);
			return b.ok("res", res);
		}));
		// 撤回 of a card locked for a WeChat present: the lock is taken back, then the verify finds the card free
		b.route("/card/recall_transfer.api", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("cardNo", ""));
			if (card == null) return b.fail(NOT_OWNER, "不是您的会员卡");
			if (card.remove("lockContextId") == null) return b.fail(BAD_INPUT, "会员卡不在赠送中");
			return b.ok();
		}));
		b.route("/card/recall_verify.api", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("cardNo", ""));
			if (card == null) return b.fail(NOT_OWNER, "不是您的会员卡");
			return card.has("lockContextId") ? b.fail(BAD_INPUT, "会员卡赠送中") : b.ok();
		}));
		// the WeChat share of a card (tId 1) or of coupons (tId 2): the template of "cardTemplates"
		b.route("/card/template/get.api", r -> {
			JsonObject template = b.first(b.list("cardTemplates"), "tId", r.param("tId", ""));
			if (template == null) return b.fail(BAD_INPUT, "模板不存在");
			JsonObject res = template.deepCopy();
			res.remove("tId");
			res.addProperty("pageUrl", b.url(text(template, "pageUrl")));
			res.addProperty("icon", b.url(text(template, "icon")));
			return b.ok("res", res);
		});

		b.route("/card/recharges.api", r -> {
			JsonObject type = b.first(b.list("cardTypes"), "cardTypeId", r.param("card_type_id", ""));
			return type == null ? b.fail(BAD_INPUT, "会员卡类型不存在") : b.ok("res", type.getAsJsonArray("rechargeAmounts"));
		});
		b.route("/card/recharge.version", r -> signedIn(r, user -> {
			JsonObject card = ownCard(user, r.param("card_no", ""));
			if (card == null) return b.fail(NOT_OWNER, "不是您的会员卡");
			int amount = r.intParam("amount", 0);
			if (!typeOf(card).getAsJsonArray("rechargeAmounts").contains(new JsonPrimitive(amount))) return b.fail(BAD_INPUT, "请选择充值金额");
			JsonObject order = new JsonObject();
			order.addProperty("order_id", 7000 + ids.getAndIncrement());
			order.addProperty("userId", text(user, "userId"));
			order.addProperty("cardNo", text(card, "cardNo"));
			order.addProperty("amount", amount);
			order.addProperty("order_status", UNPAID);
			b.list("rechargeOrders").add(order);
			JsonObject payment = new JsonObject();
			payment.addProperty("paid", false);
			JsonObject res = new JsonObject();
			res.addProperty("order_id", order.get("order_id").getAsLong());
			res.add("payment", payment);
			return b.ok("res", res);
		}));
		b.route("/card/recharge_order_detail.api", r -> signedIn(r, user -> {
			JsonObject order = b.first(b.where(b.list("rechargeOrders"), "userId", text(user, "userId")), "order_id", r.param("order_id", ""));
			if (order == null) return b.fail(BAD_INPUT, "订单不存在");
			JsonObject card = b.first(b.list("cards"), "cardNo", text(order, "cardNo"));
			JsonObject res = new JsonObject();
			res.addProperty("order_status", order.get("order_status").getAsInt());
			JsonObject detail = cardOf(card);
			detail.addProperty("card_type_name", text(card, "cardName"));
			detail.addProperty("effect_date", text(card, "expireDate"));
			res.add("card", detail);
			return b.ok("res", res);
		}));

		b.route("/coupon/member/list.api", r -> signedIn(r, user -> {
			String status = r.param("couponStatus", "");
			JsonArray list = new JsonArray();
			for (JsonElement e : b.where(b.list("coupons"), "userId", text(user, "userId"))) {
				JsonObject coupon = couponOf(e.getAsJsonObject());
				if (status.isEmpty() || status.equals(text(coupon, "couponStatus"))) list.add(coupon);
			}
			return b.ok("shareMaxCount", 5, "couponInfoList", list);
		}));
		b.route("/coupon/bind.api", r -> signedIn(r, user -> {
			JsonObject coupon = b.first(b.list("coupons"), "couponId", r.param("couponCode", "").trim());
			if (coupon == null) return b.fail(BAD_INPUT, "券号不存在");
			if (!text(coupon, "userId").isEmpty()) return b.fail(NOT_OWNER, "优惠券已被绑定");
			if (endOf(text(coupon, "expireDate")) < System.currentTimeMillis()) return b.fail(BAD_INPUT, "优惠券已过期");
			coupon.addProperty("userId", text(user, "userId"));
			return b.ok();
		}));
		b.route("/coupon/present/sms/send_security_code.api", r -> signedIn(r, user -> {
			String id = "S" + ids.getAndIncrement();
			String code = String.valueOf(100000 + random.nextInt(900000));
			securityCodes.put(id, new String[]{text(user, "userId"), code});
			b.log("security code " + code + " for " + text(user, "mobile") + " (requestId " + id + ")");
			return b.ok("requestId", id);
		}));
		b.route("/coupon/present/sms/valid_security_code.api", r -> signedIn(r, user ->
				securityCode(r, user, false) ? b.ok() : b.fail(WRONG_CODE, "验证码错误")));
		// a present always asks for the security code first (needCheck); a coupon's own row asks under idverify
		LocalBackend.Route canPresent = r -> signedIn(r, user -> {
			String refused = presentable(user, r.param("voucherNos", ""), new ArrayList<JsonObject>());
			return b.ok("result", refused == null, "reason", refused == null ? "" : refused, "needCheck", true);
		});
		b.route("/coupon/present/canCouponPresent.api", canPresent);
		// the check before presenting: every coupon of the list is the user's, unused and not shared
		b.route("/coupon/checkscratch.api", r -> signedIn(r, user -> {
			String refused = presentable(user, r.param("voucherNos", ""), new ArrayList<JsonObject>());
			return refused == null ? b.ok() : b.fail(BAD_INPUT, refused);
		}));
		b.route("/coupon/present/idverify.api", canPresent);
		b.route("/coupon/present/present.api", r -> signedIn(r, user -> {
			List<JsonObject> coupons = new ArrayList<>();
			String refused = presentable(user, r.param("voucherNos", ""), coupons);
			if (refused != null) return b.fail(BAD_INPUT, refused);
			String target = r.param("targetMobile", "");
			if (!target.matches("1\\d{10}") || target.equals(text(user, "mobile"))) return b.fail(BAD_INPUT, "请输入正确的手机号");
			if (!securityCode(r, user, true)) return b.fail(WRONG_CODE, "验证码错误");
			String to = text(userOf(target), "userId");
			for (JsonObject coupon : coupons) coupon.addProperty("userId", to);
			return b.ok();
		}));
		b.route("/coupon/present/wechat_share.api", r -> signedIn(r, user -> {
			List<JsonObject> coupons = new ArrayList<>();
			String refused = presentable(user, r.param("voucherNos", ""), coupons);
			if (refused != null) return b.fail(BAD_INPUT, refused);
			if (!securityCode(r, user, true)) return b.fail(WRONG_CODE, "验证码错误");
			String shareCode = "SC" + ids.getAndIncrement();
			for (JsonObject coupon : coupons) coupon.addProperty("shareCode", shareCode);
			return b.ok("shareCode", shareCode);
		}));
		// buying a member card on sale in a cinema: an unpaid order in "cardOrders"; only a test's own
		// call (markCardOrderPaid) pays it, and then the user holds a new card of that kind
		b.route("/card/create.api", r -> signedIn(r, user -> {
			JsonObject sale = b.first(b.list("saleCards"), "card_type_id", r.param("cinema_card_id", ""));
			String cinemaId = r.param("cinema_id", "");
			if (sale == null || !sale.getAsJsonArray("cinemaIds").contains(new JsonPrimitive(cinemaId))) return b.fail(OFF_SALE, "该卡已下架");
			if (r.intParam("sale_price", -1) != sale.get("sale_price").getAsInt()) return b.fail(BAD_INPUT, "卡价格已变动，请重新购买");
			JsonObject order = new JsonObject();
			order.addProperty("orderId", 7000 + ids.getAndIncrement());
			order.addProperty("userId", text(user, "userId"));
			order.addProperty("cinemaId", Integer.parseInt(cinemaId));
			JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", cinemaId);
			order.addProperty("cinemaName", cinema == null ? "" : text(cinema, "cinemaName"));
			order.addProperty("typeId", sale.get("card_type_id").getAsInt());
			order.addProperty("amount", sale.get("sale_price").getAsInt());
			order.addProperty("cardName", text(sale, "name"));
			order.addProperty("status", 1);
			order.addProperty("statusDesc", "待支付");
			order.addProperty("order_status", UNPAID);
			order.addProperty("gift", "1".equals(r.param("is_gift", "")));
			b.list("cardOrders").add(order);
			JsonObject payment = new JsonObject();
			payment.addProperty("paid", false);
			JsonObject res = new JsonObject();
			res.addProperty("order_id", order.get("orderId").getAsLong());
			res.add("payment", payment);
			return b.ok("res", res);
		}));
		b.route("/card/create_order_detail.api", r -> signedIn(r, user -> {
			JsonObject order = b.first(b.where(b.list("cardOrders"), "userId", text(user, "userId")), "orderId", r.param("order_id", ""));
			if (order == null || !order.has("order_status")) return b.fail(BAD_INPUT, "订单不存在");
			JsonObject res = new JsonObject();
			res.addProperty("order_status", order.get("order_status").getAsInt());
			JsonObject card = b.first(b.list("cards"), "cardNo", text(order, "cardNo"));
			if (card != null) res.add("card", cardOf(card));
			return b.ok("res", res);
		}));

		// binding a card the user holds by its number and password; a card of another phone asks for
		// that phone's SMS code first
		b.route("/card/bind.api", r -> signedIn(r, user -> {
			if (r.param("card_no", "").isEmpty()) return b.fail(CARD_NOT_FOUND, "请输入会员卡号");
			JsonObject card = b.first(b.list("cards"), "cardNo", r.param("card_no", ""));
			if (card == null || !text(card, "password").equals(r.param("password", ""))) return b.fail(CARD_NOT_FOUND, "卡号或密码错误");
			if (text(card, "userId").equals(text(user, "userId"))) return b.fail(CARD_BOUND, "该卡已绑定");
			if (!text(card, "userId").isEmpty() && !cardCode(r, card)) {
				JsonObject owner = b.first(b.list("users"), "userId", text(card, "userId"));
				JsonObject res = new JsonObject();
				res.addProperty("bind_mobile", owner == null ? "" : text(owner, "mobile"));
				JsonObject answer = b.fail(CARD_OF_OTHER_PHONE, "该卡已绑定其他手机");
				answer.add("res", res);
				return answer;
			}
			card.addProperty("userId", text(user, "userId"));
			return b.ok();
		}));

		// gift codes: a gift bag ("giftBags": {giftNo, password, userId, coupons: [{name, value, expireDate}]})
		// is redeemed once, with its password, and its coupons become the user's
		b.route("/coupon/gift/check_code_type.api", r ->
				b.first(b.list("giftBags"), "giftNo", r.param("code", "").trim()) == null ? b.fail(BAD_INPUT, "兑换码不存在") : b.ok());
		b.route("/coupon/gift/bind_gift_bag.api", r -> signedIn(r, user -> {
			JsonObject bag = b.first(b.list("giftBags"), "giftNo", r.param("giftBagNumber", "").trim());
			if (bag == null) return b.fail(BAD_INPUT, "兑换码不存在");
			if (!text(bag, "userId").isEmpty()) return b.fail(GIFT_REDEEMED, "该礼包已被兑换");
			if (!text(bag, "password").equals(r.param("giftBagPwd", ""))) return b.fail(WRONG_CODE, "兑换密码错误");
			bag.addProperty("userId", text(user, "userId"));
			JsonArray names = new JsonArray();
			for (JsonElement e : bag.getAsJsonArray("coupons")) {
				JsonObject coupon = e.getAsJsonObject().deepCopy();
				coupon.addProperty("couponId", "Q" + (9000 + ids.getAndIncrement()));
				coupon.addProperty("userId", text(user, "userId"));
				coupon.addProperty("used", false);
				b.list("coupons").add(coupon);
				names.add(text(coupon, "name"));
			}
			return b.ok("res", names);
		}));
	}

	/** A test's stand-in for the payment of a card order: the order is done and the user holds a new card of that kind. */
	public static void markCardOrderPaid(LocalBackend b, long orderId) {
		JsonObject order = b.first(b.list("cardOrders"), "orderId", String.valueOf(orderId));
		if (order == null || !order.has("order_status") || order.get("order_status").getAsInt() != UNPAID) return;
		JsonObject sale = b.first(b.list("saleCards"), "card_type_id", text(order, "typeId"));
		JsonObject card = new JsonObject();
		card.addProperty("cardNo", "C" + (200000 + orderId));
		card.addProperty("userId", text(order, "userId"));
		card.addProperty("cardName", text(order, "cardName"));
		card.addProperty("cardTypeId", order.get("typeId").getAsInt());
		card.addProperty("balance", order.get("amount").getAsLong());
		card.add("cinemaIds", sale.getAsJsonArray("cinemaIds").deepCopy());
		card.addProperty("expireDate", java.time.LocalDate.now().plusYears(1).toString());
		b.list("cards").add(card);
		order.addProperty("cardNo", text(card, "cardNo"));
		order.addProperty("order_status", RECHARGED);
		order.addProperty("status", 3);
		order.addProperty("statusDesc", "已完成");
	}

	/** A test's stand-in for the payment of a recharge order: the order is recharged and the card's balance grows by its amount. */
	public static void markRechargePaid(LocalBackend b, long orderId) {
		JsonObject order = b.first(b.list("rechargeOrders"), "order_id", String.valueOf(orderId));
		if (order == null || order.get("order_status").getAsInt() != UNPAID) return;
		order.addProperty("order_status", RECHARGED);
		JsonObject card = b.first(b.list("cards"), "cardNo", text(order, "cardNo"));
		card.addProperty("balance", card.get("balance").getAsLong() + order.get("amount").getAsLong());
	}

	/** The card of that number when the user holds it. */
	private JsonObject ownCard(JsonObject user, String cardNo) {
		JsonObject card = b.first(b.list("cards"), "cardNo", cardNo);
		return card != null && text(card, "userId").equals(text(user, "userId")) ? card : null;
	}

	/** Whether the request carries the SMS code last sent for this card; a code serves once. */
	private boolean cardCode(LocalBackend.Request r, JsonObject card) {
		String[] sent = cardCodes.get(r.param("verify_context_id", ""));
		if (sent == null || !sent[0].equals(text(card, "cardNo")) || !sent[1].equals(r.param("verify_code", ""))) return false;
		cardCodes.remove(r.param("verify_context_id", ""));
		return true;
	}

	private boolean securityCode(LocalBackend.Request r, JsonObject user, boolean use) {
		String id = r.param("requestId", "");
		String[] sent = securityCodes.get(id);
		boolean good = sent != null && sent[0].equals(text(user, "userId")) && sent[1].equals(r.param("securityCode", ""));
		if (good && use) securityCodes.remove(id);
		return good;
	}

	/** Null when every voucher of the comma list is the user's, unused and not shared; else why not. */
	private String presentable(JsonObject user, String voucherNos, List<JsonObject> into) {
		for (String no : voucherNos.split(",")) {
			JsonObject coupon = b.first(b.list("coupons"), "couponId", no.trim());
			if (coupon == null || !text(coupon, "userId").equals(text(user, "userId"))) return "优惠券不存在";
			if (coupon.has("used") && coupon.get("used").getAsBoolean()) return "优惠券已使用";
			if (coupon.has("shareCode")) return "优惠券已在赠送中";
			into.add(coupon);
		}
		return into.isEmpty() ? "请选择优惠券" : null;
	}

	/** The user of that phone; a phone nobody holds yet gets a new account, as a login would make it. */
	private JsonObject userOf(String mobile) {
		JsonObject user = b.first(b.list("users"), "mobile", mobile);
		if (user == null) {
			user = new JsonObject();
			user.addProperty("userId", "w" + ids.getAndIncrement());
			user.addProperty("mobile", mobile);
			b.list("users").add(user);
		}
		return user;
	}

	/** A card as GetUserCards.ResBean and CardDetail read it. */
	private JsonObject cardOf(JsonObject card) {
		JsonObject res = new JsonObject();
		res.addProperty("card_no", text(card, "cardNo"));
		res.addProperty("card_type_name", text(card, "cardName"));
		res.addProperty("balance", card.get("balance").getAsLong());
		res.addProperty("category", card.has("category") ? card.get("category").getAsInt() : 1);
		res.addProperty("status", card.has("lockContextId") ? 2 : 1);
		res.addProperty("status_desc", card.has("lockContextId") ? "赠送中" : "正常");
		res.addProperty("expireDate", text(card, "expireDate"));
		res.addProperty("effect_date", text(card, "expireDate"));
		res.addProperty("category_name", text(card, "cardName"));
		res.addProperty("card_type_id", typeOf(card).get("cardTypeId").getAsInt());
		res.addProperty("imageUrl", b.url(text(typeOf(card), "imageUrl")));
		JsonObject owner = b.first(b.list("users"), "userId", text(card, "userId"));
		res.addProperty("bind_mobile", owner == null ? "" : text(owner, "mobile"));
		res.addProperty("min_recharge", typeOf(card).getAsJsonArray("rechargeAmounts").get(0).getAsInt());
		return res;
	}

	/** The card's type (cardTypeId, 1 when the card names none). */
	private JsonObject typeOf(JsonObject card) {
		return b.first(b.list("cardTypes"), "cardTypeId", card.has("cardTypeId") ? text(card, "cardTypeId") : "1");
	}

	/** A coupon as GetCouponList.CouponInfo reads it. */
	private JsonObject couponOf(JsonObject coupon) {
		JsonObject res = new JsonObject();
		res.addProperty("couponNumber", text(coupon, "couponId"));
		res.addProperty("couponName", text(coupon, "name"));
		res.addProperty("faceValue", coupon.get("value").getAsInt());
		res.addProperty("couponType", coupon.has("type") ? text(coupon, "type") : "1");
		res.addProperty("endTime", endOf(text(coupon, "expireDate")));
		res.addProperty("couponStatus", coupon.has("used") && coupon.get("used").getAsBoolean() ? USED
				: endOf(text(coupon, "expireDate")) < System.currentTimeMillis() ? EXPIRED : UNUSED_COUPON);
		res.addProperty("giftStatus", coupon.has("shareCode") ? 1 : 0);
		return res;
	}

	/** The end of that day (yyyy-MM-dd, China time) in milliseconds. */
	private static long endOf(String date) {
		try {
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
			format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
			return format.parse(date).getTime() + 24L * 3600 * 1000 - 1;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static String text(JsonObject object, String field) {
		JsonElement value = object.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
