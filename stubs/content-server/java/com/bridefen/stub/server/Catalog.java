/*
 * Serves the catalog requests from server.store's channels, books, comments and purchases tables.
 * Channels form a tree through their parent codes; a book belongs to every channel in its comma
 * list, and rough lookups take in the whole subtree. Listings go through page, which slices by
 * start and size and reports count and total, and bookJson adds a rating, a cover and a files
 * entry whose size comes from zip. zip builds each book folder's archive once, enciphering its
 * files with contentKeyOf when encryption.xml is present, and caches it in server.zips; download
 * serves that archive whole or as a byte range. A paid book opens only after a purchase record,
 * which pay writes only for users in server.paidUsers.
 */
package com.bridefen.stub.server;

import com.bridefen.stub.server.ContentServer.ApiError;
import com.bridefen.stub.server.ContentServer.Reply;
import com.bridefen.stub.server.ContentServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Channels (data/channels.txt: a tree by "parent" code; market, shops, recommend, news), books
 * (data/books.txt, each in the channels it lists, its file the zipped folder data/books/FOLDER),
 * comments and scores (data/comments.txt), download info, content keys, pay and the download.
 */
class Catalog {
	static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private final ContentServer server;

	Catalog(ContentServer server) {
		this.server = server;
	}

	// ---- channels

	/** A channel by its code, which is also its id. */
	Map<String, String> channel(String code) {
		return server.store.first("channels", "code", code);
	}

	Object channels(String code, boolean withItems, Req r) {
		Map<String, String> parent = channel(code);
		if (parent == null) throw new ApiError(404, "no channel " + code);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> c : server.store.where("channels", "parent", parent.get("code"))) {
			list.add(channelJson(c, withItems, r));
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("count", list.size());
		m.put("channels", list);
		return m;
	}

	Map<String, Object> channelJson(Map<String, String> c, boolean withItems, Req r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", c.get("code"));
		m.put("code", c.get("code"));
		m.put("name", c.get("name"));
		m.put("type", c.get("type"));
		m.put("status", Accounts.or(c.get("status")));
		m.put("parent", c.get("parent"));
		m.put("icon", r.base() + "image/channels/" + c.get("code") + ".png");
		List<Object> items = new ArrayList<Object>();
		if (withItems) {
			for (Map<String, String> child : server.store.where("channels", "parent", c.get("code"))) {
				items.add(channelJson(child, true, r));
			}
		}
		m.put("items", items);
		return m;
	}

	/** The channel's code and, when rough, the codes of all channels below it. */
	private List<String> codes(Map<String, String> c, boolean rough) {
		List<String> out = new ArrayList<String>();
		out.add(c.get("code"));
		if (rough) {
			for (Map<String, String> child : server.store.where("channels", "parent", c.get("code"))) {
				out.addAll(codes(child, true));
			}
		}
		return out;
	}

	// ---- books

	/**
	 * A folder of data/books that no record names (a sample book in the reader's format) becomes
	 * a book of app.txt's sampleChannels, named from its content.opf.
	 */
	void addFolderBooks() throws IOException {
		File[] dirs = new File(server.work, "books").listFiles();
		if (dirs == null) return;
		Arrays.sort(dirs);
		for (File d : dirs) {
			File opf = new File(d, "content.opf");
			if (!opf.isFile() || server.store.first("books", "folder", d.getName()) != null) continue;
			String text = new String(Files.readAllBytes(opf.toPath()), StandardCharsets.UTF_8);
			Map<String, String> b = new LinkedHashMap<String, String>();
			b.put("id", String.valueOf(server.store.nextId("books", "id", 100)));
			b.put("name", opfField(text, "title", d.getName()));
			b.put("author", opfField(text, "creator", ""));
			b.put("info", opfField(text, "description", ""));
			b.put("date", opfField(text, "date", "2024-01-01"));
			b.put("channels", server.store.table("app").get(0).get("sampleChannels"));
			b.put("folder", d.getName());
			books().add(b);
		}
	}

