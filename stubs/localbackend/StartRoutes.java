/*
 * Part of the backend stand-in (see LocalBackend): the paths of the program's start and main screen — the
 * gateway, the batch request and its sub-requests, the token check, the theatre box ad, the hot-note
 * badges and the app-version info.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StartRoutes {

	/** Hot-note types the app reports clicks with (AppConstants.activityHotNoteType / myHotNoteType). */
	static final String ACTIVITY_NOTE = "1", MY_NOTE = "2";

	public static void register(final LocalBackend b) {
		// device token -> hot-note types already clicked
		final Map<String, Set<String>> clicked = new ConcurrentHashMap<>();

		b.route("/gateway_info.api", r -> {
			JsonObject hosts = new JsonObject();
			for (String service : new String[]{"misc", "cinema", "user", "ticket", "payment", "card", "snack", "coupon",
					"activity", "activityMkt", "count", "log"}) {
				hosts.addProperty(service + "ApiHost", b.baseUrl());
			}
			return b.ok("localDnsInfo", hosts);
		});

		b.route("/batch_request.api", r -> {
			JsonArray results = new JsonArray();
			for (JsonElement element : new JsonParser().parse(r.param("postInfos", "[]")).getAsJsonArray()) {
				JsonObject info = element.getAsJsonObject();
				Map<String, String> params = new LinkedHashMap<>();
				if (info.has("params") && info.get("params").isJsonArray()) {
					for (JsonElement p : info.getAsJsonArray("params")) {
						JsonObject pair = p.getAsJsonObject();
						params.put(pair.get("key").getAsString(), pair.has("value") && !pair.get("value").isJsonNull()
								? pair.get("value").getAsString() : "");
					}
				}
				String path = info.get("path").getAsString();
				Object answer = b.answer(new LocalBackend.Request(path, params, r.headers));
				JsonObject result = new JsonObject();
				result.addProperty("path", path);
				result.addProperty("data", answer == null ? "" : b.gson.toJson(answer));
				results.add(result);
			}
			return b.ok("result", results);
		});

		LocalBackend.Route isLogin = r -> {
			JsonObject user = b.user(r);
			JsonObject answer = b.ok("success", user != null);
			if (user != null) {
				answer.addProperty("userId", user.get("userId").getAsString());
				answer.add("userInfo", userInfo(user));
			}
			return answer;
		};
		b.route("/user/islogin.api", isLogin);

		b.route("/commend/intheaters_boxad.api", r -> b.ok("objects", b.where(b.list("boxAds"), "cityId", r.param("cityId", ""))));

		b.route("/hotnote/info.api", r -> {
			Set<String> done = clicked.getOrDefault(r.param("deviceToken", ""), java.util.Collections.<String>emptySet());
			JsonObject notes = b.data.getAsJsonObject("hotNotes");
			return b.ok("activityHotNote", notes.get("activity").getAsBoolean() && !done.contains(ACTIVITY_NOTE),
					"myHotNote", notes.get("my").getAsBoolean() && !done.contains(MY_NOTE));
		});
		b.route("/hotnote/click.api", r -> {
			String type = r.param("type", "");
			if (!type.equals(ACTIVITY_NOTE) && !type.equals(MY_NOTE)) return b.fail(1, "unknown type");
			clicked.computeIfAbsent(r.param("deviceToken", ""), k -> ConcurrentHashMap.newKeySet()).add(type);
			return b.ok();
		});

		b.route("/appversion/info.api", r -> {
			JsonObject answer = b.ok();
			for (Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("appVersion").entrySet()) answer.add(e.getKey(), e.getValue());
			answer.addProperty("url", b.url(answer.get("url").getAsString()));
			return answer;
		});

		// sub-requests of the main screen's batch
		b.route("/prompt/service_call.api", r -> merge(b.ok(), b.data.getAsJsonObject("serviceCall")));
		b.route("/prompt/url_conf.api", r -> {
			JsonObject proxy = new JsonObject();
			proxy.addProperty("url", b.url("/picture/cut_picture"));
			return b.ok("consumerAgreement", b.url("/h5/agreement.html"), "refundDesc", b.url("/h5/refund.html"), "imgProxy", proxy);
		});
		b.route("/prompt/prompt_conf.api", r -> {
			JsonObject conf = b.data.getAsJsonObject("promptConf");
			return b.ok("snackExiredTime", conf.get("snackExiredTime").getAsString(), "refundInfoUrl", b.url("/h5/refund.html"));
		});
		b.route("/acm/get_seaticons_list.api", r -> {
			JsonArray items = new JsonArray();
			for (JsonElement e : b.list("seatIcons")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				item.addProperty("iconUrl", b.url(item.get("iconUrl").getAsString()));
				items.add(item);
			}
			return b.ok("items", items);
		});
		b.route("/acm/skins.api", r -> {
			JsonArray skins = new JsonArray();
			for (JsonElement e : b.list("skins")) {
				JsonObject skin = new JsonObject();
				skin.add("version", e.getAsJsonObject().get("version"));
				skin.addProperty("url", b.url(e.getAsJsonObject().get("url").getAsString()));
				skins.add(skin);
			}
			return b.ok("skins", skins);
		});
		b.route("/commend/openapp_flashad.api", r -> {
			JsonArray ads = new JsonArray();
			long now = System.currentTimeMillis();
			for (JsonElement e : b.list("flashAds")) {
				JsonObject ad = e.getAsJsonObject();
				if (ad.get("startTime").getAsLong() > now || ad.get("endTime").getAsLong() < now) continue;
				ad = ad.deepCopy();
				ad.addProperty("imgUrl", b.url(ad.get("imgUrl").getAsString()));
				ads.add(ad);
			}
			return b.ok("objects", ads);
		});
		b.route("/messagepush/devicetoken_active.api", r -> {
			b.log("device token active: " + r.param("deviceToken", ""));
			return b.ok();
		});
		b.route("/coupon/expiresoon.api", r -> {
			int count = 0;
			for (JsonElement e : b.where(b.list("coupons"), "userId", r.param("member_id", ""))) {
				if (!e.getAsJsonObject().get("used").getAsBoolean() && expiresSoon(e.getAsJsonObject())) count++;
			}
			return b.ok("count", count);
		});
		b.route("/coupon/backendbindcount.api", r -> b.ok("count",
				b.where(b.where(b.list("coupons"), "userId", r.param("member_id", "")), "boundBy", "backend").size()));
		b.route("/card/user_card_to_expiry.api", r -> {
			JsonObject user = b.user(r);
			int count = 0;
			if (user != null) {
				for (JsonElement e : b.where(b.list("cards"), "userId", user.get("userId").getAsString())) {
					if (expiresSoon(e.getAsJsonObject())) count++;
				}
			}
			return b.ok("res", count);
		});
	}

	static JsonObject userInfo(JsonObject user) {
		JsonObject info = new JsonObject();
		info.addProperty("uid", user.get("userId").getAsString());
		info.addProperty("mobile", user.get("mobile").getAsString());
		info.addProperty("nickName", user.get("nickName").getAsString());
		info.addProperty("setBirthday", !user.get("birthday").getAsString().isEmpty());
		return info;
	}

	/** Whether a coupon's or card's expireDate (yyyy-MM-dd, its last day) is today or within SOON_DAYS. */
	private static boolean expiresSoon(JsonObject item) {
		java.time.LocalDate last = java.time.LocalDate.parse(item.get("expireDate").getAsString()), today = java.time.LocalDate.now();
		return !last.isBefore(today) && !last.isAfter(today.plusDays(ShellRoutes.SOON_DAYS));
	}

	private static JsonObject merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
		return into;
	}
}
