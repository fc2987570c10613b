/*
 * Part of the backend replacement (see LocalBackend): the activity tab's paths. The running activities of a
 * city, an activity's settings (comments, sharing), its comments with likes and replies, and its lottery:
 * a draw uses one of the user's chances and records the prize among the user's prizes.
 * State: "activities" (seed), "activityComments", "activityReplies", "lotteryDraws", "prizes".
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public final class ActivitiesRoutes {
	static final int NOT_LOGGED_IN = 401, NO_SUCH_ACTIVITY = 404, REFUSED = 403;
	/** Page size when the request's is not a number. */
	static final int PAGE_SIZE = 10;

	private ActivitiesRoutes() {
	}

	public static void register(LocalBackend b) {
		AtomicLong ids = new AtomicLong(System.currentTimeMillis());

		b.route("/activity/activity_list.api", r -> {
			long now = System.currentTimeMillis();
			JsonArray shown = new JsonArray();
			for (JsonElement e : b.where(b.list("activities"), "cityId", r.param("cityId", ""))) {
				JsonObject activity = e.getAsJsonObject();
				if (activity.get("endTime").getAsLong() <= now) continue;
				JsonObject item = activity.deepCopy();
				item.addProperty("currentTime", now);
				item.addProperty("url", b.url(activity.get("url").getAsString()));
				item.addProperty("imgUrl", b.url(activity.get("imgUrl").getAsString()));
				shown.add(item);
			}
			return b.ok("activityTabs", new JsonArray(), "activityList", shown);
		});

		b.route("/activitylottery/get_by_id.api", r -> {
			JsonObject activity = b.first(b.list("activities"), "activityId", r.param("activityId", ""));
			if (activity == null) return b.fail(NO_SUCH_ACTIVITY, "没有这个活动");
			JsonObject user = b.user(r);
			return b.ok("activityName", activity.get("title").getAsString(), "note", activity.get("note").getAsString(),
					"shareImage", activity.get("shareImage").getAsString(), "canComment", activity.get("canComment").getAsBoolean(),
					"canShare", activity.get("canShare").getAsBoolean(),
					"remainingChances", user == null ? 0 : remainingChances(b, activity, user));
		});

		b.route("/activitylottery/draw.api", r -> signedIn(b, r, user -> {
			JsonObject activity = b.first(b.list("activities"), "activityId", r.param("activityId", ""));
			if (activity == null) return b.fail(NO_SUCH_ACTIVITY, "没有这个活动");
			int remaining = remainingChances(b, activity, user);
			if (remaining <= 0) return b.fail(REFUSED, "抽奖机会已用完");
			JsonArray prizeNames = activity.getAsJsonArray("prizeNames");
			String prizeName = prizeNames.get(b.list("lotteryDraws").size() % prizeNames.size()).getAsString();
			JsonObject draw = new JsonObject();
			draw.addProperty("activityId", activity.get("activityId").getAsString());
			draw.addProperty("userId", user.get("userId").getAsString());
			b.list("lotteryDraws").add(draw);
			JsonObject prize = new JsonObject();
			prize.addProperty("lotteryId", "L" + ids.incrementAndGet());
			prize.addProperty("activityId", activity.get("activityId").getAsString());
			prize.addProperty("userId", user.get("userId").getAsString());
			prize.addProperty("prizeName", prizeName);
			prize.addProperty("imgUrl", "");
			prize.addProperty("prizeDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			prize.addProperty("needAddress", false);
			prize.addProperty("address", "");
			b.list("prizes").add(prize);
			return b.ok("prizeName", prizeName, "remainingChances", remaining - 1);
		}));

		b.route("/activity/comment_list.api", r -> {
			JsonObject user = b.user(r);
			List<JsonObject> all = newestFirst(b.where(b.list("activityComments"), "activityId", r.param("activityId", "")));
			List<JsonObject> liked = new ArrayList<>();
			for (JsonObject comment : all) if (comment.getAsJsonArray("likes").size() > 0) liked.add(comment);
			liked.sort((x, y) -> y.getAsJsonArray("likes").size() - x.getAsJsonArray("likes").size());
			JsonArray hottest = new JsonArray();
			for (JsonObject comment : liked.subList(0, Math.min(3, liked.size()))) hottest.add(comment(b, comment, user));
			JsonArray latest = new JsonArray();
			for (JsonObject comment : page(all, r)) latest.add(comment(b, comment, user));
			return b.ok("latestTotalCount", all.size(), "hottestCommentList", hottest, "latestCommentList", latest);
		});

		b.route("/activity/comment.api", r -> signedIn(b, r, user -> {
			JsonObject activity = b.first(b.list("activities"), "activityId", r.param("activityId", ""));
			if (activity == null) return b.fail(NO_SUCH_ACTIVITY, "没有这个活动");
			if (!activity.get("canComment").getAsBoolean()) return b.fail(REFUSED, "该活动暂不支持评论");
			String content = r.param("content", "").trim();
			if (content.isEmpty()) return b.fail(REFUSED, "评论内容不能为空");
			JsonObject comment = entry(ids, user, content);
			comment.addProperty("commentId", ids.incrementAndGet());
			comment.addProperty("activityId", activity.get("activityId").getAsString());
			b.list("activityComments").add(comment);
			return b.ok("commentId", comment.get("commentId").getAsLong());
		}));

		b.route("/activity/comment_like.api", r -> signedIn(b, r, user -> {
			JsonObject comment = b.first(b.list("activityComments"), "commentId", r.param("commentId", ""));
			if (comment == null) return b.fail(NO_SUCH_ACTIVITY, "没有这条评论");
			JsonArray likes = comment.getAsJsonArray("likes");
			String userId = user.get("userId").getAsString();
			boolean liked = indexOf(likes, userId) >= 0;
			if ("1".equals(r.param("isLike")) && !liked) likes.add(userId);
			if ("0".equals(r.param("isLike")) && liked) likes.remove(indexOf(likes, userId));
			return b.ok("likeNum", likes.size());
		}));

		b.route("/activity/comment_reply.api", r -> signedIn(b, r, user -> {
			String commentId = r.param("commentId", "");
			if (b.first(b.list("activityComments"), "commentId", commentId) == null) return b.fail(NO_SUCH_ACTIVITY, "没有这条评论");
			String content = r.param("replyContent", "").trim();
			if (content.isEmpty()) return b.fail(REFUSED, "回复内容不能为空");
			JsonObject reply = entry(ids, user, content);
			reply.addProperty("replyId", ids.incrementAndGet());
			reply.addProperty("commentId", Long.parseLong(commentId));
			b.list("activityReplies").add(reply);
			return b.ok("replyId", reply.get("replyId").getAsLong());
		}));

		b.route("/activity/comment_reply_list.api", r -> {
			JsonObject user = b.user(r);
			JsonArray infos = new JsonArray();
			for (String commentId : r.param("commentIds", "").split(",")) {
				List<JsonObject> all = newestFirst(b.where(b.list("activityReplies"), "commentId", commentId));
				JsonArray replies = new JsonArray();
				for (JsonObject reply : page(all, r)) replies.add(comment(b, reply, user));
				JsonObject info = new JsonObject();
				info.addProperty("totalCount", all.size());
				info.add("commentReplyList", replies);
				infos.add(info);
			}
			return b.ok("resultReplyInfo", infos);
		});
	}

	private static Object signedIn(LocalBackend b, LocalBackend.Request r, Function<JsonObject, Object> then) {
		JsonObject user = b.user(r);
		return user == null ? b.fail(NOT_LOGGED_IN, "请先登录") : then.apply(user);
	}

	private static int remainingChances(LocalBackend b, JsonObject activity, JsonObject user) {
		int used = 0;
		for (JsonElement e : b.where(b.list("lotteryDraws"), "activityId", activity.get("activityId").getAsString())) {
			if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("userId").getAsString())) used++;
		}
		return activity.get("chances").getAsInt() - used;
	}

	/** A new comment or reply of the user. */
	private static JsonObject entry(AtomicLong ids, JsonObject user, String content) {
		JsonObject entry = new JsonObject();
		entry.addProperty("userId", user.get("userId").getAsString());
		entry.addProperty("content", content);
		entry.addProperty("time", System.currentTimeMillis());
		entry.add("likes", new JsonArray());
		return entry;
	}

	/** A comment or reply in the fields the app's comment bean reads; users are numbered by the digits of their id. */
	private static JsonObject comment(LocalBackend b, JsonObject entry, JsonObject viewer) {
		JsonObject author = b.first(b.list("users"), "userId", entry.get("userId").getAsString());
		JsonObject comment = new JsonObject();
		comment.addProperty("commentId", entry.has("replyId") ? entry.get("replyId").getAsLong() : entry.get("commentId").getAsLong());
		comment.addProperty("userId", Integer.parseInt("0" + entry.get("userId").getAsString().replaceAll("\\D", "")));
		comment.addProperty("userName", author == null ? "" : author.get("nickName").getAsString());
		comment.addProperty("headUrl", author == null ? "" : author.get("avatarUrl").getAsString());
		comment.addProperty("customLabel", author == null ? "" : author.get("customLabel").getAsString());
		comment.addProperty("commentTime", entry.get("time").getAsLong());
		comment.addProperty("commentContent", entry.get("content").getAsString());
		JsonArray likes = entry.has("likes") ? entry.getAsJsonArray("likes") : new JsonArray();
		comment.addProperty("likeNum", likes.size());
		comment.addProperty("replyNum", entry.has("replyId") ? 0
				: b.where(b.list("activityReplies"), "commentId", entry.get("commentId").getAsString()).size());
		comment.addProperty("isLike", viewer != null && indexOf(likes, viewer.get("userId").getAsString()) >= 0);
		return comment;
	}

	private static List<JsonObject> newestFirst(JsonArray array) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : array) list.add(e.getAsJsonObject());
		list.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
		return list;
	}

	/** The page asked for (pageIndex from 1, pageSize, PAGE_SIZE when it is no number). */
	private static List<JsonObject> page(List<JsonObject> all, LocalBackend.Request r) {
		int size = r.intParam("pageSize", PAGE_SIZE);
		if (size <= 0) size = PAGE_SIZE;
		int from = Math.max(0, r.intParam("pageIndex", 1) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static int indexOf(JsonArray array, String value) {
		for (int i = 0; i < array.size(); i++) if (array.get(i).getAsString().equals(value)) return i;
		return -1;
	}
}