	private static String opfField(String opf, String tag, String def) {
		Matcher m = Pattern.compile("<dc:" + tag + "[^>]*>([^<]*)</dc:" + tag + ">").matcher(opf);
		return m.find() ? m.group(1).trim() : def;
	}

	List<Map<String, String>> books() {
		return server.store.table("books");
	}

	Map<String, String> book(int id) {
		Map<String, String> b = server.store.first("books", "id", String.valueOf(id));
		if (b == null) throw new ApiError(404, "no content " + id);
		return b;
	}

	private static List<String> list(String s) {
		List<String> out = new ArrayList<String>();
		if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
		return out;
	}

	/** getContents / getContentPage / getRecommendContents: a channel's books, start/size paged. */
	Object contents(Req r) {
		Map<String, String> c = channel(r.need("code"));
		if (c == null) throw new ApiError(404, "no channel " + r.str("code"));
		List<Map<String, String>> found = inChannel(c, r.flag("rough"), r.flag("free"));
		if ("t".equals(r.str("page"))) {
			Collections.sort(found, (a, b) -> Accounts.or(b.get("date")).compareTo(Accounts.or(a.get("date"))));
		}
		return page(found, r);
	}

	private List<Map<String, String>> inChannel(Map<String, String> c, boolean rough, boolean free) {
		List<String> codes = codes(c, rough);
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> b : books()) {
			if (free && price(b) > 0) continue;
			for (String code : list(b.get("channels"))) {
				if (codes.contains(code)) {
					found.add(b);
					break;
				}
			}
		}
		return found;
	}

	/** A custom channel's books, with the channel's name and icon. */
	Object channelContents(Req r) {
		Map<String, String> c = channel(r.need("code"));
		if (c == null) throw new ApiError(404, "no channel " + r.str("code"));
		Map<String, Object> m = page(inChannel(c, true, false), r);
		m.put("name", c.get("name"));
		m.put("icon", r.base() + "image/channels/" + c.get("code") + ".png");
		return m;
	}

	/** Books whose name, author or info holds the keyword; within a channel when code is given. */
	Object search(Req r, String keyword, String code) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		List<Map<String, String>> pool = books();
		if (code != null) {
			Map<String, String> c = channel(code);
			if (c == null) throw new ApiError(404, "no channel " + code);
			pool = inChannel(c, true, false);
		}
		String k = keyword.toLowerCase(Locale.ROOT);
		for (Map<String, String> b : pool) {
			String text = (b.get("name") + " " + b.get("author") + " " + b.get("info")).toLowerCase(Locale.ROOT);
			if (!k.isEmpty() && text.contains(k)) found.add(b);
		}
		return page(found, r);
	}

	Object contentByUrl(Req r) {
		String url = r.need("url");
		int id = Store.num(url.substring(url.lastIndexOf('=') + 1), -1);
		return bookJson(book(id), r);
	}

	/** items, count and total of the start/size page. */
	private Map<String, Object> page(List<Map<String, String>> all, Req r) {
		int start = Math.max(0, r.num("start", 0));
		int size = r.num("size", 10);
		List<Object> items = new ArrayList<Object>();
		for (int i = start; i < all.size() && items.size() < size; i++) items.add(bookJson(all.get(i), r));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("items", items);
		m.put("count", items.size());
		m.put("total", all.size());
		return m;
	}

	static float price(Map<String, String> b) {
		return b.get("price") == null ? 0 : Float.parseFloat(b.get("price"));
	}

	Map<String, Object> bookJson(Map<String, String> b, Req r) {
		int id = Store.num(b.get("id"), 0);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", id);
		m.put("name", b.get("name"));
		m.put("author", b.get("author"));
		m.put("description", b.get("info"));
		m.put("date", b.get("date"));
		Map<String, String> first = channel(list(b.get("channels")).isEmpty() ? "" : list(b.get("channels")).get(0));
		m.put("type", first != null ? first.get("type") : null);
		m.put("channels", b.get("channels"));
		float[] rating = rating(id);
		m.put("rating", rating[0]);
		m.put("scoreCount", (int) rating[1]);
		m.put("cover", r.base() + "image/books/" + id + ".png");
		Map<String, String> shop = channel(Accounts.or(b.get("shop")));
		m.put("shopCode", shop != null ? shop.get("code") : "");
		m.put("shopName", shop != null ? shop.get("name") : "");
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("id", id);
		f.put("name", b.get("folder") + ".zip");
		f.put("size", zip(b).length);
		f.put("fee", price(b));
		f.put("url", r.base() + "api?action=download&id=" + id);
		m.put("files", Arrays.asList(f));
		return m;
	}

	// ---- comments and scores

	/** The average score of the book's scored comments and their number. */
	float[] rating(int contentId) {
		float sum = 0;
		int n = 0;
		for (Map<String, String> c : server.store.where("comments", "contentId", String.valueOf(contentId))) {
			int s = Store.num(c.get("score"), 0);
			if (s > 0) {
				sum += s;
				n++;
			}
		}
		return new float[] { n == 0 ? 0 : Math.round(sum / n * 10) / 10f, n };
	}

	/** A content's (book's or news item's) comments, newest first, start/size paged. */
	Object comments(Req r) {
		String id = String.valueOf(r.num("contentId", -1));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(server.store.where("comments", "contentId", id));
		Collections.reverse(all);
		int start = Math.max(0, r.num("start", 0));
		int size = r.num("size", 10);
		List<Object> list = new ArrayList<Object>();
		for (int i = start; i < all.size() && list.size() < size; i++) {
			Map<String, String> c = all.get(i);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("userName", c.get("userName"));
			m.put("time", c.get("time"));
			m.put("content", c.get("content"));
			list.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("comments", list);
		m.put("total", all.size());
		return m;
	}

	/** The session user's comment on a book or news item, with stars 1-5 (-1: none); answers the new rating. */
	Object submitScore(Req r) throws IOException {
		Map<String, String> u = r.needUser();
		int id = r.num("contentId", -1);
		if (server.store.first("news", "id", String.valueOf(id)) == null) book(id);
		int stars = r.num("score", -1);
		if (stars == 0 || stars < -1 || stars > 5) throw new ApiError(416, "score out of range");
		// A comment without stars needs a text (the paper reader's comments carry no stars).
		if (stars == -1 && r.str("content").trim().isEmpty()) throw new ApiError(404, "no content");
		addComment(u, id, stars, r.str("content"));
		return Collections.singletonMap("rating", rating(id)[0]);
	}

	private void addComment(Map<String, String> u, int contentId, int stars, String text) throws IOException {
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("contentId", String.valueOf(contentId));
		String name = Accounts.or(u.get("name"));
		if (name.isEmpty()) name = u.get("nickname") != null ? u.get("nickname") : u.get("uid");
		c.put("userName", name);
		c.put("time", new SimpleDateFormat(TIME, Locale.ROOT).format(new Date()));
		c.put("content", text);
		if (stars > 0) c.put("score", String.valueOf(stars));
		server.store.add("comments", c);
	}

	// ---- download and pay

	private boolean owns(Map<String, String> u, Map<String, String> b) {
		if (price(b) <= 0) return true;
		if (u == null) return false;
		for (Map<String, String> p : server.store.where("purchases", "userId", u.get("userId"))) {
			if (b.get("id").equals(p.get("fileId"))) return true;
		}
		return false;
	}

	/** Free or bought: no payment; else the order items, one per payment channel. */
	Object downloadInfo(Req r) {
		Map<String, String> b = book(r.num("fileId", -1));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		List<Object> items = new ArrayList<Object>();
		boolean pay = !owns(r.user(), b);
		if (pay) {
			for (String ch : list(server.store.table("app").get(0).get("payChannels"))) {
				Map<String, Object> o = new LinkedHashMap<String, Object>();
				o.put("channelName", ch);
				o.put("bookName", b.get("name"));
				o.put("name", b.get("folder") + ".zip");
				items.add(o);
			}
		}
		m.put("paymentRequired", pay);
		m.put("count", items.size());
		m.put("items", items);
		return m;
	}

	/** The book's content key, AES-encrypted with the user's key, hex (as AesUtil.decryptAes reads it). */
	Object contentKey(Req r) {
		Map<String, String> u = r.needUser();
		Map<String, String> b = book(r.num("fileId", -1));
		if (!owns(u, b)) throw new ApiError(402, "payment required");
		try {
			String seed = u.get("key");
			while (seed.length() < 16) seed += seed;
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seed.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
			String hex = hex(c.doFinal(contentKeyOf(b).getBytes(StandardCharsets.UTF_8)));
			return Collections.singletonMap("url", hex);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A book's own key: 128 hex characters, the app's length for a stored key. */
	static String contentKeyOf(Map<String, String> b) {
		try {
			MessageDigest d = MessageDigest.getInstance("SHA-512");
			return hex(d.digest(("content:" + b.get("id") + ":" + b.get("folder")).getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte x : bytes) sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	/** Success only for a user a test marked paid (then the book is bought); else Failure or NotEnough. */
	Object pay(Req r) throws IOException {
		Map<String, String> u = r.needUser();
		if (!u.get("userId").equals(r.str("userId"))) throw new ApiError(405, "illegal access");
		Map<String, String> b = book(r.num("fileId", -1));
		String status;
		if (server.paidUsers.contains(u.get("userId"))) {
			Map<String, String> p = new LinkedHashMap<String, String>();
			p.put("userId", u.get("userId"));
			p.put("fileId", b.get("id"));
			server.store.add("purchases", p);
			status = "Success";
		} else {
			status = Store.num(u.get("score"), 0) < price(b) ? "NotEnough" : "Failure";
		}
		return Collections.singletonMap("status", status);
	}

	/** The book's zip, whole (200) or the asked bytes=N- / N-M range (206). */
	Reply download(Req r) {
		Map<String, String> b = book(r.num("id", -1));
		if (!owns(r.user(), b)) throw new ApiError(402, "payment required");
		byte[] zip = zip(b);
		String range = r.header("range");
		Reply reply;
		if (range == null || !range.startsWith("bytes=")) {
			reply = new Reply(200, "application/zip", zip);
		} else {
			String[] se = range.substring(6).split("-", -1);
			int start = Store.num(se[0], 0);
			int end = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(Store.num(se[1], zip.length - 1), zip.length - 1) : zip.length - 1;
			if (start >= zip.length || start > end) {
				reply = new Reply(416, "application/zip", new byte[0]);
				reply.headers.put("Content-Range", "bytes */" + zip.length);
				return reply;
			}
			reply = new Reply(206, "application/zip", Arrays.copyOfRange(zip, start, end + 1));
			reply.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + zip.length);
		}
		reply.headers.put("Accept-Ranges", "bytes");
		return reply;
	}

	/**
	 * The zip of data/books/FOLDER, the same bytes every time (entries sorted, fixed times). A
	 * folder with encryption.xml is enciphered with the book's key (BookCipher).
	 */
	byte[] zip(Map<String, String> b) {
		String folder = b.get("folder");
		byte[] z = server.zips.get(b.get("id"));
		if (z != null) return z;
		File dir = new File(server.work, "books/" + folder);
		if (!new File(dir, "content.opf").isFile()) throw new ApiError(404, "no content " + folder);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(out);
			add(zos, dir, "", BookCipher.isEnciphered(dir) ? contentKeyOf(b) : null);
			zos.close();
			z = out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.zips.put(b.get("id"), z);
		return z;
	}

	private static void add(ZipOutputStream zos, File dir, String prefix, String key) throws IOException {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files) {
			ZipEntry e = new ZipEntry(prefix + f.getName() + (f.isDirectory() ? "/" : ""));
			e.setTime(946684800000L);
			zos.putNextEntry(e);
			byte[] data = f.isFile() ? AdNames.encipherIn(f.getName(), Files.readAllBytes(f.toPath())) : null;
			if (f.isFile()) zos.write(key == null ? data : BookCipher.encipher(f.getName(), data, key));
			zos.closeEntry();
			if (f.isDirectory()) add(zos, f, prefix + f.getName() + "/", key);
		}
	}
}
