/*
 * Part of the backend stand-in (see LocalBackend): the paths of buying a ticket — the seat chart of a showtime
 * and its auto-pick, locking seats into an order (create, status, cancel, the unpaid-order check), the snacks
 * of a cinema and putting those picked on the order, paying (pay methods, member cards, coupons with the
 * check of those chosen for the seats, promotions, the pay request with its SMS check for
 * card payments, pay info and results, releasing an order for paying again), the order itself (detail, ticket
 * SMS, ticket picture) and refunds.
 *
 * A seat stays locked once an order holds it, until the order is cancelled, times out unpaid or is refunded.
 * Orders live in data "orders" in the shape the app reads (OrderInfBean) plus "userId", "busiType" and the
 * keys below that start with "_"; the order's detail page reads a ticket line (subTicketOrderInfo) only with
 * businessType 1 and its seats (seatInfo), as a seeded order has them too. A member card's balance is taken when a payment uses it; what is left
 * for an outside channel stays unpaid: no channel is reached, and only a test's own call (markPaid) marks
 * such an order paid. SMS codes are written to the log (LocalBackend.log), where tests read them.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class TicketRoutes {

	// biz codes the app tells apart (BizCodeConstants, MxPayManager)
	static final int NOT_LOGGED_IN = 401, UNPAID_ORDER = 2001, AUTO_SEAT_UNAVAILABLE = 2002, SHOWTIME_INVALID = 2003,
			SEAT_TAKEN = 2006, PRICE_CHANGED = 2007, ORDER_CHANGED = 2010, BALANCE_SHORT = 2011, AMOUNT_WRONG = 2012,
			WRONG_CODE = 1003, SMS_CHECK = 86056666, COUPON_LIMIT = 2013;
	// order states (OrderStatusConstants); PLACED, the order made and its seats held, is what the status poll
	// answers for a locked order not paid yet (and its ticket part SUCCESS, the seats locked)
	static final int WAIT_PAY = 1, PLACED = 2, SUCCESS = 3, CANCEL = 5, FAIL = 6, REFUNDED = 8, TIME_OUT = 10;
	// pay states
	static final int PAY_WAITING = 0, PAY_READY = 1, PAY_PAID = 2, PAY_FAILED = 3;
	// refund choices of the refund page
	static final int CAN_CHARGE = 1, CANNOT_CHARGE = 2, CANNOT_CHARGE_TIME_OUT = 3;
	static final long PAY_TIME = 15 * 60 * 1000L, REFUND_BEFORE = 60 * 60 * 1000L;
	static final int MAX_TICKETS = 4;
	/** The card category that pays orders (Constants.DEBIT_CARD_INT). */
	static final int DEBIT_CARD = 1;

	private final LocalBackend b;
	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 10);
	private final Random random = new Random();
	/** context id of a card payment's SMS check -> {orderId, code}. */
	private final Map<String, String[]> smsChecks = new ConcurrentHashMap<>();

	private TicketRoutes(LocalBackend b) {
		this.b = b;
	}

	public static void register(final LocalBackend b) {
		new TicketRoutes(b).routes();
	}

	/** A test's own call: the outside channel of an order's pending payment reported it paid. */
	public static void markPaid(LocalBackend b, String orderId) {
		JsonObject order = b.first(b.list("orders"), "orderId", orderId);
		if (order == null || !order.has("_trade")) throw new IllegalStateException("no pending payment of " + orderId);
		new TicketRoutes(b).paid(order);
	}

	private void routes() {
		// seats
		b.route("/order/real_time_seat.api", r -> {
			JsonObject showtime = showtime(r.param("dId", ""));
			if (showtime == null) return b.fail(SHOWTIME_INVALID, "场次不存在");
			return seatChart(showtime);
		});
		b.route("/order/auto_seat.api", r -> {
			JsonObject showtime = showtime(r.param("dId", ""));
			if (showtime == null) return b.fail(SHOWTIME_INVALID, "场次不存在");
			List<Integer> seats = autoSeats(showtime, Math.min(r.intParam("count", 1), MAX_TICKETS));
			JsonObject answer = seats.isEmpty() ? b.fail(AUTO_SEAT_UNAVAILABLE, "没有足够的连座") : b.ok();
			answer.add("seatId", b.gson.toJsonTree(seats));
			return answer;
		});
		b.route("/commend/selectseat_topad1.api", r -> b.ok("objects", b.list("seatBanners")));
		b.route("/order/query_waitforpay_by_userid.api", r -> signedIn(r, user -> {
			JsonObject order = unpaidOrder(user);
			JsonObject info = new JsonObject();
			if (order != null) {
				info.add("orderId", order.get("orderId"));
				info.addProperty("status", WAIT_PAY);
				info.addProperty("serverTime", System.currentTimeMillis());
				info.addProperty("orderMsg", "您有一笔未支付的订单：" + movie(order).get("name").getAsString() + "，请先支付或取消");
			}
			return b.ok("ishave", order != null, "waitPayOrderInfo", info);
		}));
		b.route("/order/create_order.api", r -> signedIn(r, user -> createOrder(user, r)));
		b.route("/order/order_status.api", r -> {
			JsonObject order = order(r.param("orderId", ""));
			JsonObject answer = b.ok();
			boolean locked = order != null && state(order) == WAIT_PAY;
			answer.addProperty("orderStatus", locked ? PLACED : FAIL);
			JsonArray sub = new JsonArray();
			JsonObject ticket = new JsonObject();
			ticket.addProperty("orderStatus", locked ? SUCCESS : FAIL);
			sub.add(ticket);
			answer.add("subTicketOrderStatus", sub);
			if (locked) {
				answer.add("autoCancelTime", order.get("payEndtime"));
				answer.add("payEndTime", order.get("payEndtime"));
			}
			return answer;
		});
		b.route("/order/cancel.api", r -> signedIn(r, user -> {
			JsonObject order = userOrder(user, r.param("orderId", ""));
			boolean cancelled = order != null && state(order) == WAIT_PAY;
			if (cancelled) {
				releaseTrade(order);
				close(order, CANCEL);
			}
			return b.ok("result", cancelled);
		}));
		b.route("/order/confirm_order.api", r -> signedIn(r, user -> confirmSnacks(user, r)));
		b.route("/snack/by_cinema.api", r -> b.ok("snackList", snacks(r.param("cinemaId", ""))));

		// paying
		b.route("/order/pay_method_list.api", r -> b.ok("payMethodList", b.list("payMethods")));
		b.route("/card/value_cards.api", r -> signedIn(r, user -> b.ok("res", valueCards(user, r.param("order_id", "")))));
		b.route("/mkt/activity/ucoupons.api", r -> signedIn(r, user -> b.ok("res", coupons(user, !"false".equals(r.param("able", "true"))))));
		b.route("/mkt/activity/selectcoupon.api", r -> signedIn(r, user -> selectCoupons(user, r)));
		b.route("/mkt/activity/conponuse.api", r -> signedIn(r, user -> useCoupons(user, r)));
		b.route("/mkt/activity/list.api", r -> b.ok("res", promotions(order(r.param("orderId", "")), !"false".equals(r.param("able", "true")))));
		b.route("/order/go_pay.api", r -> signedIn(r, user -> goPay(user, r.param("requestInfo", "{}"))));
		b.route("/card/send_sms.api", r -> {
			String[] check = smsChecks.get(r.param("context_id", ""));
			if (check == null) return b.fail(ORDER_CHANGED, "验证已失效，请重新支付");
			check[1] = String.valueOf(100000 + random.nextInt(900000));
			b.log("card pay sms to " + r.param("mobile", "") + ": " + check[1]);
			JsonObject res = new JsonObject();
			res.addProperty("context_id", r.param("context_id", ""));
			return b.ok("res", res);
		});
		b.route("/order/query_pay_info.api", r -> {
			JsonObject order = order(r.param("orderId", ""));
			JsonObject res = new JsonObject();
			if (order == null || !tradeOf(order, r.param("tradeNo", ""))) {
				res.addProperty("paymentStatus", PAY_FAILED);
			} else {
				res.addProperty("paymentStatus", PAY_READY);
				res.add("payment", channelParams(order));
			}
			return b.ok("res", res);
		});
		b.route("/order/query_pay_deal_result.api", r -> {
			JsonObject order = order(r.param("orderId", ""));
			JsonObject res = new JsonObject();
			int state = order == null ? FAIL : state(order);
			// 2 failed, 3 cancelled, 1 still unknown (the app polls again)
			res.addProperty("status", state == CANCEL || state == TIME_OUT ? 3 : state == FAIL ? 2 : 1);
			res.addProperty("errorInfo", state == FAIL ? "支付失败" : "");
			return b.ok("res", res);
		});
		b.route("/order/release_pay.api", r -> signedIn(r, user -> {
			JsonObject order = userOrder(user, r.param("orderId", ""));
			if (order == null) return b.fail(ORDER_CHANGED, "订单不存在");
			if (state(order) == WAIT_PAY) releaseTrade(order);
			return b.ok();
		}));
		b.route("/order/is_pay.api", r -> {
			JsonObject order = order(r.param("orderId", ""));
			JsonObject answer;
			if (order == null) {
				answer = b.ok("status", 40);
				answer.addProperty("bizMsg", "订单不存在");
			} else if (state(order) == WAIT_PAY) {
				answer = b.ok("status", order.has("_trade") ? 10 : 30);
			} else {
				answer = b.ok("status", state(order) == SUCCESS ? 20 : 40);
				answer.addProperty("bizMsg", state(order) == SUCCESS ? "订单已支付" : "订单已失效");
			}
			return answer;
		});

		// the order, and the user's orders a page at a time (the account area's order list reads them here too)
		b.route("/order/query_by_userid.api", r -> signedIn(r, user -> {
			JsonArray mine = new JsonArray();
			String orderId = r.param("orderId", "");
			for (JsonElement e : b.where(b.list("orders"), "userId", user.get("userId").getAsString())) {
				JsonObject order = e.getAsJsonObject();
				state(order);
				if (orderId.isEmpty() ? order.get("busiType").getAsString().equals(r.param("busiType", "ticket"))
						: order.get("orderId").getAsString().equals(orderId)) {
					mine.add(withoutInternals(order));
				}
			}
			if (!orderId.isEmpty()) return b.ok("orderInf", mine);
			int size = Math.max(1, r.intParam("pageSize", 20)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = from; i < mine.size() && i < from + size; i++) page.add(mine.get(i));
			return b.ok("orderInf", page);
		}));
		b.route("/order/send_ticket_msg.api", r -> signedIn(r, user -> {
			JsonObject order = userOrder(user, r.param("orderId", ""));
			if (order == null || state(order) != SUCCESS) return b.ok("msg", "订单未出票，暂不能发送");
			String code = ticket(order).get("electronicCode").getAsJsonArray().get(0).getAsString();
			b.log("ticket sms to " + r.param("phone", "") + ": " + movie(order).get("name").getAsString() + " 取票码 " + code);
			return b.ok("msg", "取票短信已发送至" + r.param("phone", ""));
		}));
		b.route("/order/save_order.api", r -> signedIn(r, user -> {
			JsonObject order = userOrder(user, r.param("orderId", ""));
			JsonObject answer = new JsonObject();
			boolean issued = order != null && state(order) == SUCCESS;
			// the bean's own field names (SavePhotoBean)
			answer.addProperty("mBizCode", issued ? 0 : ORDER_CHANGED);
			answer.addProperty("mBizMsg", issued ? "成功" : "订单未出票");
			if (issued) answer.addProperty("mPic", ticket(order).get("electronicQR").getAsString());
			return answer;
		}));

		// refunds
		b.route("/order/query_order_info_for_refund.api", r -> signedIn(r, user -> {
			JsonObject order = userOrder(user, r.param("orderId", ""));
			if (order == null) return b.fail(ORDER_CHANGED, "订单不存在");
			return refundInfo(order);
		}));
		b.route("/order/refund_order.api", r -> signedIn(r, user -> {
			JsonObject order = userOrder(user, r.param("orderId", ""));
			if (order == null) return b.fail(ORDER_CHANGED, "订单不存在");
			boolean snacksOnly = "2".equals(r.param("refundOrderType", "1"));
			JsonObject part = refundPart(order, snacksOnly);
			if (part == null || part.get("showStatus").getAsInt() != CAN_CHARGE) return b.fail(ORDER_CHANGED, "该订单不能退票");
			refund(order, snacksOnly, part.get("refundMoney").getAsInt());
			return b.ok("result", true);
		}));
		b.route("/order/refund_details.api", r -> signedIn(r, user -> {
			JsonObject order = userOrder(user, r.param("orderId", ""));
			if (order == null || !order.has("_refund")) return b.fail(ORDER_CHANGED, "没有退款记录");
			JsonObject refund = order.getAsJsonObject("_refund");
			JsonObject answer = b.ok();
			for (Map.Entry<String, JsonElement> e : refund.entrySet()) answer.add(e.getKey(), e.getValue());
			return answer;
		}));
	}

	// ---- seats

	private JsonObject showtime(String id) {
		return b.first(b.list("showtimes"), "showtimeId", id);
	}

	private JsonObject hall(JsonObject showtime) {
		return b.first(b.list("halls"), "hallId", showtime.get("hallId").getAsString());
	}

	/** Seat ids of a showtime that orders hold (locked or sold); orders that ran out of time let theirs go first. */
	private Set<Integer> takenSeats(String showtimeId) {
		Set<Integer> taken = new LinkedHashSet<>();
		JsonObject sold = b.data.getAsJsonObject("soldSeats");
		if (sold != null && sold.has(showtimeId)) {
			for (JsonElement e : sold.getAsJsonArray(showtimeId)) taken.add(e.getAsInt());
		}
		for (JsonElement e : b.list("orders")) {
			JsonObject order = e.getAsJsonObject();
			if (!showtimeId.equals(text(order, "_showtimeId"))) continue;
			int state = state(order);
			if (state == WAIT_PAY || state == PLACED || state == SUCCESS) {
				for (JsonElement seat : order.getAsJsonArray("_seatIds")) taken.add(seat.getAsInt());
			}
		}
		return taken;
	}

	private static int seatId(int row, int column) {
		return row * 100 + column;
	}

	private JsonObject seatChart(JsonObject showtime) {
		JsonObject hall = hall(showtime);
		int rows = hall.get("rows").getAsInt(), cols = hall.get("cols").getAsInt();
		Set<Integer> taken = takenSeats(showtime.get("showtimeId").getAsString());
		JsonArray seats = new JsonArray();
		for (int row = 1; row <= rows; row++) {
			for (int col = 1; col <= cols; col++) {
				JsonObject seat = new JsonObject();
				seat.addProperty("seatId", seatId(row, col));
				seat.addProperty("row", String.valueOf(row));
				seat.addProperty("column", String.valueOf(col));
				seat.addProperty("coordx", col);
				seat.addProperty("coordy", row);
				seat.addProperty("status", taken.contains(seatId(row, col)) ? 2 : 1);
				seat.addProperty("type", 1);
				seats.add(seat);
			}
		}
		JsonObject price = new JsonObject();
		price.add("salesPrice", showtime.get("price"));
		price.add("cinemaPrice", showtime.get("price"));
		price.addProperty("cinemaFee", 0);
		price.addProperty("channelFee", 0);
		price.addProperty("areaName", hall.get("hallName").getAsString());
		JsonObject area = new JsonObject();
		area.addProperty("areaId", "A");
		area.addProperty("maxrowcnt", rows);
		area.addProperty("maxcolcnt", cols);
		area.add("areaPrice", price);
		area.add("seat", seats);
		JsonArray areas = new JsonArray();
		areas.add(area);
		JsonObject chart = new JsonObject();
		chart.addProperty("maxHallrowcnt", rows);
		chart.addProperty("maxHallcolcnt", cols);
		chart.addProperty("maxOrderTicketsCount", MAX_TICKETS);
		chart.addProperty("maxAutoSelectCount", MAX_TICKETS);
		chart.addProperty("centreX", (cols + 1) / 2.0);
		chart.addProperty("centreY", (rows + 1) / 2.0);
		chart.add("area", areas);
		return b.ok("realtimeSeats", chart, "seatIconLegends", new JsonArray());
	}

	/**
	 * count free seats side by side, as near the middle of the hall as the seats allow: rows from the
	 * middle out, and in a row the run whose middle is nearest the hall's.
	 */
	private List<Integer> autoSeats(JsonObject showtime, int count) {
		JsonObject hall = hall(showtime);
		int rows = hall.get("rows").getAsInt(), cols = hall.get("cols").getAsInt();
		Set<Integer> taken = takenSeats(showtime.get("showtimeId").getAsString());
		List<Integer> rowOrder = new ArrayList<>();
		for (int d = 0; rowOrder.size() < rows; d++) {
			int below = (rows + 1) / 2 + d, above = (rows + 1) / 2 - d;
			if (below <= rows && !rowOrder.contains(below)) rowOrder.add(below);
			if (above >= 1 && !rowOrder.contains(above)) rowOrder.add(above);
		}
		for (int row : rowOrder) {
			int best = -1;
			double bestDistance = Double.MAX_VALUE;
			for (int start = 1; start + count - 1 <= cols; start++) {
				boolean free = true;
				for (int col = start; col < start + count; col++) free &= !taken.contains(seatId(row, col));
				double distance = Math.abs(start + (count - 1) / 2.0 - (cols + 1) / 2.0);
				if (free && distance < bestDistance) {
					best = start;
					bestDistance = distance;
				}
			}
			if (best > 0) {
				List<Integer> seats = new ArrayList<>();
				for (int col = best; col < best + count; col++) seats.add(seatId(row, col));
				return seats;
			}
		}
		return new ArrayList<>();
	}

	// ---- orders

	private JsonObject order(String orderId) {
		return b.first(b.list("orders"), "orderId", orderId);
	}

	private JsonObject userOrder(JsonObject user, String orderId) {
		JsonObject order = order(orderId);
		return order != null && user.get("userId").getAsString().equals(text(order, "userId")) ? order : null;
	}

	/** The user's ticket order still waiting for payment, if any. */
	private JsonObject unpaidOrder(JsonObject user) {
		for (JsonElement e : b.where(b.list("orders"), "userId", user.get("userId").getAsString())) {
			JsonObject order = e.getAsJsonObject();
			if (order.has("_showtimeId") && state(order) == WAIT_PAY) return order;
		}
		return null;
	}

	/** The order's state; an unpaid order past its pay end time times out here and lets its seats go. */
	private int state(JsonObject order) {
		if (!order.has("orderStatus")) return 0;
		int state = order.get("orderStatus").getAsInt();
		if (state == WAIT_PAY && order.has("payEndtime") && order.get("payEndtime").getAsLong() < System.currentTimeMillis()) {
			releaseTrade(order);
			close(order, TIME_OUT);
			return TIME_OUT;
		}
		return state;
	}

	private void close(JsonObject order, int state) {
		order.addProperty("orderStatus", state);
		order.addProperty("showOrderStatus", state);
		if (order.has("subSnackOrderInfo")) {
			for (JsonElement sub : order.getAsJsonArray("subSnackOrderInfo")) {
				sub.getAsJsonObject().addProperty("orderStatus", state);
				sub.getAsJsonObject().addProperty("showOrderStatus", state);
			}
		}
		JsonObject ticket = ticket(order);
		ticket.addProperty("orderStatus", state);
		ticket.addProperty("showOrderStatus", state);
	}

	private static JsonObject ticket(JsonObject order) {
		return order.getAsJsonArray("subTicketOrderInfo").get(0).getAsJsonObject();
	}

	private static JsonObject movie(JsonObject order) {
		return ticket(order).getAsJsonObject("subOrderBasicInfo").getAsJsonObject("movies").getAsJsonArray("movie")
				.get(0).getAsJsonObject();
	}

	/**
	 * Locks the seats (seat ids joined by "|") of showtime dId into a new unpaid order of the user. The
	 * price the app summed must be the seats' price; a user with an unpaid order must pay or cancel it
	 * first; a seat another order holds cannot be taken.
	 */
	private Object createOrder(JsonObject user, LocalBackend.Request r) {
		JsonObject showtime = showtime(r.param("dId", ""));
		if (showtime == null) return b.fail(SHOWTIME_INVALID, "场次不存在");
		if (unpaidOrder(user) != null) return b.fail(UNPAID_ORDER, "您有未支付的订单");
		JsonObject hall = hall(showtime);
		int rows = hall.get("rows").getAsInt(), cols = hall.get("cols").getAsInt();
		String showtimeId = showtime.get("showtimeId").getAsString();
		Set<Integer> taken = takenSeats(showtimeId);
		Set<Integer> seatIds = new LinkedHashSet<>();
		for (String id : r.param("seatId", "").split("\\|")) {
			int seat;
			try {
				seat = Integer.parseInt(id.trim());
			} catch (NumberFormatException e) {
				return b.fail(SEAT_TAKEN, "座位不存在");
			}
			if (seat / 100 < 1 || seat / 100 > rows || seat % 100 < 1 || seat % 100 > cols) return b.fail(SEAT_TAKEN, "座位不存在");
			if (taken.contains(seat)) return b.fail(SEAT_TAKEN, "座位已被占用，请重新选座");
			seatIds.add(seat);
		}
		if (seatIds.isEmpty() || seatIds.size() > MAX_TICKETS) return b.fail(SEAT_TAKEN, "请选择1-" + MAX_TICKETS + "个座位");
		int price = showtime.get("price").getAsInt(), total = price * seatIds.size();
		if (r.intParam("totalPrice", -1) != total) return b.fail(PRICE_CHANGED, "票价已变动，请重新选座");

		long orderId = ids.incrementAndGet(), now = System.currentTimeMillis();
		JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", showtime.get("cinemaId").getAsString());
		JsonObject film = b.first(b.list("films"), "filmId", showtime.get("filmId").getAsString());
		long showTime = java.time.LocalDateTime.parse(showtime.get("date").getAsString() + "T" + showtime.get("time").getAsString())
				.atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();

		JsonArray seatInfo = new JsonArray();
		for (int seat : seatIds) {
			JsonObject info = new JsonObject();
			info.addProperty("seatId", String.valueOf(seat));
			info.addProperty("seatName", (seat / 100) + "排" + (seat % 100) + "座");
			info.addProperty("seatPrice", price);
			info.addProperty("hallPrice", 0);
			info.addProperty("rowId", String.valueOf(seat / 100));
			info.addProperty("columnId", String.valueOf(seat % 100));
			info.addProperty("areaId", "A");
			info.add("areaName", hall.get("hallName"));
			seatInfo.add(info);
		}
		JsonObject movieBean = new JsonObject();
		movieBean.addProperty("id", Long.parseLong(showtime.get("filmId").getAsString()));
		movieBean.add("name", film.get("filmName"));
		movieBean.addProperty("version", "2D");
		movieBean.addProperty("language", "国语");
		movieBean.addProperty("showTime", showTime);
		JsonArray movieList = new JsonArray();
		movieList.add(movieBean);
		JsonObject movies = new JsonObject();
		movies.add("movie", movieList);
		JsonObject basic = new JsonObject();
		basic.addProperty("cinemaId", Integer.parseInt(showtime.get("cinemaId").getAsString()));
		basic.add("cinemaName", cinema.get("cinemaName"));
		basic.addProperty("hallId", Long.parseLong(hall.get("hallId").getAsString()));
		basic.add("hallName", hall.get("hallName"));
		basic.addProperty("showtimeId", Long.parseLong(showtimeId));
		basic.addProperty("showTime", showTime);
		basic.add("movies", movies);
		JsonObject ticket = new JsonObject();
		ticket.addProperty("subOrderId", orderId * 10 + 1);
		ticket.addProperty("businessType", 1);
		ticket.addProperty("canRefund", 1);
		ticket.addProperty("refundStatus", 1);
		ticket.addProperty("refundOrderStatus", 1);
		ticket.addProperty("canScore", 0);
		ticket.add("electronicCode", new JsonArray());
		ticket.addProperty("electronicQR", "");
		ticket.add("seatInfo", seatInfo);
		ticket.add("subOrderBasicInfo", basic);
		JsonArray tickets = new JsonArray();
		tickets.add(ticket);

		JsonObject order = new JsonObject();
		order.addProperty("orderId", orderId);
		order.add("userId", user.get("userId"));
		order.addProperty("busiType", "ticket");
		order.addProperty("payStatus", PAY_WAITING);
		order.addProperty("orderStatusStamp", 0);
		order.addProperty("createTime", now);
		order.addProperty("payEndtime", now + PAY_TIME);
		order.addProperty("payEndTime", now + PAY_TIME);
		order.addProperty("cutDownTime", PAY_TIME);
		order.addProperty("mobile", r.param("mobile", ""));
		order.addProperty("ticketMoible", r.param("mobile", ""));
		order.addProperty("salesAmount", total);
		order.addProperty("realPay", total);
		order.addProperty("ticketAmount", total);
		order.addProperty("snackAmount", 0);
		order.addProperty("refundTip", "开场前" + REFUND_BEFORE / 60000 + "分钟可退票");
		order.add("subTicketOrderInfo", tickets);
		order.add("subSnackOrderInfo", new JsonArray());
		order.addProperty("_showtimeId", showtimeId);
		order.add("_seatIds", b.gson.toJsonTree(seatIds));
		close(order, WAIT_PAY);
		b.list("orders").add(order);
		b.log("order " + orderId + " locks seats " + seatIds + " of showtime " + showtimeId);
		return b.ok("orderId", orderId);
	}

	/**
	 * Puts the snacks picked after locking ("snackId:count", comma-joined) on the user's unpaid ticket
	 * order, in place of any it held; each must be sold in the order's cinema. The order then costs the
	 * tickets and the snacks.
	 */
	private Object confirmSnacks(JsonObject user, LocalBackend.Request r) {
		JsonObject order = userOrder(user, r.param("orderId", ""));
		if (order == null || state(order) != WAIT_PAY || order.has("_trade")) return b.fail(ORDER_CHANGED, "订单状态已变更");
		String cinemaId = ticket(order).getAsJsonObject("subOrderBasicInfo").get("cinemaId").getAsString();
		JsonArray subs = new JsonArray();
		int amount = 0;
		for (String item : r.param("goodInfo", "").split(",")) {
			if (item.trim().isEmpty()) continue;
			String[] idCount = item.split(":");
			JsonObject snack = b.first(b.where(b.list("snacks"), "cinemaId", cinemaId), "snackId", idCount[0].trim());
			int count = idCount.length < 2 || !idCount[1].trim().matches("\\d{1,3}") ? 0 : Integer.parseInt(idCount[1].trim());
			if (snack == null || count < 1) return b.fail(ORDER_CHANGED, "所选商品已下架，请重新选择");
			JsonObject sub = new JsonObject();
			sub.addProperty("subOrderId", order.get("orderId").getAsLong() * 10 + 2 + subs.size());
			sub.addProperty("businessType", 2);
			sub.addProperty("snackId", Long.parseLong(text(snack, "snackId")));
			sub.add("snackName", snack.get("name"));
			sub.add("snackPrice", snack.get("price"));
			sub.addProperty("quantity", count);
			sub.addProperty("canRefund", 1);
			sub.addProperty("orderStatus", WAIT_PAY);
			sub.addProperty("showOrderStatus", WAIT_PAY);
			sub.add("expireTime", ticket(order).getAsJsonObject("subOrderBasicInfo").get("showTime"));
			subs.add(sub);
			amount += snack.get("price").getAsInt() * count;
		}
		int total = order.get("ticketAmount").getAsInt() + amount;
		order.add("subSnackOrderInfo", subs);
		order.addProperty("snackAmount", amount);
		order.addProperty("salesAmount", total);
		order.addProperty("realPay", total);
		b.log("order " + order.get("orderId").getAsString() + " takes snacks " + r.param("goodInfo", "") + " for " + amount);
		return b.ok("result", true);
	}

	// ---- snacks, cards, coupons, promotions

	private JsonArray snacks(String cinemaId) {
		JsonArray list = new JsonArray();
		for (JsonElement e : b.where(b.list("snacks"), "cinemaId", cinemaId)) {
			JsonObject snack = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("snackId", Long.parseLong(snack.get("snackId").getAsString()));
			item.add("snackName", snack.get("name"));
			item.add("salePrice", snack.get("price"));
			item.add("settlePrice", snack.get("price"));
			item.addProperty("saleType", "套餐".equals(text(snack, "category")) ? 3 : 2);
			item.addProperty("saleStatus", 1);
			item.add("snackImageList", new JsonArray());
			item.add("saleGroupList", new JsonArray());
			list.add(item);
		}
		return list;
	}

	/** The user's member cards, able to pay when they are good in the order's cinema. */
	private JsonArray valueCards(JsonObject user, String orderId) {
		JsonObject order = order(orderId);
		String cinemaId = order == null ? "" : ticket(order).getAsJsonObject("subOrderBasicInfo").get("cinemaId").getAsString();
		JsonArray res = new JsonArray();
		for (JsonElement e : b.where(b.list("cards"), "userId", user.get("userId").getAsString())) {
			JsonObject card = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add("balance", card.get("balance"));
			item.add("cardNo", card.get("cardNo"));
			item.add("cardTypeId", card.get("cardNo"));
			item.add("cardTypeName", card.get("cardName"));
			item.addProperty("cardTypeCode", "STORED");
			item.addProperty("category", DEBIT_CARD);
			item.addProperty("status", 1);
			item.addProperty("able", cinemaId.isEmpty() || card.getAsJsonArray("cinemaIds").contains(new com.google.gson.JsonPrimitive(cinemaId)));
			item.addProperty("statusDesc", "有效期至" + text(card, "expireDate"));
			res.add(item);
		}
		return res;
	}

	/** The user's coupons that can pay a ticket (able) or those that cannot (used coupons are left out). */
	private JsonArray coupons(JsonObject user, boolean able) {
		JsonArray list = new JsonArray();
		for (JsonElement e : b.where(b.list("coupons"), "userId", user.get("userId").getAsString())) {
			JsonObject coupon = e.getAsJsonObject();
			if (coupon.get("used").getAsBoolean() || usable(coupon) != able) continue;
			JsonObject item = new JsonObject();
			item.add("code", coupon.get("couponId"));
			item.add("id", coupon.get("couponId"));
			item.add("name", coupon.get("name"));
			item.addProperty("note", "抵扣" + coupon.get("value").getAsInt() / 100 + "元");
			item.addProperty("end", endOfDay(text(coupon, "expireDate")));
			// the pay page greys a coupon whose overDue is false (its over-time flag is !overDue)
			item.addProperty("overDue", able);
			item.addProperty("couponType", "coupon");
			item.addProperty("exchange", false);
			item.addProperty("introductions", "每个座位可用一张");
			list.add(item);
		}
		JsonObject group = new JsonObject();
		group.addProperty("title", "优惠券");
		group.add("couponList", list);
		JsonArray res = new JsonArray();
		res.add(group);
		return res;
	}

	/** The last millisecond of the day (yyyy-MM-dd, in the cinemas' time zone). */
	private static long endOfDay(String date) {
		return java.time.LocalDate.parse(date).plusDays(1).atStartOfDay(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli() - 1;
	}

	/** A coupon not used and not past its expiry date. */
	private static boolean usable(JsonObject coupon) {
		return !coupon.get("used").getAsBoolean()
				&& text(coupon, "expireDate").compareTo(java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).toString()) >= 0;
	}

	/** The seat ids of a partition ("A-303,304|B-101": area, then its seats). */
	private static List<String> seatsOf(String partition) {
		List<String> seats = new ArrayList<>();
		for (String area : partition.split("\\|")) {
			String[] parts = area.split("-", 2);
			if (parts.length < 2) continue;
			for (String seat : parts[1].split(",")) if (!seat.trim().isEmpty()) seats.add(seat.trim());
		}
		return seats;
	}

	/**
	 * The coupons checked for an order's seats, one a seat: which of the user's coupons can still be
	 * checked (all of them until each seat has one, then only those checked), and the coupons allotted
	 * to the seats in seat order ("303:Q2001,304:Q2005").
	 */
	private Object selectCoupons(JsonObject user, LocalBackend.Request r) {
		List<String> seats = seatsOf(r.param("partition", ""));
		List<String> checked = new ArrayList<>();
		for (String code : r.param("coupons", "").split(",")) if (!code.trim().isEmpty()) checked.add(code.trim());
		if (checked.size() > seats.size()) return b.fail(COUPON_LIMIT, "每个座位只能使用一张优惠券，最多可选" + seats.size() + "张");
		StringBuilder selectable = new StringBuilder(), allot = new StringBuilder();
		for (JsonElement e : b.where(b.list("coupons"), "userId", user.get("userId").getAsString())) {
			JsonObject coupon = e.getAsJsonObject();
			String code = text(coupon, "couponId");
			if (usable(coupon) && (checked.size() < seats.size() || checked.contains(code))) {
				selectable.append(selectable.length() > 0 ? "," : "").append(code);
			}
		}
		for (int i = 0; i < checked.size(); i++) allot.append(i > 0 ? "," : "").append(seats.get(i)).append(':').append(checked.get(i));
		JsonObject res = new JsonObject();
		res.addProperty("coupons", selectable.toString());
		res.addProperty("allotseat", allot.toString());
		return b.ok("res", res);
	}

	/** The user's coupons an allotment names ("seat:coupon" pairs); null when one cannot be used. */
	private List<JsonObject> allotted(JsonObject user, String allotSeat) {
		List<JsonObject> coupons = new ArrayList<>();
		for (String pair : allotSeat.split(",")) {
			if (pair.trim().isEmpty()) continue;
			String code = pair.substring(pair.indexOf(':') + 1).trim();
			JsonObject coupon = b.first(b.where(b.list("coupons"), "userId", user.get("userId").getAsString()), "couponId", code);
			if (coupon == null || !usable(coupon)) return null;
			coupons.add(coupon);
		}
		return coupons;
	}

	/**
	 * Whether the allotted coupons can pay the order's tickets; if so, what the tickets cost after them
	 * and the member cards (good in the order's cinema) that may pay the rest.
	 */
	private Object useCoupons(JsonObject user, LocalBackend.Request r) {
		JsonObject order = userOrder(user, r.param("orderId", ""));
		if (order == null || state(order) != WAIT_PAY) return b.fail(ORDER_CHANGED, "订单状态已变更");
		List<JsonObject> coupons = allotted(user, r.param("allotseat", ""));
		JsonObject res = new JsonObject();
		if (coupons == null || coupons.size() > ticket(order).getAsJsonArray("seatInfo").size()) {
			res.addProperty("able", false);
			res.addProperty("msg", "所选优惠券已使用或已过期，请重新选择");
			return b.ok("res", res);
		}
		int price = order.get("ticketAmount").getAsInt();
		for (JsonObject coupon : coupons) price -= coupon.get("value").getAsInt();
		StringBuilder cards = new StringBuilder();
		for (JsonElement e : valueCards(user, r.param("orderId", ""))) {
			JsonObject card = e.getAsJsonObject();
			if (card.get("able").getAsBoolean()) cards.append(cards.length() > 0 ? "," : "").append(text(card, "cardNo"));
		}
		res.addProperty("able", true);
		res.addProperty("price", Math.max(0, price));
		res.addProperty("channelPrice", Math.max(0, price));
		res.addProperty("cards", cards.toString());
		return b.ok("res", res);
	}

	/**
	 * The promotions of the order's cinema (able), or those of other cinemas that it cannot take part in,
	 * each with the price the order's tickets cost in it.
	 */
	private JsonArray promotions(JsonObject order, boolean able) {
		JsonArray res = new JsonArray();
		if (order == null) return res;
		String cinemaId = ticket(order).getAsJsonObject("subOrderBasicInfo").get("cinemaId").getAsString();
		int seats = ticket(order).getAsJsonArray("seatInfo").size();
		JsonArray list = new JsonArray();
		for (JsonElement e : b.list("promotions")) {
			JsonObject promotion = e.getAsJsonObject();
			if (promotion.getAsJsonArray("cinemaIds").contains(new com.google.gson.JsonPrimitive(cinemaId)) != able) continue;
			JsonObject item = new JsonObject();
			item.add("name", promotion.get("name"));
			item.add("code", promotion.get("code"));
			item.addProperty("end", endOfDay(text(promotion, "expireDate")));
			item.add("detailtype", promotion.get("detailtype"));
			item.addProperty("able", able);
			item.add("recommend", promotion.get("recommend"));
			item.addProperty("price", promotion.get("seatPrice").getAsInt() * seats);
			item.add("payment", promotion.get("payment"));
			item.addProperty("cards", "");
			item.addProperty("allotSeat", "");
			list.add(item);
		}
		JsonObject group = new JsonObject();
		group.addProperty("title", "优惠活动");
		group.addProperty("promotionType", "activity");
		group.add("activityList", list);
		res.add(group);
		return res;
	}

	// ---- paying

	/**
	 * The pay request (a SelectBean as JSON): what the order costs after its promotion or coupons must be
	 * what the card and the outside channel pay. A card payment first asks for an SMS code, sent to the
	 * order's mobile (the answer's bizMsg is the check's context id), then takes the card's balance. With
	 * nothing left for a channel the order is paid; otherwise it waits for the channel, which the pay
	 * info describes.
	 */
	private Object goPay(JsonObject user, String requestInfo) {
		JsonObject request = new JsonParser().parse(requestInfo).getAsJsonObject();
		JsonObject order = userOrder(user, text(request, "orderId"));
		if (order == null || state(order) != WAIT_PAY || order.has("_trade")) return b.fail(ORDER_CHANGED, "订单状态已变更");
		int ticketPrice = order.get("ticketAmount").getAsInt(), snackPrice = order.get("snackAmount").getAsInt();
		int ticketDue = ticketPrice;
		List<JsonObject> usedCoupons = new ArrayList<>();
		if (request.has("ticketVoucher")) {
			int value = 0;
			List<JsonObject> allotted = allotted(user, text(request.getAsJsonObject("ticketVoucher"), "voucher"));
			if (allotted == null || allotted.isEmpty()) return b.fail(ORDER_CHANGED, "优惠券不可用");
			for (JsonObject coupon : allotted) {
				usedCoupons.add(coupon);
				value += coupon.get("value").getAsInt();
			}
			ticketDue = Math.max(0, ticketPrice - value);
		} else if (request.has("activity")) {
			JsonObject activity = request.getAsJsonObject("activity");
			JsonObject promotion = null;
			for (JsonElement e : promotions(order, true).get(0).getAsJsonObject().getAsJsonArray("activityList")) {
				if (text(e.getAsJsonObject(), "code").equals(text(activity, "ticketType"))) promotion = e.getAsJsonObject();
			}
			if (promotion == null) return b.fail(ORDER_CHANGED, "活动不可用");
			ticketDue = Math.min(ticketPrice, promotion.get("price").getAsInt());
		}
		int snackDue = snackPrice;
		if (request.has("snackVoucher")) snackDue = Math.max(0, snackPrice - request.getAsJsonObject("snackVoucher").get("discountPrice").getAsInt());
		int cardPays = request.has("cardPayment") ? request.getAsJsonObject("cardPayment").get("paymentPrice").getAsInt() : 0;
		int channelPays = request.has("externalPayment") ? request.getAsJsonObject("externalPayment").get("paymentPrice").getAsInt() : 0;
		if (cardPays + channelPays != ticketDue + snackDue) return b.fail(AMOUNT_WRONG, "支付金额有误，请重新支付");

		JsonObject card = null;
		if (cardPays > 0) {
			card = b.first(b.where(b.list("cards"), "userId", user.get("userId").getAsString()), "cardNo",
					text(request.getAsJsonObject("cardPayment"), "cardNumber"));
			if (card == null || card.get("balance").getAsInt() < cardPays) return b.fail(BALANCE_SHORT, "储值卡余额不足");
			String[] check = smsChecks.get(text(request, "contextId"));
			if (check == null || !check[0].equals(order.get("orderId").getAsString())) {
				// the check sends its first code at once; send_sms sends another
				String contextId = "C" + ids.incrementAndGet(), code = String.valueOf(100000 + random.nextInt(900000));
				smsChecks.put(contextId, new String[]{order.get("orderId").getAsString(), code});
				b.log("card pay sms to " + text(order, "mobile") + ": " + code);
				return b.fail(SMS_CHECK, contextId);
			}
			if (check[1] == null || !check[1].equals(text(request, "verifyCode"))) return b.fail(WRONG_CODE, "验证码错误");
			smsChecks.remove(text(request, "contextId"));
			card.addProperty("balance", card.get("balance").getAsInt() - cardPays);
			b.log("card " + card.get("cardNo").getAsString() + " pays " + cardPays + ", balance " + card.get("balance").getAsInt());
		}
		for (JsonObject coupon : usedCoupons) coupon.addProperty("used", true);

		String tradeNo = "T" + ids.incrementAndGet();
		JsonObject trade = new JsonObject();
		trade.addProperty("tradeNo", tradeNo);
		trade.addProperty("cardPays", cardPays);
		trade.addProperty("cardNo", card == null ? "" : card.get("cardNo").getAsString());
		trade.addProperty("channelPays", channelPays);
		trade.addProperty("paymentType", request.has("externalPayment") ? request.getAsJsonObject("externalPayment").get("paymentType").getAsInt() : 0);
		trade.add("coupons", b.gson.toJsonTree(usedCoupons.stream().map(c -> c.get("couponId").getAsString()).toArray()));
		order.add("_trade", trade);
		order.addProperty("realPay", ticketDue + snackDue);
		order.addProperty("payStatus", PAY_READY);
		if (channelPays == 0) paid(order);
		return b.ok("tradeNo", tradeNo);
	}

	private boolean tradeOf(JsonObject order, String tradeNo) {
		return order.has("_trade") && text(order.getAsJsonObject("_trade"), "tradeNo").equals(tradeNo)
				|| order.has("_paidTrade") && text(order, "_paidTrade").equals(tradeNo);
	}

	/** What the outside channel of a pending payment is started with. */
	private JsonObject channelParams(JsonObject order) {
		JsonObject payment = new JsonObject();
		if (!order.has("_trade")) return payment;
		JsonObject trade = order.getAsJsonObject("_trade");
		String cinemaId = ticket(order).getAsJsonObject("subOrderBasicInfo").get("cinemaId").getAsString();
		return channelParams(b, order.get("orderId").getAsString(), cinemaId, text(trade, "tradeNo"),
				trade.get("channelPays").getAsInt(), trade.get("paymentType").getAsInt());
	}

	/** The pay list's Alipay (PayMethodIds). */
	static final int ALIPAY = 1;
	/** This backend's own key for the sign of what it hands a channel, new at each start: no channel's or merchant's key. */
	private static final byte[] SIGN_KEY = java.util.UUID.randomUUID().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);

	/**
	 * What the outside channel of a pending payment (the mall's too) is started with: the pay gate, and as prepay
	 * parameters the order, the trade and its amount, with what Alipay's wap gate reads: the merchant (partner, the
	 * order's cinema), the seller's trade (seller_id), the service and the sign, an HMAC-SHA256 of the other pairs
	 * in key order under this backend's own key. Alipay goes through the wap gate only: its app takes an order
	 * string signed with a merchant key of Alipay's, which no stand-in has.
	 */
	static JsonObject channelParams(LocalBackend b, String orderId, String cinemaId, String tradeNo, int amount, int paymentType) {
		JsonObject payment = new JsonObject();
		payment.addProperty("paygateUrl", b.url("/pay/gate"));
		if (paymentType != ALIPAY) payment.addProperty("appPayParam", "trade_no=" + tradeNo + "&total_fee=" + amount);
		java.util.TreeMap<String, String> pairs = new java.util.TreeMap<>();
		pairs.put("orderId", orderId);
		pairs.put("tradeNo", tradeNo);
		pairs.put("amount", String.valueOf(amount));
		pairs.put("partner", "cinema" + cinemaId);
		pairs.put("seller_id", tradeNo);
		pairs.put("service", "wap.trade.pay");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> kv : pairs.entrySet()) signed.append(signed.length() > 0 ? "&" : "").append(kv.getKey()).append('=').append(kv.getValue());
		try {
			javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
			mac.init(new javax.crypto.spec.SecretKeySpec(SIGN_KEY, "HmacSHA256"));
			StringBuilder sign = new StringBuilder();
			for (byte x : mac.doFinal(signed.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))) sign.append(String.format("%02x", x));
			pairs.put("sign", sign.toString());
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		JsonArray params = new JsonArray();
		for (Map.Entry<String, String> kv : pairs.entrySet()) {
			JsonObject param = new JsonObject();
			param.addProperty("key", kv.getKey());
			param.addProperty("value", kv.getValue());
			params.add(param);
		}
		payment.add("prepayParams", params);
		return payment;
	}

	/** Drops a pending payment of an unpaid order: the card gets its money back and the coupons are free again. */
	private void releaseTrade(JsonObject order) {
		if (!order.has("_trade")) return;
		JsonObject trade = order.getAsJsonObject("_trade");
		order.remove("_trade");
		order.addProperty("payStatus", PAY_WAITING);
		order.add("realPay", order.get("salesAmount"));
		returnToCard(trade, trade.get("cardPays").getAsInt());
		for (JsonElement code : trade.getAsJsonArray("coupons")) {
			JsonObject coupon = b.first(b.list("coupons"), "couponId", code.getAsString());
			if (coupon != null) coupon.addProperty("used", false);
		}
	}

	private void returnToCard(JsonObject trade, int amount) {
		JsonObject card = b.first(b.list("cards"), "cardNo", text(trade, "cardNo"));
		if (card != null && amount > 0) card.addProperty("balance", card.get("balance").getAsInt() + amount);
	}

	/**
	 * The order is paid: its ticket is issued, with a ticket code and its QR picture. What was paid after a
	 * promotion or coupons (realPay) is the paid order's salesAmount, which its detail shows as paid.
	 */
	private void paid(JsonObject order) {
		JsonObject trade = order.getAsJsonObject("_trade");
		order.remove("_trade");
		order.add("salesAmount", order.get("realPay"));
		order.add("_paidTrade", trade.get("tradeNo"));
		order.add("_payment", trade);
		order.addProperty("payStatus", PAY_PAID);
		order.addProperty("orderStatusStamp", SUCCESS);
		close(order, SUCCESS);
		String code = String.format("%08d", (order.get("orderId").getAsLong() * 7919) % 100000000);
		JsonArray codes = new JsonArray();
		codes.add(code);
		ticket(order).add("electronicCode", codes);
		ticket(order).addProperty("electronicQR", qrPicture(code));
		b.log("order " + order.get("orderId").getAsString() + " paid, ticket code " + code);
	}

	/** The code as a QR picture: PNG bytes in Base64. */
	static String qrPicture(String code) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 160, 160);
			BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < matrix.getWidth(); x++) {
				for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return Base64.getEncoder().encodeToString(png.toByteArray());
		} catch (WriterException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- refunds

	/** What of a paid order can be refunded: the whole order, and its snacks alone when it has some. */
	private JsonObject refundInfo(JsonObject order) {
		JsonObject answer = b.ok("customerServiceCall", b.data.getAsJsonObject("serviceCall").get("customerServiceCall"),
				"refundMethod", "原路退回", "hasSnackRefound", order.getAsJsonArray("subSnackOrderInfo").size() > 0);
		answer.add("fullRefund", refundPart(order, false));
		if (order.getAsJsonArray("subSnackOrderInfo").size() > 0) answer.add("snackRefund", refundPart(order, true));
		return answer;
	}

	private JsonObject refundPart(JsonObject order, boolean snacksOnly) {
		int state = state(order);
		long showTime = ticket(order).getAsJsonObject("subOrderBasicInfo").get("showTime").getAsLong();
		int realPay = order.get("realPay").getAsInt();
		int paid = snacksOnly ? Math.min(order.get("snackAmount").getAsInt(), realPay) : realPay;
		JsonObject part = new JsonObject();
		int status = state != SUCCESS ? CANNOT_CHARGE
				: !snacksOnly && showTime - System.currentTimeMillis() < REFUND_BEFORE ? CANNOT_CHARGE_TIME_OUT : CAN_CHARGE;
		part.addProperty("showStatus", status);
		part.addProperty("showPrompt", status == CAN_CHARGE ? "" : status == CANNOT_CHARGE_TIME_OUT ? "已过退票时间"
				: order.has("_refund") ? "已退款，查看退款详情" : "该订单不能退票");
		part.addProperty("hasFee", false);
		part.addProperty("fee", 0);
		part.addProperty("realPay", paid);
		part.addProperty("refundMoney", paid);
		JsonArray subIds = new JsonArray();
		for (JsonElement sub : order.getAsJsonArray(snacksOnly ? "subSnackOrderInfo" : "subTicketOrderInfo")) {
			subIds.add(sub.getAsJsonObject().get("subOrderId").getAsString());
		}
		part.add("subIds", subIds);
		return part;
	}

	/** Refunds the order (its seats go free) or its snacks: the card gets back its part, the rest goes to the channel. */
	private void refund(JsonObject order, boolean snacksOnly, int money) {
		JsonObject trade = order.getAsJsonObject("_payment");
		int toCard = Math.min(money, trade.get("cardPays").getAsInt());
		returnToCard(trade, toCard);
		trade.addProperty("cardPays", trade.get("cardPays").getAsInt() - toCard);
		order.addProperty("realPay", order.get("realPay").getAsInt() - money);
		for (JsonElement sub : order.getAsJsonArray("subSnackOrderInfo")) {
			sub.getAsJsonObject().addProperty("orderStatus", REFUNDED);
			sub.getAsJsonObject().addProperty("showOrderStatus", REFUNDED);
		}
		if (!snacksOnly) {
			close(order, REFUNDED);
			order.addProperty("orderStatusStamp", REFUNDED);
			// refunded once: the order detail leads to the refund's state from now on
			ticket(order).addProperty("refundStatus", 2);
			ticket(order).addProperty("refundOrderStatus", 2);
		}
		JsonObject refund = new JsonObject();
		refund.addProperty("refundMoney", money);
		refund.addProperty("refundAccount", toCard == money ? "储值卡 " + text(trade, "cardNo") : "原支付账户");
		refund.addProperty("statusPrompt", "退款成功");
		refund.addProperty("refundSuccessTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
		order.add("_refund", refund);
		b.log("order " + order.get("orderId").getAsString() + " refunds " + money + (snacksOnly ? " (snacks)" : ""));
	}

	// ---- helpers

	interface UserAnswer {
		Object answer(JsonObject user);
	}

	private Object signedIn(LocalBackend.Request r, UserAnswer answer) {
		JsonObject user = b.user(r);
		return user == null ? b.fail(NOT_LOGGED_IN, "请先登录") : answer.answer(user);
	}

	private static String text(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** An order as the app reads it: without the keys this class keeps for itself. */
	private static JsonObject withoutInternals(JsonObject order) {
		JsonObject copy = new JsonObject();
		for (Map.Entry<String, JsonElement> e : order.entrySet()) {
			if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue());
		}
		return copy;
	}
}
