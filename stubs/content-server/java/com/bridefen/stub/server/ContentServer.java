/*
 * A stand-in for the app's content server (the real one can't be had). It answers the app's
 * ApiClient calls (protocol: form POSTs to /api with action=<ApiClient method>, JSON answers),
 * the book download with Range support, the help page, the pictures and the news videos, with
 * real work on the plain text data in stubs/content-server/data (users and comments are stored).
 * It listens on 127.0.0.1:8765 and works on a fresh copy of the data in a temp folder.
 *
 * Tests: ContentServer.ensureRunning(), then reset(), markPaid(userId), setConfig, records.
 * Alone (from the project folder):
 *   mvn -q test-compile && java -cp target/test-classes:target/classes com.bridefen.stub.server.ContentServer [dataDir]
 * With a dataDir argument it works in that folder itself (what it stores stays there).
 */
package com.bridefen.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class ContentServer {
	public static final int PORT = 8765;
	/* The running server registers here, so that a second copy of this class in the same JVM
	 * (Robolectric's sandbox class loader) reaches it instead of starting another. */
	private static final String MBEAN = "com.bridefen.stub:type=ContentServer";
	private static ContentServer instance;

	private final File source;
	private final boolean inPlace;
	private final MBeanServer remote;
	File work;
	Store store;
	final Set<String> paidUsers = new HashSet<String>();
	final Map<String, byte[]> zips = new HashMap<String, byte[]>();
	final Accounts accounts = new Accounts(this);
	final Catalog catalog = new Catalog(this);
	final Media media = new Media(this);
	private HttpServer http;

	private ContentServer(File source, boolean inPlace) {
		this.source = source;
		this.inPlace = inPlace;
		this.remote = null;
	}

	private ContentServer(MBeanServer remote) {
		this.source = null;
		this.inPlace = false;
		this.remote = remote;
	}

	/** Starts the stand-in once per JVM on a fresh copy of data/; later calls return it. */
	public static ContentServer ensureRunning() {
		synchronized (MBEAN) {
			if (instance != null) return instance;
			try {
				MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
				ObjectName name = new ObjectName(MBEAN);
				if (mbs.isRegistered(name)) {
					instance = new ContentServer(mbs);
				} else {
					ContentServer s = new ContentServer(findData(), false);
					s.start();
					mbs.registerMBean(s.new Control(), name);
					instance = s;
				}
			} catch (Exception e) {
				throw new IllegalStateException("content-server stand-in: " + e, e);
			}
			return instance;
		}
	}

	public static void main(String[] args) throws Exception {
		ContentServer s = args.length > 0 ? new ContentServer(new File(args[0]), true)
				: new ContentServer(findData(), false);
		s.start();
		System.out.println("content-server stand-in on http://127.0.0.1:" + PORT + "/ data " + s.work);
	}

	/** Restores the data as shipped and forgets payments and sessions. */
	public void reset() {
		if (remote != null) {
			call("reset");
			return;
		}
		synchronized (this) {
			try {
				load();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the user (its userId, uid or name) pay from now on: only a test calls this. */
	public void markPaid(String userId) {
		if (remote != null) {
			call("markPaid", userId);
			return;
		}
		synchronized (this) {
			Map<String, String> u = accounts.find(userId);
			paidUsers.add(u != null ? u.get("userId") : userId);
		}
	}

	/** Sets a value of data/app.txt (version, notice, message...) until the next reset. */
	public void setConfig(String key, String value) {
		if (remote != null) {
			call("setConfig", key, value);
			return;
		}
		store.table("app").get(0).put(key, value);
	}

	/** Copies of a stored table's records, e.g. "users", "comments", "purchases". */
	@SuppressWarnings("unchecked")
	public List<Map<String, String>> records(String table) {
		if (remote != null) return (List<Map<String, String>>) call("records", table);
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		synchronized (store) {
			for (Map<String, String> r : store.table(table)) out.add(new LinkedHashMap<String, String>(r));
		}
		return out;
	}

	private Object call(String op, String... args) {
		try {
			String[] sig = new String[args.length];
			java.util.Arrays.fill(sig, String.class.getName());
			return remote.invoke(new ObjectName(MBEAN), op, args, sig);
		} catch (Exception e) {
			throw new IllegalStateException("content-server stand-in: " + e, e);
		}
	}

	/** The JDK-typed door through which another class loader's copy reaches this server. */
	class Control implements DynamicMBean {
		public Object invoke(String op, Object[] p, String[] sig) {
			if (op.equals("reset")) reset();
			else if (op.equals("markPaid")) markPaid((String) p[0]);
			else if (op.equals("setConfig")) setConfig((String) p[0], (String) p[1]);
			else if (op.equals("records")) return records((String) p[0]);
			return null;
		}

		public MBeanInfo getMBeanInfo() {
			return new MBeanInfo(getClass().getName(), "content-server stand-in", null, null, null, null);
		}

		public Object getAttribute(String a) {
			return null;
		}

		public void setAttribute(Attribute a) {
		}

		public AttributeList getAttributes(String[] a) {
			return new AttributeList();
		}

		public AttributeList setAttributes(AttributeList a) {
			return new AttributeList();
		}
	}

	private static File findData() {
		String p = System.getProperty("bridefen.stub.data");
		if (p != null) return new File(p);
		File f = new File(System.getProperty("user.dir"), "stubs/content-server/data");
		if (f.isDirectory()) return f;
		try {
			File d = new File(ContentServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; d != null; d = d.getParentFile()) {
				f = new File(d, "stubs/content-server/data");
				if (f.isDirectory()) return f;
			}
		} catch (Exception e) {
		}
		throw new IllegalStateException("stubs/content-server/data not found");
	}

	private void load() throws IOException {
		if (inPlace) {
			work = source;
		} else {
			if (work != null) delete(work);
			work = Files.createTempDirectory("content-server").toFile();
			copy(source, work);
		}
		store = new Store(work);
		catalog.addFolderBooks();
		paidUsers.clear();
		zips.clear();
	}

	private void start() throws IOException {
		load();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!inPlace) delete(work);
		}));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		http.start();
	}

	private static void copy(File from, File to) throws IOException {
		to.mkdirs();
		File[] files = from.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) copy(f, new File(to, f.getName()));
			else Files.copy(f.toPath(), new File(to, f.getName()).toPath());
		}
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null) for (File c : files) delete(c);
		f.delete();
	}

	/** An answer other than 200: HTTP status and the JSON {"code","message"}. */
	static class ApiError extends RuntimeException {
		final int code;

		ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: its form and query fields, its headers and its session's user. */
	class Req {
		final HttpExchange ex;
		final Map<String, String> p = new HashMap<String, String>();
		final String path;

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			URI uri = ex.getRequestURI();
			path = uri.getPath();
			parse(uri.getRawQuery());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
			parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
		}

		private void parse(String s) throws IOException {
			if (s == null || s.isEmpty()) return;
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		String header(String name) {
			return ex.getRequestHeaders().getFirst(name);
		}

		String str(String name) {
			String v = p.get(name);
			return v == null ? "" : v.trim();
		}

		String need(String name) {
			String v = str(name);
			if (v.isEmpty()) throw new ApiError(404, "missing " + name);
			return v;
		}

		int num(String name, int def) {
			return Store.num(str(name), def);
		}

		boolean flag(String name) {
			return "true".equalsIgnoreCase(str(name));
		}

		/** The session's user record, or null. */
		Map<String, String> user() {
			return accounts.session(this);
		}

		/** The session's user, or 403. */
		Map<String, String> needUser() {
			Map<String, String> u = user();
			if (u == null) throw new ApiError(403, "no user id");
			return u;
		}

		/** http://host:port/ as the client reached us, for the URLs in our answers. */
		String base() {
			String host = header("Host");
			return "http://" + (host != null ? host : "localhost:" + PORT) + "/";
		}
	}

	/** What a request gets: a status, a content type, a body and extra headers. */
	static class Reply {
		final int status;
		final String type;
		final byte[] body;
		final Map<String, String> headers = new LinkedHashMap<String, String>();

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(int status, Object o) {
			return new Reply(status, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req r = new Req(ex);
			synchronized (this) {
				if (r.path.equals("/api")) {
					reply = api(r);
				} else if (r.path.startsWith("/help")) {
					reply = new Reply(200, "text/html; charset=utf-8", media.help(r));
				} else if (r.path.startsWith("/article/")) {
					reply = new Reply(200, "application/zip", media.article(r));
				} else if (r.path.startsWith("/image/")) {
					reply = new Reply(200, "image/png", media.image(r));
				} else if (r.path.startsWith("/video/")) {
					reply = new Reply(200, "video/mp4", media.video(r));
				} else {
					throw new ApiError(404, "no content");
				}
			}
		} catch (ApiError e) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("code", e.code);
			m.put("message", e.getMessage());
			reply = Reply.json(e.code >= 400 && e.code < 600 ? e.code : 400, m);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("code", 500);
			m.put("message", String.valueOf(e));
			reply = Reply.json(500, m);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", reply.type);
			for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
			ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			if (reply.body.length > 0) {
				OutputStream out = ex.getResponseBody();
				out.write(reply.body);
				out.close();
			}
		} finally {
			ex.close();
		}
	}

	private Reply api(Req r) throws IOException {
		String agent = r.header("x-bridefen-agent");
		if (agent == null || agent.trim().isEmpty()) throw new ApiError(418, "bad agent");
		String action = r.str("action");
		if (action.equals("download")) return catalog.download(r);
		return Reply.json(200, dispatch(action, r));
	}

	/** The ApiClient method named by action, with its Java parameters as the form fields. */
	private Object dispatch(String action, Req r) throws IOException {
		switch (action) {
		case "createUser":
			return accounts.createUser(r);
		case "guestLogin":
			return accounts.guestLogin(r);
		case "login":
		case "switchLogin":
			return accounts.login(r);
		case "thirdPartyLogin":
			return accounts.thirdPartyLogin(r);
		case "register":
			return accounts.register(r);
		case "changePassword":
			return accounts.changePassword(r);
		case "bind":
			return accounts.bind(r);
		case "logout":
			return accounts.logout(r);
		case "getChannels":
			return catalog.channels(r.need("code"), r.flag("withItems"), r);
		case "getContents":
		case "getContentPage":
		case "getRecommendContents":
			return catalog.contents(r);
		case "getChannelContents":
			return catalog.channelContents(r);
		case "searchAll":
			return catalog.search(r, r.str("keyword"), null);
		case "searchByCondition":
			return catalog.search(r, r.str("keyword"), r.need("code"));
		case "getContentByUrl":
			return catalog.contentByUrl(r);
		case "getComments":
			return catalog.comments(r);
		case "submitScore":
			return catalog.submitScore(r);
		case "getDownloadInfo":
			return catalog.downloadInfo(r);
		case "getDownloadUrl":
			return catalog.contentKey(r);
		case "pay":
			return catalog.pay(r);
		case "getChannelPage":
			return media.newsPage(r);
		case "fetchAdConfig":
			return media.adConfig(r);
		default:
			throw new ApiError(405, "unknown action " + action);
		}
	}
}
