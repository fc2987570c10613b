/*
 * Part of the backend stand-in (see LocalBackend): what the app's shell fetches besides JSON — the image
 * proxy and the seed's image paths (a plain placeholder PNG, one solid colour per kind of picture), the
 * update package (a zip this server makes, not signed like the app), the skin package, the plain pages
 * url_conf names and the points mall page, and the push device's binding to the signed-in user.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ShellRoutes {

	/** An answer sent as it is (an image, a package, a page) instead of as JSON. */
	public static class Raw {
		final String type;
		final byte[] bytes;

		Raw(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}

		void send(HttpExchange exchange) throws IOException {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	/** Kinds of picture, told apart by a word of their path, each with its colour; the last one is the rest. */
	private static final String[][] KINDS = {
			{"avatar", "#8e44ad"}, {"share", "#16a085"}, {"activity", "#e67e22"}, {"film", "#2c5aa0"},
			{"poster", "#2c5aa0"}, {"banner", "#27ae60"}, {"ad", "#27ae60"}, {"level", "#c9a227"},
			{"coupon", "#c0392b"}, {"seat", "#5d6d7e"}, {"", "#95a5a6"}};

	/** Days ahead within which a coupon or card counts as expiring soon. */
	static final int SOON_DAYS = 7;

	public static void register(final LocalBackend b) {
		b.route("/picture/cut_picture", r -> image(r.param("uri", ""), r.intParam("width", 300), r.intParam("height", 300)));
		registerImages(b, b.data);
		for (JsonElement film : b.list("films")) {
			String path = "/img/film/" + film.getAsJsonObject().get("filmId").getAsString() + ".jpg";
			b.route(path, r -> image(path, 300, 420));
		}

		b.route("/download/app.apk", r -> new Raw("application/vnd.android.package-archive", updatePackage(b)));
		for (JsonElement skin : b.list("skins")) {
			JsonObject s = skin.getAsJsonObject();
			b.route(s.get("url").getAsString(), r -> new Raw("application/zip", skinPackage(s)));
		}

		b.route("/h5/agreement.html", r -> page("用户协议", "使用本应用购票即表示您同意本协议：订单以支付成功为准，"
				+ "个人信息仅用于购票与会员服务。"));
		b.route("/h5/refund.html", r -> page("退改签说明", "已出票的订单在开场前" + b.data.getAsJsonObject("promptConf")
				.get("refundHours").getAsInt() + "小时以上可申请退票，票款原路退回；开场前不足该时限的订单不可退改。"));
		b.route("/points/mall", r -> {
			JsonObject user = b.first(b.list("users"), "userId", r.param("uid", ""));
			if (user == null) return page("积分商城", "请先登录后再进入积分商城。");
			return page("积分商城", user.get("nickName").getAsString() + "，您当前可用积分：" + r.param("credits", "0"));
		});

		b.route("/messagepush/user_bind_device.api", r -> bindDevice(b, r, true));
		b.route("/messagepush/user_unbind_device.api", r -> bindDevice(b, r, false));
	}

	/**
	 * Binds the request's device token to its signed-in user; a device has one user at most. Unbinds the device the
	 * request names without a sign-in, since the app unbinds on sign-out when its token has been refused.
	 */
	private static Object bindDevice(LocalBackend b, LocalBackend.Request r, boolean bind) {
		JsonObject user = b.user(r);
		if (bind && user == null) return b.fail(1, "未登录");
		String token = r.param("deviceToken", "");
		if (token.isEmpty()) return b.fail(2, "deviceToken为空");
		JsonObject devices = b.data.has("deviceBindings") ? b.data.getAsJsonObject("deviceBindings") : new JsonObject();
		b.data.add("deviceBindings", devices);
		String userId;
		if (bind) {
			userId = user.get("userId").getAsString();
			devices.addProperty(token, userId);
		} else if (devices.has(token)) {
			userId = devices.remove(token).getAsString();
		} else {
			return b.fail(3, "设备未绑定");
		}
		b.log((bind ? "device bound: " : "device unbound: ") + token + " -> " + userId);
		return b.ok();
	}

	/** Every image path the seed names ("/img/…") answers with its placeholder. */
	private static void registerImages(LocalBackend b, JsonElement element) {
		if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) registerImages(b, e.getValue());
		} else if (element.isJsonArray()) {
			for (JsonElement e : element.getAsJsonArray()) registerImages(b, e);
		} else if (element.isJsonPrimitive() && element.getAsString().startsWith("/img/")) {
			String path = element.getAsString();
			b.route(path, r -> image(path, 300, 300));
		}
	}

	/** A PNG of the given size (kept within 1..1000) filled with the colour of the path's kind. */
	static Raw image(String path, int width, int height) {
		return new Raw("image/png", png(colourOf(path), Math.max(1, Math.min(1000, width)), Math.max(1, Math.min(1000, height))));
	}

	static Color colourOf(String path) {
		String lower = path.toLowerCase();
		for (String[] kind : KINDS) {
			if (lower.contains(kind[0])) return Color.decode(kind[1]);
		}
		return Color.GRAY;
	}

	static byte[] png(Color colour, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return encode(image);
	}

	/** The image as PNG bytes. */
	static byte[] encode(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The update package: a zip with the new version's manifest text and no signature. */
	private static byte[] updatePackage(LocalBackend b) {
		JsonObject version = b.data.getAsJsonObject("appVersion");
		String manifest = "package=com.calvotor.app\nversionCode=" + version.get("versionCode").getAsString()
				+ "\nversionName=" + version.get("versionName").getAsString() + "\n";
		return zip(new String[]{"AndroidManifest.xml", manifest});
	}

	/**
	 * A skin package: its skin.json (the seed's time span, the tab bar's background and five tabs with their
	 * icons and title colours, normal and pressed, the film list and title bar images) and those images. Colours
	 * are written "0x" and hex digits, as the app reads them.
	 */
	private static byte[] skinPackage(JsonObject skin) {
		JsonObject json = new JsonObject();
		json.add("startTime", skin.get("startTime"));
		json.add("endTime", skin.get("endTime"));
		JsonObject tabbar = new JsonObject();
		tabbar.add("bgImage", images("skin_tab_bar_bg"));
		JsonArray items = new JsonArray();
		for (int id = 1; id <= 5; id++) {
			JsonObject item = new JsonObject();
			item.addProperty("id", id);
			item.add("icon", images("skin_tab_" + id));
			item.add("iconPressed", images("skin_tab_" + id + "_pressed"));
			item.addProperty("titleColor", skin.get("titleColor").getAsString().replace("#", "0x"));
			item.addProperty("titleColorPressed", skin.get("titleColorPressed").getAsString().replace("#", "0x"));
			items.add(item);
		}
		tabbar.add("items", items);
		json.add("tabbar", tabbar);
		json.add("movieListImage", images("skin_movie_list"));
		json.add("navigationBarImage", images("skin_navigation_bar"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			put(zip, "skin.json", json.toString().getBytes(StandardCharsets.UTF_8));
			for (int id = 1; id <= 5; id++) {
				put(zip, "skin_tab_" + id + ".png", png(Color.decode(skin.get("titleColor").getAsString()), 96, 96));
				put(zip, "skin_tab_" + id + "_pressed.png", png(Color.decode(skin.get("titleColorPressed").getAsString()), 96, 96));
			}
			for (String name : new String[]{"skin_tab_bar_bg", "skin_movie_list", "skin_navigation_bar"}) {
				put(zip, name + ".png", png(Color.decode(skin.get("background").getAsString()), 96, 96));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** One image in the three densities' names; the package holds one file for all three. */
	private static JsonObject images(String name) {
		JsonObject image = new JsonObject();
		for (String size : new String[]{"small", "middle", "large"}) image.addProperty(size, name + ".png");
		return image;
	}

	private static byte[] zip(String... nameAndText) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (int i = 0; i + 1 < nameAndText.length; i += 2) put(zip, nameAndText[i], nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(bytes);
		zip.closeEntry();
	}

	static Raw page(String title, String text) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1><p>" + text + "</p></body></html>";
		return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}
}
