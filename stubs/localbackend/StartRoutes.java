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
		b.route("/prompt/url_conf.api", r -> b.ok("consumerAgreement", b.url("/h5/agreement.html"),
				"refundDesc", b.url("/h5/refund.html")));
		b.route("/prompt/prompt_conf.api", r -> b.ok());
		b.route("/acm/get_seaticons_list.api", r -> b.ok("items", new JsonArray()));
		b.route("/acm/skins.api", r -> b.ok("skins", new JsonArray()));
		b.route("/commend/openapp_flashad.api", r -> b.ok("objects", new JsonArray()));
		b.route("/messagepush/devicetoken_active.api", r -> {
			b.log("device token active: " + r.param("deviceToken", ""));
			return b.ok();
		});
		b.route("/coupon/expiresoon.api", r -> b.ok("count", countOf(b, "coupons", r.param("member_id", ""))));
		b.route("/coupon/backendbindcount.api", r -> b.ok("count", countOf(b, "coupons", r.param("member_id", ""))));
		b.route("/card/user_card_to_expiry.api", r -> {
			JsonObject user = b.user(r);
			return b.ok("res", user == null ? 0 : countOf(b, "cards", user.get("userId").getAsString()));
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

	private static int countOf(LocalBackend b, String list, String userId) {
		return b.where(b.list(list), "userId", userId).size();
	}

	private static JsonObject merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
		return into;
	}
}
