/*
 * Handles the account requests on server.store's users table: guest, name and third-party logins,
 * registration, password change, binding and logout. Every sign-in path ends in signIn, which
 * gives the user a fresh 32-character token, saves the table and answers with json, so the app
 * sends that token back in its cookie. session finds the request's user by that token first and by
 * the x-bridefen-userid header second. newUser adds a record with the next userId from 1001 and a
 * random key, which Catalog.contentKey encrypts content keys with.
 */
package com.bridefen.stub.server;

import com.bridefen.stub.server.ContentServer.ApiError;
import com.bridefen.stub.server.ContentServer.Req;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's users (data/users.txt): guests made per install, registered names with the MD5
 * password hash the app sends, third-party bindings, and a session token per user that the app
 * sends back in its cookie ("token=...").
 */
class Accounts {
	private static final SecureRandom RANDOM = new SecureRandom();
	private final ContentServer server;

	Accounts(ContentServer server) {
		this.server = server;
	}

	/** A user by its userId, uid or name. */
	Map<String, String> find(String id) {
		if (id == null || id.isEmpty()) return null;
		for (String field : new String[] { "userId", "uid", "name" }) {
			Map<String, String> u = server.store.first("users", field, id);
			if (u != null) return u;
		}
		return null;
	}

	/** The request's user: by the cookie's token, else by the x-bridefen-userid header. */
	Map<String, String> session(Req r) {
		String cookie = r.header("cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("token") && !kv[1].isEmpty()) {
					Map<String, String> u = server.store.first("users", "token", kv[1]);
					if (u != null) return u;
				}
			}
		}
		return find(r.header("x-bridefen-userid"));
	}

	Object createUser(Req r) throws IOException {
		Map<String, String> u = newUser();
		u.put("uid", "g" + u.get("userId"));
		return signIn(u);
	}

	/** The install's guest (uid) again; a guest the server doesn't know yet is made. */
	Object guestLogin(Req r) throws IOException {
		String uid = r.need("uid");
		Map<String, String> u = server.store.first("users", "uid", uid);
		if (u == null) {
			u = newUser();
			u.put("uid", uid);
		}
		return signIn(u);
	}

	Object login(Req r) throws IOException {
		String name = r.str("name");
		if (name.isEmpty()) throw new ApiError(410, "no user name");
		Map<String, String> u = server.store.first("users", "name", name);
		if (u == null || !r.str("password").equalsIgnoreCase(u.get("password"))) {
			throw new ApiError(411, "wrong user or password");
		}
		return signIn(u);
	}

	/** The user bound to this third-party account; the first login makes one. */
	Object thirdPartyLogin(Req r) throws IOException {
		String openId = r.need("openId");
		String openType = r.need("openType");
		Map<String, String> u = bound(openId, openType);
		if (u == null) {
			u = newUser();
			u.put("uid", "t" + u.get("userId"));
			u.put("openId", openId);
			u.put("openType", openType);
		}
		return signIn(u);
	}

	/** A new name: the session's guest becomes it, else a new user is made. */
	Object register(Req r) throws IOException {
		String name = r.str("name");
		if (name.isEmpty()) throw new ApiError(410, "no user name");
		if (r.str("password").isEmpty()) throw new ApiError(411, "no password");
		if (server.store.first("users", "name", name) != null) throw new ApiError(413, "user exists");
		Map<String, String> u = r.user();
		if (u == null || (u.get("name") != null && !u.get("name").isEmpty())) {
			u = newUser();
			u.put("uid", "g" + u.get("userId"));
		}
		u.put("name", name);
		u.put("password", r.str("password").toLowerCase());
		u.put("email", r.str("email"));
		return signIn(u);
	}

	Object changePassword(Req r) throws IOException {
		Map<String, String> u = r.needUser();
		if (u.get("name") == null || !r.str("oldPassword").equalsIgnoreCase(u.get("password"))) {
			throw new ApiError(401, "wrong password");
		}
		if (r.str("newPassword").isEmpty()) throw new ApiError(411, "no password");
		u.put("password", r.str("newPassword").toLowerCase());
		server.store.save("users");
		return json(u);
	}

	/** Binds a third-party account (openId, its user name, its type) to the session's user. */
	Object bind(Req r) throws IOException {
		Map<String, String> u = r.needUser();
		String openId = r.need("openId");
		String openType = r.need("openType");
		Map<String, String> other = bound(openId, openType);
		if (other != null && other != u) {
			other.remove("openId");
			other.remove("openType");
		}
		u.put("openId", openId);
		u.put("openType", openType);
		u.put("nickname", r.str("userId"));
		server.store.save("users");
		return json(u);
	}

	Object logout(Req r) throws IOException {
		Map<String, String> u = r.needUser();
		u.remove("token");
		server.store.save("users");
		return json(u);
	}

	private Map<String, String> bound(String openId, String openType) {
		for (Map<String, String> u : server.store.where("users", "openId", openId)) {
			if (openType.equals(u.get("openType"))) return u;
		}
		return null;
	}

	private Map<String, String> newUser() throws IOException {
		Map<String, String> u = new LinkedHashMap<String, String>();
		u.put("userId", String.valueOf(server.store.nextId("users", "userId", 1001)));
		u.put("key", random(16));
		u.put("score", "0");
		server.store.add("users", u);
		return u;
	}

	/** A new session token for the user. */
	private Object signIn(Map<String, String> u) throws IOException {
		u.put("token", random(32));
		server.store.save("users");
		return json(u);
	}

	private static String random(int n) {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		return sb.toString();
	}

	static String or(String s) {
		return s == null ? "" : s;
	}

	/** The User as the app reads it, with the boot reply's version, notice and message. */
	Map<String, Object> json(Map<String, String> u) {
		Map<String, String> app = server.store.table("app").get(0);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "userId", "uid", "name", "key", "token", "email", "openId", "openType", "nickname" }) {
			m.put(k, u.get(k));
		}
		m.put("score", Store.num(u.get("score"), 0));
		m.put("updateInfo", Collections.singletonMap("version", or(app.get("version"))));
		m.put("notice", Collections.singletonMap("content", or(app.get("notice"))));
		m.put("userInfo", Collections.singletonMap("message", or(app.get("message"))));
		return m;
	}
}
