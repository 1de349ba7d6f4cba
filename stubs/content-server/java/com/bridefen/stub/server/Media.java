package com.bridefen.stub.server;

import com.bridefen.stub.server.ContentServer.ApiError;
import com.bridefen.stub.server.ContentServer.Req;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The paper reader's news (data/news.txt, items of the news channels, each article also as a
 * zipped HTML page), the ad slots and their
 * items (data/ads.txt), the help pages (data/help/CODE.html) and the pictures, drawn from the
 * records' colours.
 */
class Media {
	private final ContentServer server;

	Media(ContentServer server) {
		this.server = server;
	}

	/** /help?code=CODE, /help/CODE or /helpCODE: that channel's help page. */
	byte[] help(Req r) throws IOException {
		String code = r.str("code");
		if (code.isEmpty()) code = r.path.substring("/help".length()).replace("/", "");
		File f = new File(server.work, "help/" + (code.isEmpty() ? "default" : code) + ".html");
		if (!f.isFile()) throw new ApiError(404, "no help for " + code);
		return Files.readAllBytes(f.toPath());
	}

	/** /image/TABLE/ID.png or /image/TABLE/ID/N.png: the record's colour (its Nth of "colors"). */
	byte[] image(Req r) {
		String[] parts = r.path.substring("/image/".length()).replace(".png", "").split("/");
		Map<String, String> rec = parts.length < 2 ? null : server.store.first(parts[0], "id", parts[1]);
		if (rec == null && parts.length > 1) rec = server.store.first(parts[0], "code", parts[1]);
		if (rec == null) throw new ApiError(404, "no picture");
		String color = rec.get("color");
		if (parts.length > 2) {
			String[] colors = Accounts.or(rec.get("colors")).split(",");
			int n = Store.num(parts[2], 0);
			if (n < 0 || n >= colors.length) throw new ApiError(404, "no picture");
			color = colors[n].trim();
		}
		// A record without a colour field gets a colour derived from its id's hash, so the same id
		// always gives the same picture.
		int rgb = color != null ? Integer.parseInt(color, 16) : (parts[1].hashCode() * 0x9e3779b9) & 0xffffff;
		return Png.solid(Store.num(rec.get("width"), 60), Store.num(rec.get("height"), 80), rgb);
	}

	/** /video/ID.mp4: the video of news item ID, which the data names; the media sample's clip. */
	byte[] video(Req r) throws IOException {
		Map<String, String> n = server.store.first("news", "id", r.path.substring("/video/".length()).replace(".mp4", ""));
		if (n == null || !Accounts.or(n.get("video")).endsWith(r.path)) throw new ApiError(404, "no video");
		// Every news video is the same sample clip, whatever the record names; the code only
		// checks that the record exists and that its video field ends with the requested path.
		return Files.readAllBytes(new File(server.work, "books/media-sample/clip.mp4").toPath());
	}

	/** getChannelPage: a news channel's items, start/size paged. */
	Object newsPage(Req r) {
		Map<String, String> c = server.catalog.channel(r.need("channelId"));
		if (c == null) throw new ApiError(404, "no channel " + r.str("channelId"));
		List<Map<String, String>> all = server.store.where("news", "channel", c.get("code"));
		int start = Math.max(0, r.num("start", 0));
		int size = r.num("size", 20);
		List<Object> items = new ArrayList<Object>();
		// Paging follows the records' file order: start=5 and size=2 give the channel's sixth and
		// seventh items, and count is the number returned, not the channel's total.
		for (int i = start; i < all.size() && items.size() < size; i++) {
			Map<String, String> n = all.get(i);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			int id = Store.num(n.get("id"), 0);
			m.put("id", id);
			m.put("title", n.get("title"));
			m.put("author", n.get("author"));
			m.put("date", n.get("date"));
			m.put("body", n.get("body"));
			m.put("imageUrl", n.get("color") != null ? r.base() + "image/news/" + id + ".png" : null);
			m.put("url", r.base() + "article/" + id + ".zip");
			items.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("count", items.size());
		m.put("items", items);
		return m;
	}

	/** /article/ID.zip: the news item as an HTML page (with its video's link), zipped. */
	byte[] article(Req r) throws IOException {
		String id = r.path.substring("/article/".length()).replace(".zip", "");
		Map<String, String> n = server.store.first("news", "id", id);
		if (n == null) throw new ApiError(404, "no news " + id);
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><STYLE>body { margin: 8px; }</STYLE></head><body>");
		html.append("<h2>").append(esc(n.get("title"))).append("</h2><p><i>").append(esc(n.get("author"))).append(", ")
				.append(esc(n.get("date"))).append("</i></p><p>").append(esc(n.get("body"))).append("</p>");
		if (n.get("video") != null) html.append("<p><a href=\"").append(esc(n.get("video"))).append("\">Video</a></p>");
		html.append("</body></html>");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(out);
		zos.putNextEntry(new ZipEntry(id + ".html"));
		zos.write(html.toString().getBytes(StandardCharsets.UTF_8));
		zos.closeEntry();
		zos.close();
		return out.toByteArray();
	}

	private static String esc(String s) {
		return Accounts.or(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** fetchAdConfig: the slot's display settings and its items, each with its pictures. */
	Object adConfig(Req r) {
		String name = r.need("adName");
		Map<String, String> slot = null;
		for (Map<String, String> s : server.store.where("ads", "kind", "slot")) {
			if (name.equals(s.get("name"))) slot = s;
		}
		if (slot == null) throw new ApiError(404, "no ad " + name);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("displayType", Store.num(slot.get("displayType"), 1));
		m.put("scrollDelay", Store.num(slot.get("scrollDelay"), 3000));
		m.put("refreshInterval", Store.num(slot.get("refreshInterval"), 60000));
		m.put("cacheDuration", Store.num(slot.get("cacheDuration"), 600000));
		List<Object> items = new ArrayList<Object>();
		for (Map<String, String> it : server.store.where("ads", "slot", name)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", it.get("id"));
			item.put("link", it.get("link"));
			List<Object> res = new ArrayList<Object>();
			String[] colors = Accounts.or(it.get("colors")).split(",");
			for (int i = 0; i < colors.length; i++) {
				res.add(Collections.singletonMap("url", r.base() + "image/ads/" + it.get("id") + "/" + i + ".png"));
			}
			item.put("resources", res);
			items.add(item);
		}
		m.put("items", items);
		return m;
	}
}
