/*
 * Part of the backend stand-in (see LocalBackend): the cinema pages' additions to the film area's paths.
 * A cinema's showtimes (FilmRoutes' /showtime/by_cinema.api) carry the member-card price of each show, as the
 * showtime rows read it: the show's "cardPrice" of the seed, in yuan, or "" where the show has none.
 */
package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;

public class CinemaRoutes {

	private CinemaRoutes() {
	}

	public static void register(final LocalBackend b) {
		final String path = "/showtime/by_cinema.api";
		final LocalBackend.Route films = route(b, path);
		if (films == null) return;
		b.route(path, r -> {
			Object answer = films.answer(r);
			if (answer instanceof JsonObject && ((JsonObject) answer).has("showtimeFilmInf")) {
				for (JsonElement film : ((JsonObject) answer).getAsJsonArray("showtimeFilmInf")) {
					for (JsonElement date : film.getAsJsonObject().getAsJsonArray("showtimeFilmDateInf")) {
						for (JsonElement show : date.getAsJsonObject().getAsJsonObject("showtimesInf").getAsJsonArray("showtimeList")) {
							cardPrice(b, show.getAsJsonObject());
						}
					}
				}
			}
			return answer;
		});
	}

	private static void cardPrice(LocalBackend b, JsonObject show) {
		if (show.has("salePriceByCard")) return;
		JsonObject seeded = b.first(b.list("showtimes"), "showtimeId", show.get("showtimeId").getAsString());
		JsonElement price = seeded == null ? null : seeded.get("cardPrice");
		show.addProperty("salePriceByCard", price == null ? "" : "会员价¥" + price.getAsInt() / 100);
	}

	/** The route an area registered before this one (the film area's, loaded first). */
	@SuppressWarnings("unchecked")
	private static LocalBackend.Route route(LocalBackend b, String path) {
		try {
			Field routes = LocalBackend.class.getDeclaredField("routes");
			routes.setAccessible(true);
			return ((Map<String, LocalBackend.Route>) routes.get(b)).get(path);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
