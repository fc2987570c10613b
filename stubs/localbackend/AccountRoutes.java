/*
 * Part of the backend stand-in (see LocalBackend): the paths of the account and "Me" pages — login by SMS
 * code (with the image code it asks for after two codes to one number), third-party login and phone
 * binding, the user's profile and its edits, the four-step phone change, the coupon and card order lists,
 * seen films, prizes and their address, points, messages and the service robot, the push device token, and the
 * update check and robot of the older version's settings page (its REST server's paths stand under /filmserver).
 *
 * SMS and image codes are made here and written to the log (LocalBackend.log), where tests read them; an image
 * code is also served as a picture of its digits (/captcha/<id>.png).
 * Orders live in data "orders" in the shape the app reads (OrderInfBean) plus "userId" and "busiType";
 * the ticket and mall areas add theirs there.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountRoutes {

	static final int NOT_LOGGED_IN = 401, IMAGE_CODE_REQUIRED = 1001, WRONG_CODE = 1003, BAD_INPUT = 1004,
			BIRTHDAY_LIMIT = 9703001;
	/** SMS codes a number gets before an image code is asked for. */
	static final int FREE_SMS = 2;

	private final LocalBackend b;
	private final Random random = new Random();
	private final AtomicInteger ids = new AtomicInteger(1);
	/** requestId of an SMS code -> {phone, code}; one use. */
	private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
	/** requestId of an image code -> code. */
	private final Map<String, String> imageCodes = new ConcurrentHashMap<>();
	/** phone -> SMS codes sent since its last passed image code. */
	private final Map<String, Integer> smsSent = new ConcurrentHashMap<>();
	/** changeToken of a verified current phone -> user id. */
	private final Map<String, String> changeTokens = new ConcurrentHashMap<>();
	/** WeChat codes a third-party login has taken; WeChat's codes are good for one sign-in. */
	private final Set<String> wechatCodes = ConcurrentHashMap.newKeySet();
	/** robot conversation -> the related questions of its last reply. */
	private final Map<String, JsonArray> conversations = new ConcurrentHashMap<>();

	private AccountRoutes(LocalBackend b) {
		this.b = b;
	}

	public static void register(final LocalBackend b) {
		new AccountRoutes(b).routes();
	}

	private void routes() {
		b.route("/user/login_verify_code.api", r -> sendSms(r.param("phone", "")));
		b.route("/user/third_mobile_code.api", r -> sendSms(r.param("phone", "")));
		b.route("/user/apply_verify_img_code.api", r -> {
			String id = "I" + ids.getAndIncrement();
			String code = String.valueOf(1000 + random.nextInt(9000));
			imageCodes.put(id, code);
			b.log("image code " + code + " for " + r.param("phone", "") + " (requestId " + id + ")");
			b.route("/captcha/" + id + ".png", picture -> captcha(code));
			return b.ok("imgUrl", b.url("/captcha/" + id + ".png"), "requestID", id);
		});
		b.route("/user/verify_img_code.api", r -> {
			boolean success = r.param("vcode", "").equals(imageCodes.remove(r.param("requestId", "")));
			if (!success) return b.fail(WRONG_CODE, "图片验证码错误");
			smsSent.remove(r.param("phone", ""));
			return b.ok("success", true);
		});
		b.route("/user/login.api", r -> {
			String phone = r.param("phone", "");
			if (!checkSms(r.param("requestId", ""), phone, r.param("vcode", ""))) return b.fail(WRONG_CODE, "验证码错误");
			JsonObject user = b.first(b.list("users"), "mobile", phone);
			boolean isNew = user == null;
			if (isNew) user = newUser(phone);
			return signIn(user, isNew);
		});
		b.route("/user/third_login.api", r -> {
			String code = r.param("code", "");
			// A code that has already been taken is refused, as WeChat does. No code here ever
			// expires, though, whereas WeChat's codes lapse if unused for five minutes.
			if (!code.isEmpty() && !wechatCodes.add(code)) return b.fail(WRONG_CODE, "微信授权已失效，请重新授权");
			String openId = openId(r);
			JsonObject user = null;
			for (JsonElement e : b.list("users")) {
				if (binds(e.getAsJsonObject()).contains(new JsonPrimitive(openId))) user = e.getAsJsonObject();
			}
			if (user != null) return signIn(user, false);
			return b.ok("isBind", false, "openId", openId);
		});
		b.route("/user/third_bind_mobile.api", r -> {
			String phone = r.param("phone", "");
			if (!checkSms(r.param("requestId", ""), phone, r.param("vcode", ""))) return b.fail(WRONG_CODE, "验证码错误");
			JsonObject user = b.first(b.list("users"), "mobile", phone);
			boolean isNew = user == null;
			if (isNew) user = newUser(phone);
			binds(user).add(openId(r));
			return signIn(user, isNew);
		});

		b.route("/user/user_info.api", r -> signedIn(r, user -> userInfo(user)));
		// the main tabs keep the user their sign-in check answers: the whole profile, as above
		LocalBackend.Route isLogin = b.routeOf("/user/islogin.api");
		if (isLogin != null) b.route("/user/islogin.api", r -> {
			JsonObject answer = (JsonObject) isLogin.answer(r), user = b.user(r);
			if (user != null) answer.add("userInfo", userInfo(user));
			return answer;
		});
		b.route("/user/update_sex.api", r -> signedIn(r, user -> {
			int sex = sexCode(r.param("sex", ""));
			if (sex == 0) return b.ok("result", false);
			user.addProperty("sex", sex);
			return b.ok("result", true);
		}));
		b.route("/user/nickname_edit.api", r -> signedIn(r, user -> {
			String nick = r.param("nickname", "");
			if (!nick.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]{2,10}")) return b.ok("result", false);
			user.addProperty("nickName", nick);
			return b.ok("result", true);
		}));
		b.route("/user/modify_birthday_sex.api", r -> signedIn(r, user -> {
			String birthday = r.param("birthday", "");
			boolean modifyBirthday = false, modifySex = false;
			if (!birthday.isEmpty()) {
				if (!text(user, "birthday").isEmpty()) {
					if (number(user, "birthdayChanges") >= 1) return b.fail(BIRTHDAY_LIMIT, "生日只能修改一次");
					user.addProperty("birthdayChanges", number(user, "birthdayChanges") + 1);
				}
				user.addProperty("birthday", birthday);
				modifyBirthday = true;
			}
			int sex = sexCode(r.param("sex", ""));
			if (sex != 0) {
				user.addProperty("sex", sex);
				modifySex = true;
			}
			return b.ok("modifyBirthday", modifyBirthday, "modifySex", modifySex);
		}));
		b.route("/user/avatar_edit.api", r -> signedIn(r, user -> {
			if (r.param("avatar", "").isEmpty()) return b.fail(BAD_INPUT, "没有图片");
			String url = b.url("/avatar/" + text(user, "userId") + "/" + ids.getAndIncrement() + ".jpg");
			user.addProperty("avatarUrl", url);
			return b.ok("avatarUrl", url);
		}));

		// the four steps of a phone change: code to the current phone, its check, code to the new one, the change
		b.route("/user/chk_current_phone_req.api", r -> signedIn(r, user -> {
			if (!r.param("phone", "").equals(text(user, "mobile"))) return b.fail(BAD_INPUT, "不是当前绑定的手机号");
			JsonObject sent = sendSms(r.param("phone", ""));
			if (sent.get("bizCode").getAsInt() != 0) return sent;
			return b.ok("requestId", sent.get("requestID").getAsString(), "result", true);
		}));
		b.route("/user/chk_current_phone.api", r -> signedIn(r, user -> {
			if (!checkSms(r.param("requestId", ""), text(user, "mobile"), r.param("chkcode", ""))) {
				return b.fail(WRONG_CODE, "验证码错误");
			}
			String token = UUID.randomUUID().toString();
			changeTokens.put(token, text(user, "userId"));
			return b.ok("result", true, "changeToken", token);
		}));
		b.route("/user/change_phone_req.api", r -> signedIn(r, user -> {
			String newMobile = r.param("newMobile", "");
			if (!text(user, "userId").equals(changeTokens.get(r.param("changeToken", "")))) {
				return b.fail(BAD_INPUT, "请先验证当前手机号");
			}
			if (!newMobile.matches("1\\d{10}")) return b.fail(BAD_INPUT, "手机号格式不正确");
			if (b.first(b.list("users"), "mobile", newMobile) != null) return b.fail(BAD_INPUT, "该手机号已被绑定");
			JsonObject sent = sendSms(newMobile);
			if (sent.get("bizCode").getAsInt() != 0) return sent;
			return b.ok("requestId", sent.get("requestID").getAsString(), "result", true);
		}));
		b.route("/user/change_phone.api", r -> signedIn(r, user -> {
			String newMobile = r.param("newMobile", "");
			if (!checkSms(r.param("requestId", ""), newMobile, r.param("chkcode", ""))) return b.fail(WRONG_CODE, "验证码错误");
			changeTokens.values().remove(text(user, "userId"));
			user.addProperty("mobile", newMobile);
			return b.ok("changeResult", true);
		}));

		// orders
		b.route("/order/query_movie_remind_by_userid.api", r -> signedIn(r, user -> movieRemind(user, r.intParam("remindTime", 24))));
		b.route("/coupon/sale/query_coupon_sale_order_list.api", r -> signedIn(r, user -> {
			JsonArray mine = b.where(b.list("couponOrders"), "userId", text(user, "userId"));
			return b.ok("totalCount", mine.size(), "saleOrders", page(mine, r));
		}));
		b.route("/card/orders.api", r -> signedIn(r, user -> {
			JsonArray mine = b.where(b.list("cardOrders"), "userId", text(user, "userId"));
			return b.ok("totalCount", mine.size(), "items", page(mine, r));
		}));

		// films the user has seen (the film area answers those wanted)
		b.route("/user/have_seen.api", r -> signedIn(r, user -> films(user, "seen", r)));

		// prizes, points, messages, robot
		b.route("/activity/get_user_prize.api", r -> signedIn(r, user ->
				b.ok("objects", b.where(b.list("prizes"), "userId", text(user, "userId")))));
		b.route("/activity/save_address.api", r -> signedIn(r, user -> {
			JsonObject prize = null;
			for (JsonElement e : b.where(b.list("prizes"), "userId", text(user, "userId"))) {
				if (text(e.getAsJsonObject(), "lotteryId").equals(r.param("lotteryId", ""))) prize = e.getAsJsonObject();
			}
			if (prize == null || !r.param("sendMobile", "").matches("1\\d{10}") || r.param("sendAddress", "").isEmpty()
					|| r.param("sendName", "").isEmpty()) {
				JsonObject answer = b.ok("result", false);
				answer.addProperty("bizMsg", "地址信息不完整");
				return answer;
			}
			prize.addProperty("address", r.param("sendName") + " " + r.param("sendMobile") + " " + r.param("sendAddress"));
			prize.addProperty("needAddress", false);
			return b.ok("result", true);
		}));
		LocalBackend.Route points = r -> signedIn(r, user -> {
			int expiring = number(user, "expiringPoints");
			return b.ok("points", number(user, "points"), "expiredPointsRemindContent",
					expiring > 0 ? "您有" + expiring + "积分将于12月31日过期" : "");
		});
		b.route("/user/query_points.api", points);
		b.route("/points/get_points.api", points);
		b.route("/points/query_history.api", r -> signedIn(r, user ->
				b.ok("memPointHis", b.where(b.list("pointsHistory"), "userId", text(user, "userId")))));
		b.route("/user/get_duiba_url.api", r -> signedIn(r, user ->
				b.ok("url", b.url("/points/mall?uid=" + text(user, "userId") + "&credits=" + number(user, "points")))));
		b.route("/message/list.api", r -> {
			JsonObject user = b.user(r);
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : b.where(b.list("messages"), "type", r.param("type", "1"))) {
				String owner = text(e.getAsJsonObject(), "userId");
				if (owner.isEmpty() || user != null && owner.equals(text(user, "userId"))) found.add(e.getAsJsonObject());
			}
			found.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
			JsonArray all = new JsonArray();
			for (JsonObject m : found) all.add(m);
			return b.ok("totalCount", all.size(), "message", page(all, r));
		});
		b.route("/system/robot_reply.api", r -> robotReply(r.param("question", "").trim(), r.param("conversationId", "")));
		b.route("/messagepush/devicetoken_active.api", r -> signedIn(r, user -> {
			user.addProperty("deviceToken", r.param("deviceToken", ""));
			return b.ok("result", true);
		}));

		// the older version's settings page (its REST server, under /filmserver, answers status and msg)
		b.route("/filmserver/util/checkupdate", r -> {
			JsonObject version = b.data.getAsJsonObject("appVersion"), answer = new JsonObject();
			answer.addProperty("status", 0);
			answer.addProperty("msg", "");
			answer.add("clientversion", version.get("versionCode"));
			answer.add("changelog", version.get("changelog"));
			answer.addProperty("url", b.url(text(version, "url")));
			answer.addProperty("iscompatible", version.get("forceUpdate").getAsBoolean() ? 0 : 1);
			return answer;
		});
		// the settings page's robot row (older version): the same robot, its conversation under psessionid
		b.route("/filmserver/system/approbotreply", r -> {
			JsonObject reply = robotReply(r.param("question", "").trim(), r.param("psessionid", ""));
			JsonObject response = reply.getAsJsonObject("robotResponse"), answer = new JsonObject();
			response.addProperty("moduleId", "robot");
			response.addProperty("nodeId", reply.get("conversationId").getAsString());
			answer.addProperty("status", 0);
			answer.addProperty("msg", "");
			answer.add("conversationid", reply.get("conversationId"));
			answer.add("robotResponse", response);
			return answer;
		});
	}

	// ---- login

	private JsonObject sendSms(String phone) {
		if (!phone.matches("1\\d{10}")) return b.fail(BAD_INPUT, "请输入正确的手机号");
		int sent = smsSent.getOrDefault(phone, 0);
		if (sent >= FREE_SMS) return b.fail(IMAGE_CODE_REQUIRED, "请输入图片验证码");
		smsSent.put(phone, sent + 1);
		String id = "R" + ids.getAndIncrement();
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(id, new String[]{phone, code});
		b.log("SMS code " + code + " to " + phone + " (requestId " + id + ")");
		return b.ok("requestID", id);
	}

	private boolean checkSms(String requestId, String phone, String code) {
		String[] sent = smsCodes.get(requestId);
		if (sent == null || !sent[0].equals(phone) || !sent[1].equals(code)) return false;
		smsCodes.remove(requestId);
		return true;
	}

	private JsonObject newUser(String phone) {
		JsonObject user = new JsonObject();
		user.addProperty("userId", "u" + (b.list("users").size() + 1) + "_" + ids.getAndIncrement());
		user.addProperty("mobile", phone);
		user.addProperty("nickName", "");
		user.addProperty("sex", 0);
		user.addProperty("birthday", "");
		user.addProperty("points", 0);
		user.addProperty("experience", 0);
		b.list("users").add(user);
		return user;
	}

	private JsonObject signIn(JsonObject user, boolean isNew) {
		String token = UUID.randomUUID().toString();
		b.sessions.put(token, text(user, "userId"));
		JsonObject answer = userInfo(user);
		answer.addProperty("token", token);
		answer.addProperty("isBind", true);
		answer.addProperty("isNewUser", isNew);
		return answer;
	}

	/** The open id of a third-party login: WeChat's comes from its code, QQ's and Weibo's are sent. */
	private static String openId(LocalBackend.Request r) {
		String code = r.param("code", "");
		// Unlike WeChat, whose open id for a user stays the same from one authorization code to
		// the next, this open id is built from the code itself. A later WeChat login with a fresh
		// code therefore finds no bound user and answers isBind false.
		return r.param("thirdType", "0") + ":" + (code.isEmpty() ? r.param("openId", "") : "wx_" + code);
	}

	private static JsonArray binds(JsonObject user) {
		if (!user.has("binds")) user.add("binds", new JsonArray());
		return user.getAsJsonArray("binds");
	}

	// ---- profile

	private interface UserAnswer {
		Object answer(JsonObject user);
	}

	private Object signedIn(LocalBackend.Request r, UserAnswer answer) {
		JsonObject user = b.user(r);
		return user == null ? b.fail(NOT_LOGGED_IN, "请先登录") : answer.answer(user);
	}

	private JsonObject userInfo(JsonObject user) {
		JsonObject level = memberLevel(number(user, "experience"));
		return b.ok("uid", text(user, "userId"), "mobile", text(user, "mobile"), "nickName", text(user, "nickName"),
				"sex", number(user, "sex"), "birthDay", text(user, "birthday"), "avatarUrl", text(user, "avatarUrl"),
				"customLabel", text(user, "customLabel"), "setBirthday", !text(user, "birthday").isEmpty(),
				"vipLeavel", String.valueOf(level.get("level").getAsInt()), "memberLevel", level);
	}

	/** The level whose experienceMin the user's experience has reached, and what the next one needs. */
	private JsonObject memberLevel(int experience) {
		JsonArray levels = b.list("memberLevels");
		int index = 0;
		for (int i = 0; i < levels.size(); i++) {
			if (experience >= levels.get(i).getAsJsonObject().get("experienceMin").getAsInt()) index = i;
		}
		JsonObject current = levels.get(index).getAsJsonObject();
		JsonObject next = levels.get(Math.min(index + 1, levels.size() - 1)).getAsJsonObject();
		int min = current.get("experienceMin").getAsInt(), max = next.get("experienceMin").getAsInt();
		JsonObject level = new JsonObject();
		level.addProperty("level", index + 1);
		level.add("levelName", current.get("levelName"));
		level.add("nextLevelName", next.get("levelName"));
		level.addProperty("growthValue", experience);
		level.addProperty("experienceValue", Math.max(0, max - experience));
		level.addProperty("userExperienceMin", min);
		level.addProperty("userExperienceMax", max);
		level.add("levelEnum", levels);
		return level;
	}

	private static int sexCode(String sex) {
		return "MAN".equals(sex) ? 1 : "WOMAN".equals(sex) ? 2 : 0;
	}

	// ---- orders and films

	/** The next ticketed show of the user within remindTime hours from now, if any. */
	private JsonObject movieRemind(JsonObject user, int remindTime) {
		long now = System.currentTimeMillis();
		JsonObject remind = null;
		for (JsonElement e : b.where(b.list("orders"), "userId", text(user, "userId"))) {
			JsonObject order = e.getAsJsonObject();
			if (!"ticket".equals(text(order, "busiType")) || number(order, "showOrderStatus") != 3) continue;
			JsonObject basic = order.getAsJsonArray("subTicketOrderInfo").get(0).getAsJsonObject()
					.getAsJsonObject("subOrderBasicInfo");
			long playTime = basic.get("showTime").getAsLong();
			if (playTime < now || playTime - now > remindTime * 3600000L) continue;
			if (remind != null && remind.get("playTime").getAsLong() <= playTime) continue;
			JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", basic.get("cinemaId").getAsString());
			remind = new JsonObject();
			remind.add("orderId", order.get("orderId"));
			remind.add("filmName", basic.getAsJsonObject("movies").getAsJsonArray("movie").get(0).getAsJsonObject().get("name"));
			remind.addProperty("cinemaName", cinema == null ? "" : text(cinema, "cinemaName"));
			remind.addProperty("playTime", playTime);
		}
		return remind == null ? b.ok() : b.ok("movieRemind", remind);
	}

	private JsonObject films(JsonObject user, String list, LocalBackend.Request r) {
		JsonArray movies = new JsonArray();
		if (user.has(list)) {
			for (JsonElement id : user.getAsJsonArray(list)) {
				JsonObject film = b.first(b.list("films"), "filmId", id.getAsString());
				if (film == null) continue;
				String[] actors = text(film, "actors").split(",");
				JsonObject movie = new JsonObject();
				movie.addProperty("movieId", film.get("filmId").getAsInt());
				movie.add("nameCN", film.get("filmName"));
				movie.addProperty("score", Math.round(film.get("rate").getAsFloat() * 10));
				movie.add("shortComment", film.get("story"));
				movie.add("releaseDateStr", film.get("releaseDate"));
				movie.add("dircter", film.get("director"));
				movie.addProperty("actor1", actors[0]);
				movie.addProperty("actor2", actors.length > 1 ? actors[1] : "");
				movies.add(movie);
			}
		}
		return b.ok("count", movies.size(), "movie", page(movies, r));
	}

	private static JsonArray page(JsonArray all, LocalBackend.Request r) {
		int size = Math.max(1, r.intParam("pageSize", 20)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < all.size() && i < from + size; i++) page.add(all.get(i));
		return page;
	}

	// ---- robot

	/** Answers by the longest keyword found; a number picks one of the related questions of the conversation's last answer. */
	private JsonObject robotReply(String question, String conversationId) {
		if (conversationId.isEmpty()) conversationId = "C" + ids.getAndIncrement();
		JsonArray related = conversations.get(conversationId);
		if (question.matches("\\d+") && related != null) {
			int n = Integer.parseInt(question);
			if (n >= 1 && n <= related.size()) question = related.get(n - 1).getAsString();
		}
		JsonObject found = null;
		int longest = 0;
		for (JsonElement e : b.list("robotAnswers")) {
			for (JsonElement keyword : e.getAsJsonObject().getAsJsonArray("keywords")) {
				String k = keyword.getAsString();
				if (question.contains(k) && k.length() > longest) {
					found = e.getAsJsonObject();
					longest = k.length();
				}
			}
		}
		JsonObject response = new JsonObject();
		JsonArray next = found == null ? new JsonArray() : found.getAsJsonArray("related");
		response.addProperty("content", found != null ? text(found, "content")
				: "小百灵还不懂这个问题，请拨打客服电话" + text(b.data.getAsJsonObject("serviceCall"), "customerServiceCall"));
		response.add("relatedQuestions", next);
		conversations.put(conversationId, next);
		return b.ok("conversationId", conversationId, "robotResponse", response);
	}

	// ---- image code

	/** Segments a–g of a seven-segment digit (top, top right, bottom right, bottom, bottom left, top left, middle). */
	private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

	/** The image code drawn as seven-segment digits, dark on light, as a PNG. */
	private static ShellRoutes.Raw captcha(String code) {
		BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xf3f4f5));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(0x2c3e50));
		for (int i = 0; i < code.length(); i++) {
			int x = 8 + 24 * i, y = 6;
			String on = SEGMENTS[code.charAt(i) - '0'];
			if (on.indexOf('a') >= 0) g.fillRect(x, y, 14, 3);
			if (on.indexOf('b') >= 0) g.fillRect(x + 12, y, 3, 15);
			if (on.indexOf('c') >= 0) g.fillRect(x + 12, y + 13, 3, 15);
			if (on.indexOf('d') >= 0) g.fillRect(x, y + 25, 14, 3);
			if (on.indexOf('e') >= 0) g.fillRect(x - 1, y + 13, 3, 15);
			if (on.indexOf('f') >= 0) g.fillRect(x - 1, y, 3, 15);
			if (on.indexOf('g') >= 0) g.fillRect(x, y + 12, 14, 3);
		}
		g.dispose();
		return new ShellRoutes.Raw("image/png", ShellRoutes.encode(image));
	}

	// ---- helpers

	private static String text(JsonObject o, String field) {
		JsonElement v = o.get(field);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static int number(JsonObject o, String field) {
		JsonElement v = o.get(field);
		return v == null || v.isJsonNull() ? 0 : v.getAsInt();
	}
}
