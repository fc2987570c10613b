/*
 * Part of the backend stand-in (see LocalBackend): the paths of films and cinemas — the city list, the
 * city of a position, the cinemas of a city nearest first (distance computed from the position asked with),
 * the films now showing and coming in a city with their banners and notice, want-to-see, a film's detail, cast, stills, trailers,
 * activities, comments with likes and replies, scoring, the share picture, the showtimes of a cinema and of a
 * film across the cinemas of a city, and the cinema detail and tips.
 *
 * Answers are built from the seed (cities, cinemas, films, halls, showtimes, comments, ...) in the field names
 * of the beans the app reads. Want-to-see, scores, comments, likes and replies of signed-in users change the
 * state ("users", "comments", "replies").
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class FilmRoutes {

	static final int NOT_LOGGED_IN = 401, NO_SUCH_FILM = 404;
	/** want-to-see flags of /user/wanna.api */
	static final String WANT = "1", CANCEL_WANT = "2";
	/** film states of /showtime/location_film_ticket_v6_4.api and the hot list's ticket field */
	static final int ON_SALE = 1, PRESELL = 2;
	static final double EARTH_RADIUS = 6378137.0;

	private final LocalBackend b;
	private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 10);

	private FilmRoutes(LocalBackend b) {
		this.b = b;
	}

	public static void register(final LocalBackend b) {
		new FilmRoutes(b).routes();
	}

	private void routes() {
		// cities and cinemas
		b.route("/homepage/city.api", r -> {
			JsonArray cities = new JsonArray();
			for (JsonElement e : b.list("cities")) {
				JsonObject city = e.getAsJsonObject();
				JsonObject item = new JsonObject();
				item.addProperty("id", Integer.parseInt(text(city, "cityId")));
				item.add("name", city.get("cityName"));
				item.add("pinyinFull", city.get("pinyin"));
				item.addProperty("pinyinShort", text(city, "pinyin").substring(0, 1));
				item.addProperty("count", b.where(b.list("cinemas"), "cityId", text(city, "cityId")).size());
				cities.add(item);
			}
			return b.ok("city", cities);
		});
		b.route("/homepage/city_point.api", r -> cityAt(coordinate(r, "lat"), coordinate(r, "lon")));
		b.route("/cinema/by_locationid_v6_4.api", r -> b.ok("cinemaInfoList",
				cinemaList(r.param("locationId", ""), coordinate(r, "lat"), coordinate(r, "lon"))));
		LocalBackend.Route cinemaById = r -> {
			JsonObject answer = b.ok("cinemaBriefInfo", briefs(r.param("cinemaids", "")));
			JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", r.param("cinemaid", ""));
			if (cinema != null) answer.add("cinemaDetial", detail(cinema));
			return answer;
		};
		b.route("/cinema/by_cinemaid.api", cinemaById);
		b.route("/cinema/by_cinemaids.api", cinemaById);
		b.route("/prompt/tips.api", r -> {
			JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", r.param("cinemaId", ""));
			return cinema == null ? b.fail(NO_SUCH_FILM, "没有这家影院") : b.ok("showTip", text(cinema, "tip"));
		});

		// film lists
		b.route("/movie/hot_show_v6_4.api", r -> b.ok("hotMovie", hotMovies(r.param("cityId", ""), r.param("cinemaId", ""), b.user(r))));
		b.route("/movie/coming_v6_4.api", r -> {
			String cityId = r.param("cityId", "");
			List<JsonObject> coming = new ArrayList<>();
			for (JsonElement e : b.list("films")) {
				if (!e.getAsJsonObject().get("showing").getAsBoolean()) coming.add(e.getAsJsonObject());
			}
			coming.sort(Comparator.comparing(f -> text(f, "releaseDate")));
			JsonArray incoming = new JsonArray();
			for (JsonObject film : coming) incoming.add(comingFilm(film, cityId));
			// the films most wanted make the attention row
			List<JsonObject> wanted = new ArrayList<>(coming);
			wanted.sort((x, y) -> wantCount(y) - wantCount(x));
			JsonArray attention = new JsonArray();
			for (JsonObject film : wanted.subList(0, Math.min(2, wanted.size()))) attention.add(comingFilm(film, cityId));
			return b.ok("attention", attention, "incomingMovie", incoming);
		});
		b.route("/commend/movies_banner.api", r -> {
			JsonArray objects = new JsonArray();
			for (JsonElement e : b.where(b.list("boxAds"), "cityId", r.param("cityId", ""))) {
				JsonObject ad = e.getAsJsonObject();
				JsonObject banner = new JsonObject();
				banner.addProperty("commendId", ad.get("commendId").getAsInt());
				banner.addProperty("imgUrl", b.url(text(ad, "image")));
				banner.addProperty("url", "");
				banner.addProperty("filmId", 0);
				objects.add(banner);
			}
			return b.ok("objects", objects);
		});
		b.route("/commend/intheaters_message.api", r -> b.ok("objects", b.list("notices")));

		// want to see
		b.route("/user/want_see.api", r -> signedIn(r, user -> {
			JsonArray movies = new JsonArray();
			for (JsonElement id : wantSee(user)) {
				JsonObject film = film(id.getAsString());
				if (film == null) continue;
				JsonObject movie = new JsonObject();
				movie.addProperty("movieId", Integer.parseInt(id.getAsString()));
				movie.add("nameCN", film.get("filmName"));
				movie.addProperty("coverUrl", cover(film));
				movie.add("releaseDateStr", film.get("releaseDate"));
				movies.add(movie);
			}
			return b.ok("movie", movies);
		}));
		b.route("/user/wanna.api", r -> signedIn(r, user -> {
			String filmId = r.param("movieId", "");
			if (film(filmId) == null) return b.fail(NO_SUCH_FILM, "没有这部影片");
			JsonArray want = wantSee(user);
			boolean wanted = contains(want, filmId);
			String flag = r.param("flag", "");
			if (WANT.equals(flag) && !wanted) {
				want.add(filmId);
			} else if (CANCEL_WANT.equals(flag) && wanted) {
				for (int i = 0; i < want.size(); i++) if (want.get(i).getAsString().equals(filmId)) want.remove(i--);
			} else if (!WANT.equals(flag) && !CANCEL_WANT.equals(flag)) {
				return b.fail(1, "flag");
			}
			return b.ok("result", true, "wantSeeCount", wantCount(film(filmId)));
		}));
		b.route("/user/movie_status.api", r -> signedIn(r, user -> {
			String filmId = r.param("movieId", "");
			JsonObject mine = userComment(filmId, text(user, "userId"));
			return b.ok("wantSee", contains(wantSee(user), filmId), "hasSeen", user.has("seen") && contains(user.getAsJsonArray("seen"), filmId),
					"score", mine == null ? 0 : (int) Math.round(mine.get("score").getAsDouble()),
					"comment", mine == null ? "" : text(mine, "content"), "wantSeeCount", film(filmId) == null ? 0 : wantCount(film(filmId)));
		}));

		// film detail
		b.route("/movie/movie_detail.api", r -> {
			JsonObject film = film(r.param("movieId", ""));
			return film == null ? b.fail(NO_SUCH_FILM, "没有这部影片") : b.ok("movieDetail", movieDetail(film));
		});
		b.route("/showtime/location_film_ticket_v6_4.api", r -> {
			JsonArray tickets = new JsonArray();
			for (String filmId : r.param("filmIds", "").split(",")) {
				JsonObject film = film(filmId.trim());
				if (film == null) continue;
				JsonObject ticket = new JsonObject();
				ticket.addProperty("hasTicket", !showtimes(filmId.trim(), r.param("locationId", ""), null).isEmpty());
				ticket.addProperty("filmState", film.get("showing").getAsBoolean() ? ON_SALE : PRESELL);
				tickets.add(ticket);
			}
			return b.ok("filmTicketList", tickets);
		});
		b.route("/activity/film_detail.api", r -> b.ok("propertyList", b.where(b.list("filmActivities"), "filmId", r.param("filmId", ""))));
		b.route("/movie/movie_actors.api", r -> {
			JsonObject film = film(r.param("movieId", ""));
			if (film == null) return b.fail(NO_SUCH_FILM, "没有这部影片");
			JsonArray types = new JsonArray();
			types.add(starType("导演", "Director", names(film, "director"), false));
			types.add(starType("演员", "Actor", names(film, "actors"), true));
			JsonObject total = new JsonObject();
			total.add("types", types);
			return b.ok("movieStarsTotal", total);
		});
		b.route("/movie/image.api", r -> {
			JsonObject media = media(r.param("movieId", ""));
			JsonObject all = new JsonObject();
			all.add("imageTypes", media == null ? new JsonArray() : media.getAsJsonArray("imageTypes"));
			JsonArray images = new JsonArray();
			if (media != null) {
				for (JsonElement e : media.getAsJsonArray("images")) {
					JsonObject image = e.getAsJsonObject().deepCopy();
					image.addProperty("image", b.url(text(image, "image")));
					images.add(image);
				}
			}
			all.add("images", images);
			return b.ok("photoAll", all);
		});
		b.route("/movie/video.api", r -> {
			JsonObject media = media(r.param("movieId", ""));
			JsonArray videos = new JsonArray();
			if (media != null) {
				for (JsonElement e : media.getAsJsonArray("videos")) {
					JsonObject video = e.getAsJsonObject().deepCopy();
					video.addProperty("image", b.url(text(video, "image")));
					video.addProperty("url", b.url(text(video, "url")));
					videos.add(video);
				}
			}
			return b.ok("videos", videos);
		});
		b.route("/movie/share_movie_pic.api", r -> {
			JsonObject answer = new JsonObject();
			boolean known = film(r.param("movieId", "")) != null;
			// the bean's own field names (SavePhotoBean)
			answer.addProperty("mBizCode", known ? 0 : NO_SUCH_FILM);
			answer.addProperty("mBizMsg", known ? "成功" : "没有这部影片");
			if (known) answer.addProperty("mPic", qrPicture(b.url("/film/" + r.param("movieId", ""))));
			return answer;
		});

		// comments
		b.route("/movie/review/last_comments.api", r -> {
			List<JsonObject> all = comments(r.param("movieId", ""));
			JsonArray shown = new JsonArray();
			for (JsonObject comment : all.subList(0, Math.min(3, all.size()))) shown.add(filmComment(comment, b.user(r)));
			return b.ok("allCommentCount", all.size(), "movieComment", shown);
		});
		b.route("/movie/review/getComments.api", r -> {
			List<JsonObject> all = comments(r.param("movieId", ""));
			int page = Math.max(1, r.intParam("pageIndex", 1)), size = Math.max(1, r.intParam("pageSize", 20));
			JsonObject user = b.user(r);
			JsonArray hot = new JsonArray();
			if (page == 1) {
				List<JsonObject> liked = new ArrayList<>();
				for (JsonObject comment : all) if (comment.getAsJsonArray("likes").size() > 0) liked.add(comment);
				liked.sort((x, y) -> y.getAsJsonArray("likes").size() - x.getAsJsonArray("likes").size());
				for (JsonObject comment : liked.subList(0, Math.min(3, liked.size()))) hot.add(filmComment(comment, user));
			}
			JsonArray fresh = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) fresh.add(filmComment(all.get(i), user));
			return b.ok("hotComments", hot, "newComments", fresh, "totalCount", all.size());
		});
		b.route("/movie/review/comment_like.api", r -> signedIn(r, user -> {
			JsonObject comment = b.first(b.list("comments"), "commentId", r.param("commentId", ""));
			if (comment == null) return b.fail(NO_SUCH_FILM, "没有这条评论");
			JsonArray likes = comment.getAsJsonArray("likes");
			String userId = text(user, "userId");
			boolean liked = contains(likes, userId);
			if ("1".equals(r.param("flag")) && !liked) likes.add(userId);
			if ("0".equals(r.param("flag")) && liked) remove(likes, userId);
			return b.ok();
		}));
		b.route("/movie/review/score_comment.api", r -> signedIn(r, user -> {
			String filmId = r.param("movieId", "");
			if (film(filmId) == null) return b.fail(NO_SUCH_FILM, "没有这部影片");
			double score;
			try {
				score = Double.parseDouble(r.param("score", "0"));
			} catch (NumberFormatException e) {
				score = 0;
			}
			if (score <= 0 || score > 10) return b.fail(1, "评分应在0到10分之间");
			JsonObject comment = userComment(filmId, text(user, "userId"));
			if (comment == null) {
				comment = new JsonObject();
				comment.addProperty("commentId", String.valueOf(ids.incrementAndGet()));
				comment.addProperty("filmId", filmId);
				comment.addProperty("userId", text(user, "userId"));
				comment.add("likes", new JsonArray());
				b.list("comments").add(comment);
			}
			comment.addProperty("score", score);
			comment.addProperty("content", r.param("comment", ""));
			comment.addProperty("time", System.currentTimeMillis());
			return b.ok("result", true, "tip", "评分成功");
		}));
		b.route("/movie/review/find_comment_replys.api", r -> {
			List<JsonObject> replies = new ArrayList<>();
			for (JsonElement e : b.where(b.list("replies"), "commentId", r.param("commentIds", ""))) replies.add(e.getAsJsonObject());
			replies.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
			int page = Math.max(1, r.intParam("pageIndex", 1)), size = Math.max(1, r.intParam("pageSize", 20));
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(replies.size(), page * size); i++) list.add(reply(replies.get(i)));
			JsonObject info = new JsonObject();
			info.add("replyInfoList", list);
			info.addProperty("totalCount", replies.size());
			JsonArray infos = new JsonArray();
			infos.add(info);
			return b.ok("replyInfo", infos);
		});
		b.route("/movie/review/comment_reply.api", r -> signedIn(r, user -> {
			String commentId = r.param("commentId", "");
			if (b.first(b.list("comments"), "commentId", commentId) == null) return b.fail(NO_SUCH_FILM, "没有这条评论");
			String content = r.param("replyContent", "");
			if (content.trim().isEmpty()) return b.fail(1, "回复内容不能为空");
			JsonObject reply = new JsonObject();
			reply.addProperty("replyId", ids.incrementAndGet());
			reply.addProperty("commentId", commentId);
			reply.addProperty("userId", text(user, "userId"));
			reply.addProperty("content", content);
			reply.addProperty("time", System.currentTimeMillis());
			b.list("replies").add(reply);
			return b.ok("replyId", reply.get("replyId").getAsLong(), "replyNum", b.where(b.list("replies"), "commentId", commentId).size());
		}));

		// showtimes
		b.route("/showtime/by_cinema.api", r -> b.ok("showtimeFilmInf", cinemaShowtimes(r.param("cinemaId", ""))));
		b.route("/movie/movie_brief.api", r -> {
			JsonArray briefs = new JsonArray();
			for (String filmId : r.param("movieIds", "").split(",")) {
				JsonObject film = film(filmId.trim());
				if (film == null) continue;
				JsonObject brief = new JsonObject();
				brief.addProperty("id", Integer.parseInt(filmId.trim()));
				brief.add("nameCN", film.get("filmName"));
				brief.addProperty("duration", text(film, "duration"));
				brief.addProperty("coverUrl", cover(film));
				brief.add("categaries", new JsonArray());
				briefs.add(brief);
			}
			return b.ok("movieBrief", briefs);
		});
		b.route("/mkt/activity/reminders.api", r -> {
			JsonArray res = new JsonArray();
			for (String id : r.param("dids", "").split(",")) res.addAll(b.where(b.list("showtimeReminders"), "showtimeId", id.trim()));
			return b.ok("res", res);
		});
		b.route("/commend/get_salecard_tip.api", r -> b.ok("objects", b.where(b.list("saleCardTips"), "cinemaId", r.param("cinemaId", ""))));
		b.route("/cinema/by_filmid_v6_4.api", r -> filmShowtimes(r.param("filmId", ""), r.param("locationId", "")));
	}

	// ---- cinemas

	private JsonArray cinemaList(String cityId, double lat, double lon) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : b.where(b.list("cinemas"), "cityId", cityId)) {
			JsonObject cinema = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("storeId", Long.parseLong(text(cinema, "cinemaId")));
			item.add("cinemaName", cinema.get("cinemaName"));
			item.add("address", cinema.get("address"));
			item.addProperty("distance", Double.isNaN(lat) || Double.isNaN(lon) ? 0
					: Math.round(distance(lat, lon, cinema.get("latitude").getAsDouble(), cinema.get("longitude").getAsDouble())));
			found.add(item);
		}
		found.sort(Comparator.comparingDouble(c -> c.get("distance").getAsDouble()));
		JsonArray list = new JsonArray();
		for (JsonObject item : found) list.add(item);
		return list;
	}

	/** The city of a position (the city of the seeded cinema nearest to it), in the fields of the app's LocationRaw. */
	private JsonObject cityAt(double lat, double lon) {
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement e : Double.isNaN(lat) || Double.isNaN(lon) ? new JsonArray() : b.list("cinemas")) {
			JsonObject cinema = e.getAsJsonObject();
			double d = distance(lat, lon, cinema.get("latitude").getAsDouble(), cinema.get("longitude").getAsDouble());
			if (d < best) {
				best = d;
				nearest = cinema;
			}
		}
		JsonObject city = nearest == null ? null : b.first(b.list("cities"), "cityId", text(nearest, "cityId"));
		if (city == null) return b.ok("isLocated", false);
		return b.ok("isLocated", true, "latitude", lat, "longitude", lon, "cityId", text(city, "cityId"),
				"name", text(city, "cityName"), "alias", text(city, "cityName"));
	}

	/** A position parameter, NaN when absent or not a place on earth (the app sends 0 or its "unknown" marker). */
	private static double coordinate(LocalBackend.Request r, String name) {
		try {
			double value = Double.parseDouble(r.param(name, ""));
			return value == 0 || Math.abs(value) < 1e-300 || Math.abs(value) > 180 ? Double.NaN : value;
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.toRadians(lat1), c = Math.toRadians(lat2);
		double dLat = c - a, dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a) * Math.cos(c) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	private JsonArray briefs(String cinemaIds) {
		JsonArray found = new JsonArray();
		for (String id : cinemaIds.split(",")) {
			JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", id.trim());
			if (cinema == null) continue;
			JsonObject brief = new JsonObject();
			brief.addProperty("storeId", Integer.parseInt(id.trim()));
			brief.add("cinemaName", cinema.get("cinemaName"));
			brief.add("address", cinema.get("address"));
			brief.add("baiduLatitude", cinema.get("latitude"));
			brief.add("baiduLongitude", cinema.get("longitude"));
			brief.add("firstTel", cinema.get("phone"));
			JsonArray features = new JsonArray();
			int i = 0;
			for (JsonElement f : features(cinema)) {
				JsonObject feature = new JsonObject();
				feature.addProperty("id", String.valueOf(++i));
				feature.add("name", f.getAsJsonObject().get("name"));
				features.add(feature);
			}
			brief.add("featureFacility", features);
			found.add(brief);
		}
		return found;
	}

	private JsonObject detail(JsonObject cinema) {
		JsonObject detail = new JsonObject();
		detail.add("cinemaName", cinema.get("cinemaName"));
		detail.add("address", cinema.get("address"));
		detail.add("firstTel", cinema.get("phone"));
		detail.add("baiduLatitude", cinema.get("latitude"));
		detail.add("baiduLongitude", cinema.get("longitude"));
		detail.addProperty("trafficLine", text(cinema, "traffic"));
		detail.addProperty("couponInfo", text(cinema, "coupons"));
		detail.add("featureFacility", features(cinema));
		return detail;
	}

	private static JsonArray features(JsonObject cinema) {
		return cinema.has("features") ? cinema.getAsJsonArray("features") : new JsonArray();
	}

	// ---- films

	private JsonObject film(String filmId) {
		return b.first(b.list("films"), "filmId", filmId);
	}

	private JsonObject media(String filmId) {
		return b.first(b.list("filmMedia"), "filmId", filmId);
	}

	private String cover(JsonObject film) {
		return b.url("/img/film/" + text(film, "filmId") + ".jpg");
	}

	/** The seed's count and every user who wants to see the film. */
	private int wantCount(JsonObject film) {
		int count = film.get("wantCount").getAsInt();
		for (JsonElement e : b.list("users")) {
			if (contains(wantSee(e.getAsJsonObject()), text(film, "filmId"))) count++;
		}
		return count;
	}

	private static JsonArray wantSee(JsonObject user) {
		if (!user.has("wantSee")) user.add("wantSee", new JsonArray());
		return user.getAsJsonArray("wantSee");
	}

	private JsonArray hotMovies(String cityId, String cinemaId, JsonObject user) {
		JsonArray hot = new JsonArray();
		for (JsonElement e : b.list("films")) {
			JsonObject film = e.getAsJsonObject();
			if (!film.get("showing").getAsBoolean()) continue;
			String filmId = text(film, "filmId");
			List<JsonObject> shows = showtimes(filmId, cityId, cinemaId.isEmpty() ? null : cinemaId);
			JsonObject movie = new JsonObject();
			movie.addProperty("movieId", Integer.parseInt(filmId));
			movie.add("nameCN", film.get("filmName"));
			movie.addProperty("coverUrl", cover(film));
			movie.addProperty("shortComment", text(film, "story"));
			movie.addProperty("ticket", shows.isEmpty() ? 0 : ON_SALE);
			movie.addProperty("video", media(filmId) != null && media(filmId).getAsJsonArray("videos").size() > 0);
			movie.addProperty("wantedCount", wantCount(film));
			movie.addProperty("actors", text(film, "actors").replace(",", " "));
			movie.add("rating", film.get("rate"));
			movie.addProperty("ratingCount", comments(filmId).size());
			movie.addProperty("editionIds", text(film, "editions"));
			movie.addProperty("showType", "");
			movie.add("genreIds", film.get("type"));
			movie.add("releaseDateStr", film.get("releaseDate"));
			movie.addProperty("releaseDate", day(text(film, "releaseDate")));
			// the cinema view's list also wants the first show and every show time
			JsonArray times = new JsonArray();
			for (JsonObject show : shows) times.add(String.valueOf(realTime(show)));
			movie.addProperty("playDate", shows.isEmpty() ? day(text(film, "releaseDate")) : realTime(shows.get(0)));
			movie.add("showTimes", times);
			hot.add(movie);
		}
		return hot;
	}

	private JsonObject comingFilm(JsonObject film, String cityId) {
		String filmId = text(film, "filmId");
		JsonObject movie = new JsonObject();
		movie.addProperty("movieId", Integer.parseInt(filmId));
		movie.add("nameCN", film.get("filmName"));
		movie.addProperty("coverUrl", cover(film));
		movie.addProperty("shortComment", text(film, "story"));
		movie.addProperty("ticket", !showtimes(filmId, cityId, null).isEmpty());
		movie.addProperty("video", media(filmId) != null && media(filmId).getAsJsonArray("videos").size() > 0);
		movie.addProperty("wantedCount", wantCount(film));
		movie.addProperty("actors", text(film, "actors").replace(",", " "));
		movie.addProperty("editionIds", text(film, "editions"));
		movie.addProperty("showType", "");
		movie.add("genreIds", film.get("type"));
		movie.add("releaseDateStr", film.get("releaseDate"));
		movie.addProperty("releaseDate", day(text(film, "releaseDate")));
		movie.add("director", film.get("director"));
		return movie;
	}

	private JsonObject movieDetail(JsonObject film) {
		String filmId = text(film, "filmId");
		JsonObject media = media(filmId);
		JsonObject detail = new JsonObject();
		detail.addProperty("movieId", Long.parseLong(filmId));
		detail.add("nameCN", film.get("filmName"));
		detail.addProperty("nameEN", text(film, "nameEn"));
		detail.addProperty("editions", text(film, "editions"));
		detail.addProperty("wantedCount", wantCount(film));
		detail.addProperty("photoCount", media == null ? 0 : media.getAsJsonArray("images").size());
		detail.addProperty("photoUrl", media == null || media.getAsJsonArray("images").size() == 0 ? ""
				: b.url(text(media.getAsJsonArray("images").get(0).getAsJsonObject(), "image")));
		detail.addProperty("videoCount", media == null ? 0 : media.getAsJsonArray("videos").size());
		detail.addProperty("videoImgeUrl", media == null || media.getAsJsonArray("videos").size() == 0 ? ""
				: b.url(text(media.getAsJsonArray("videos").get(0).getAsJsonObject(), "image")));
		detail.addProperty("coverUrl", cover(film));
		detail.add("categaries", film.get("type"));
		detail.add("duration", film.get("duration"));
		detail.addProperty("location", text(film, "country"));
		detail.addProperty("productionCountry", text(film, "country"));
		detail.addProperty("releaseDate", day(text(film, "releaseDate")));
		detail.addProperty("rating", film.get("rate").getAsFloat());
		detail.addProperty("shortComment", text(film, "story"));
		detail.add("plotSummary", film.get("story"));
		detail.add("movieTips", new JsonArray());
		JsonArray directors = new JsonArray();
		for (String name : names(film, "director")) directors.add(person(name, null));
		detail.add("director", directors);
		JsonArray actors = new JsonArray();
		for (String name : names(film, "actors")) actors.add(person(name, "character"));
		detail.add("actors", actors);
		return detail;
	}

	private static JsonObject person(String name, String roleField) {
		JsonObject person = new JsonObject();
		person.addProperty("nameCN", name);
		person.addProperty("nameEN", "");
		person.addProperty("avatarUrl", "");
		if (roleField != null) person.addProperty(roleField, "");
		return person;
	}

	private JsonObject starType(String typeName, String typeNameEn, List<String> names, boolean actors) {
		JsonObject type = new JsonObject();
		type.addProperty("typeName", typeName);
		type.addProperty("typeNameEn", typeNameEn);
		JsonArray persons = new JsonArray();
		for (String name : names) {
			JsonObject person = new JsonObject();
			person.addProperty("id", Math.abs((long) name.hashCode()));
			person.addProperty("name", name);
			person.addProperty("nameEn", "");
			person.addProperty("image", "");
			person.addProperty("personate", actors ? "" : typeName);
			person.addProperty("roleCover", "");
			persons.add(person);
		}
		type.add("persons", persons);
		return type;
	}

	private static List<String> names(JsonObject film, String field) {
		List<String> names = new ArrayList<>();
		for (String name : text(film, field).split(",")) if (!name.trim().isEmpty()) names.add(name.trim());
		return names;
	}

	// ---- comments

	/** A film's comments, newest first. */
	private List<JsonObject> comments(String filmId) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : b.where(b.list("comments"), "filmId", filmId)) found.add(e.getAsJsonObject());
		found.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
		return found;
	}

	private JsonObject userComment(String filmId, String userId) {
		for (JsonObject comment : comments(filmId)) if (text(comment, "userId").equals(userId)) return comment;
		return null;
	}

	/** A comment in the shape FilmComment reads; isPraise is the asking user's like. */
	private JsonObject filmComment(JsonObject comment, JsonObject user) {
		JsonObject author = b.first(b.list("users"), "userId", text(comment, "userId"));
		JsonArray likes = comment.getAsJsonArray("likes");
		JsonObject item = new JsonObject();
		item.addProperty("tweetId", Long.parseLong(text(comment, "commentId")));
		item.addProperty("ca", text(author == null ? comment : author, "nickName"));
		item.addProperty("caimg", author == null ? "" : text(author, "avatarUrl"));
		item.add("cd", comment.get("time"));
		item.add("ce", comment.get("content"));
		item.add("cr", comment.get("score"));
		item.addProperty("commentCount", b.where(b.list("replies"), "commentId", text(comment, "commentId")).size());
		item.addProperty("totalPraise", likes.size());
		item.addProperty("isPraise", user != null && contains(likes, text(user, "userId")));
		item.addProperty("isHotComment", likes.size() > 0);
		return item;
	}

	private JsonObject reply(JsonObject reply) {
		JsonObject author = b.first(b.list("users"), "userId", text(reply, "userId"));
		JsonObject item = new JsonObject();
		item.add("replyId", reply.get("replyId"));
		item.add("replyContent", reply.get("content"));
		item.add("replyTime", reply.get("time"));
		item.addProperty("replyUserName", author == null ? "" : text(author, "nickName"));
		item.addProperty("replyUserUrl", author == null ? "" : text(author, "avatarUrl"));
		return item;
	}

	// ---- showtimes

	/** The seed's showtimes of a film in the cinemas of a city, or in one cinema; by time. */
	private List<JsonObject> showtimes(String filmId, String cityId, String cinemaId) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : b.list("showtimes")) {
			JsonObject show = e.getAsJsonObject();
			if (filmId != null && !text(show, "filmId").equals(filmId)) continue;
			if (cinemaId != null && !text(show, "cinemaId").equals(cinemaId)) continue;
			JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", text(show, "cinemaId"));
			if (cinemaId == null && (cinema == null || !text(cinema, "cityId").equals(cityId))) continue;
			found.add(show);
		}
		found.sort(Comparator.comparingLong(FilmRoutes::realTime));
		return found;
	}

	/** A cinema's showtimes as ShowtimeCinema reads them: by film, then by day. */
	private JsonArray cinemaShowtimes(String cinemaId) {
		Map<String, Map<Long, List<JsonObject>>> byFilm = new LinkedHashMap<>();
		for (JsonObject show : showtimes(null, null, cinemaId)) {
			byFilm.computeIfAbsent(text(show, "filmId"), k -> new LinkedHashMap<>())
					.computeIfAbsent(dateNumber(show), k -> new ArrayList<>()).add(show);
		}
		JsonArray films = new JsonArray();
		for (Map.Entry<String, Map<Long, List<JsonObject>>> entry : byFilm.entrySet()) {
			JsonObject film = film(entry.getKey());
			int filmId = Integer.parseInt(entry.getKey());
			JsonArray dates = new JsonArray();
			for (Map.Entry<Long, List<JsonObject>> day : entry.getValue().entrySet()) {
				JsonArray list = new JsonArray();
				int minPrice = Integer.MAX_VALUE;
				for (JsonObject show : day.getValue()) {
					list.add(cinemaShowtime(show, film));
					minPrice = Math.min(minPrice, show.get("price").getAsInt());
				}
				JsonObject inf = new JsonObject();
				inf.addProperty("filmId", filmId);
				inf.addProperty("extFilmId", entry.getKey());
				inf.addProperty("minPrice", minPrice);
				inf.addProperty("showtimeCount", list.size());
				inf.add("showtimeList", list);
				JsonObject date = new JsonObject();
				date.addProperty("date", day.getKey());
				date.add("showtimesInf", inf);
				dates.add(date);
			}
			JsonObject item = new JsonObject();
			item.addProperty("filmId", filmId);
			item.addProperty("extFilmId", entry.getKey());
			item.add("showtimeFilmDateInf", dates);
			films.add(item);
		}
		return films;
	}

	private JsonObject cinemaShowtime(JsonObject show, JsonObject film) {
		JsonObject hall = b.first(b.list("halls"), "hallId", text(show, "hallId"));
		long start = realTime(show);
		JsonObject item = new JsonObject();
		item.addProperty("showtimeId", Integer.parseInt(text(show, "showtimeId")));
		item.addProperty("hallId", Integer.parseInt(text(show, "hallId")));
		item.addProperty("hallName", hall == null ? "" : text(hall, "hallName"));
		item.addProperty("hallType", "");
		item.addProperty("hallTypeId", "");
		item.addProperty("realtime", start);
		item.addProperty("expireTime", start);
		item.addProperty("seatCountStatus", 0);
		item.addProperty("status", 1);
		item.add("salesPrice", show.get("price"));
		item.add("cinemaPrice", show.get("price"));
		item.addProperty("channelFee", 0);
		// the member-card price text of the show's row: the seed's "cardPrice" (fen), or none
		item.addProperty("salePriceByCard", show.has("cardPrice") ? "会员价¥" + show.get("cardPrice").getAsInt() / 100 : "");
		JsonObject part = new JsonObject();
		part.add("duration", film == null ? null : film.get("duration"));
		part.add("filmName", film == null ? null : film.get("filmName"));
		part.addProperty("language", "国语");
		part.addProperty("realTime", start);
		part.addProperty("version", film == null ? "" : text(film, "editions"));
		JsonArray parts = new JsonArray();
		parts.add(part);
		item.add("filmList", parts);
		return item;
	}

	/** A film's showtimes in the cinemas of a city as FilmShowtime reads them: by day, then by cinema. */
	private JsonObject filmShowtimes(String filmId, String cityId) {
		JsonObject film = film(filmId);
		if (film == null) return b.fail(NO_SUCH_FILM, "没有这部影片");
		Map<Long, Map<String, List<JsonObject>>> byDay = new LinkedHashMap<>();
		for (JsonObject show : showtimes(filmId, cityId, null)) {
			byDay.computeIfAbsent(dateNumber(show), k -> new LinkedHashMap<>())
					.computeIfAbsent(text(show, "cinemaId"), k -> new ArrayList<>()).add(show);
		}
		JsonArray days = new JsonArray();
		for (Map.Entry<Long, Map<String, List<JsonObject>>> day : byDay.entrySet()) {
			JsonArray cinemas = new JsonArray();
			for (Map.Entry<String, List<JsonObject>> entry : day.getValue().entrySet()) {
				JsonObject cinema = b.first(b.list("cinemas"), "cinemaId", entry.getKey());
				JsonArray list = new JsonArray();
				for (JsonObject show : entry.getValue()) {
					JsonObject hall = b.first(b.list("halls"), "hallId", text(show, "hallId"));
					JsonObject item = new JsonObject();
					item.addProperty("showtimeId", Integer.parseInt(text(show, "showtimeId")));
					item.addProperty("filmId", Integer.parseInt(filmId));
					item.add("filmName", film.get("filmName"));
					item.addProperty("version", text(film, "editions"));
					item.addProperty("language", "国语");
					item.add("duration", film.get("duration"));
					item.addProperty("realTime", realTime(show));
					item.addProperty("expireTime", realTime(show));
					item.addProperty("hallId", Integer.parseInt(text(show, "hallId")));
					item.addProperty("hallName", hall == null ? "" : text(hall, "hallName"));
					item.add("salesPrice", show.get("price"));
					item.add("cinemaPrice", show.get("price"));
					list.add(item);
				}
				JsonObject inf = new JsonObject();
				inf.addProperty("cinemaId", Integer.parseInt(entry.getKey()));
				inf.add("cinemaName", cinema.get("cinemaName"));
				inf.add("showTimeList", list);
				cinemas.add(inf);
			}
			JsonObject item = new JsonObject();
			item.addProperty("showDate", day.getKey());
			item.add("cinemaInfList", cinemas);
			days.add(item);
		}
		return b.ok("dateOnShowTimeList", days);
	}

	/** Start of a showtime in ms, its date and time read in GMT+8. */
	static long realTime(JsonObject show) {
		try {
			return format("yyyy-MM-dd HH:mm").parse(text(show, "date") + " " + text(show, "time")).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException("showtime " + text(show, "showtimeId"), e);
		}
	}

	/** A day such as "2026-12-20" in ms at its start, GMT+8; 0 when it is not a day. */
	static long day(String date) {
		try {
			return format("yyyy-MM-dd").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** The day of a showtime as a number such as 20261220. */
	private static long dateNumber(JsonObject show) {
		return Long.parseLong(text(show, "date").replace("-", ""));
	}

	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format;
	}

	// ---- helpers

	private interface UserAnswer {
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

	private static boolean contains(JsonArray array, String value) {
		for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
		return false;
	}

	private static void remove(JsonArray array, String value) {
		for (int i = array.size() - 1; i >= 0; i--) if (array.get(i).getAsString().equals(value)) array.remove(i);
	}

	/** A QR code of the text as Base64 PNG. */
	private static String qrPicture(String text) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
			BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < matrix.getWidth(); x++) {
				for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (WriterException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
