/*
 * Turns each typed request into one form POST and turns its JSON answer into a model object. call
 * encodes the fields, open attaches headers from AppConfig and the session values in AppSession,
 * and status and read collect the answer. error turns a failing status into VcException, and map
 * fills a new model by reflection through toBean and convert. user has the one side effect: it
 * stores the token and user id in AppSession, and open sends them on every later request. A login
 * must therefore come before calls that need the session.
 */
package com.bridefen.android.api;

import android.content.Context;

import com.bridefen.android.AppConfig;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.AdConfig;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.ChannelPage;
import com.bridefen.android.models.CommentList;
import com.bridefen.android.models.ContentList;
import com.bridefen.android.models.DownloadResult;
import com.bridefen.android.models.Score;
import com.bridefen.android.models.User;
import com.bridefen.android.models.VcPayStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The client of the content server (see the README and stubs/content-server). Every call is an
 * HTTP POST to baseUrl with the form fields action=<method name> and one field per parameter,
 * named as the parameter; the answer is a JSON object whose keys are the models' property names
 * (the setter names: setName -> "name"). An error answer (4xx/5xx, {"code":..,"message":..})
 * throws VcException with the server's code; an unreachable server HttpException("No Signal"); an
 * answer that does not parse ApiException. forContext, getInstance and create give the one
 * instance. Other names of the same call: requestKey and requestKeyFallback are getDownloadUrl,
 * fetchChannels is getChannels, fetchUser is createUser, refreshSession is guestLogin,
 * postComment is submitScore, download is downloadFile.
 */
public class ApiClient {

	/** http_prefix + "api"; set by AppConfig.initConfig. */
	public static String baseUrl;

	/**
	 * The single shared client, made by the first getInstance; the synchronized getInstance is the
	 * only place it is assigned.
	 */
	private static ApiClient instance;

	/**
	 * The application context when there is one; guestLogin reads the stored user through it.
	 */
	private final Context context;

	private ApiClient(Context context) {
		this.context = context;
	}

	public static synchronized ApiClient getInstance(Context context) {
		// ensureInit runs on every call, before the instance check, so the config is set even when
		// no screen called AppConfig.init. It does nothing once AGENT is set.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		AppConfig.ensureInit(app);
		// Once the instance exists, later contexts are ignored.
		if (instance == null) {
			instance = new ApiClient(app);
		}
		return instance;
	}

	public static ApiClient forContext(Context context) {
		return getInstance(context);
	}

	public static ApiClient create(Context context) {
		return getInstance(context);
	}

	// ---- account ----

	public User login(String name, String password) throws HttpException, ApiException, VcException {
		return user(call("login", "name", name, "password", password));
	}

	public User switchLogin(String name, String password) throws HttpException, ApiException, VcException {
		return user(call("switchLogin", "name", name, "password", password));
	}

	public User thirdPartyLogin(String openId, String openType) throws HttpException, ApiException, VcException {
		return user(call("thirdPartyLogin", "openId", openId, "openType", openType));
	}

	/** Logs in again as the device's stored (guest) user: sends its uid. */
	public User guestLogin() throws HttpException, ApiException, VcException {
		// Sends the uid saved by AppConfig.saveUser. If none was saved the uid is null, and call
		// then leaves the field out of the form.
		return user(call("guestLogin", "uid", AppConfig.loadUser(context).getUid()));
	}

	public User refreshSession() throws HttpException, ApiException, VcException {
		return guestLogin();
	}

	/** Creates a new (guest) user on the server; the answer carries its uid. */
	public User createUser() throws HttpException, ApiException, VcException {
		return user(call("createUser"));
	}

	public User fetchUser() throws HttpException, ApiException, VcException {
		return createUser();
	}

	public User register(String name, String password, String email) throws HttpException, ApiException, VcException {
		return user(call("register", "name", name, "password", password, "email", email));
	}

	public void changePassword(String oldPassword, String newPassword) throws HttpException, ApiException, VcException {
		call("changePassword", "oldPassword", oldPassword, "newPassword", newPassword);
	}

	public User bind(String openId, String userId, String openType) throws HttpException, ApiException, VcException {
		return user(call("bind", "openId", openId, "userId", userId, "openType", openType));
	}

	public void logout() throws HttpException, ApiException, VcException {
		call("logout");
		// The session is cleared only after the server answers; if call throws, the token, cookie
		// and user id stay as they were.
		AppSession.token = null;
		AppSession.cookie = null;
		AppSession.userId = null;
	}

	// ---- catalogue ----

	public ChannelList getChannels(String code, boolean withItems) throws HttpException, ApiException, VcException {
		// Booleans and numbers go into the form through String.valueOf, e.g. withItems true is
		// sent as "true".
		return map(call("getChannels", "code", code, "withItems", withItems), ChannelList.class);
	}

	public ChannelList fetchChannels(String code, boolean withItems) throws HttpException, ApiException, VcException {
		return getChannels(code, withItems);
	}

	public ContentList getContents(String code, int start, int size, boolean rough, boolean free)
			throws HttpException, ApiException, VcException {
		return map(call("getContents", "code", code, "start", start, "size", size, "rough", rough, "free", free),
				ContentList.class);
	}

	public ContentList getContentPage(String code, int start, int size, boolean rough, boolean free, String page)
			throws HttpException, ApiException, VcException {
		return map(call("getContentPage", "code", code, "start", start, "size", size, "rough", rough, "free", free,
				"page", page), ContentList.class);
	}

	public ContentList getRecommendContents(String code, int start, int size, boolean rough, boolean free, String page)
			throws HttpException, ApiException, VcException {
		return map(call("getRecommendContents", "code", code, "start", start, "size", size, "rough", rough, "free",
				free, "page", page), ContentList.class);
	}

	public ContentList searchAll(String keyword, int start, int size, boolean rough, boolean free)
			throws HttpException, ApiException, VcException {
		return map(call("searchAll", "keyword", keyword, "start", start, "size", size, "rough", rough, "free", free),
				ContentList.class);
	}

	/** Searches keyword within the channel code. */
	public ContentList searchByCondition(String code, int start, int size, boolean rough, boolean free, String keyword)
			throws HttpException, ApiException, VcException {
		return map(call("searchByCondition", "code", code, "start", start, "size", size, "rough", rough, "free", free,
				"keyword", keyword), ContentList.class);
	}

	public ContentList getChannelContents(String code, boolean withItems) throws HttpException, ApiException, VcException {
		return map(call("getChannelContents", "code", code, "withItems", withItems), ContentList.class);
	}

	public Book getContentByUrl(String url) throws HttpException, ApiException, VcException {
		return map(call("getContentByUrl", "url", url), Book.class);
	}

	/** A page of a news channel (paper reader). */
	public ChannelPage getChannelPage(String channelId, int start, int size, boolean rough, boolean free)
			throws HttpException, ApiException, VcException {
		return map(call("getChannelPage", "channelId", channelId, "start", start, "size", size, "rough", rough, "free",
				free), ChannelPage.class);
	}

	// ---- comments ----

	public CommentList getComments(int contentId, int start, int size) throws HttpException, ApiException, VcException {
		CommentList list = map(call("getComments", "contentId", contentId, "start", start, "size", size),
				CommentList.class);
		// offset is where the next page starts: start 20 with 10 comments returned gives 30, and
		// an empty page leaves it at start.
		list.setOffset(start + list.getComments().size());
		return list;
	}

	/** Stores a comment with its stars (1-5, or -1 for none); answers the new average rating. */
	public Score submitScore(int contentId, Integer score, String content) throws HttpException, ApiException, VcException {
		// A null score is dropped from the form by call, so the server gets no score field.
		// postComment always sends one, because its int is boxed.
		return map(call("submitScore", "contentId", contentId, "score", score, "content", content), Score.class);
	}

	public Score postComment(int contentId, int score, String content) throws HttpException, ApiException, VcException {
		return submitScore(contentId, score, content);
	}

	// ---- download and pay ----

	public DownloadResult getDownloadInfo(Context context, int fileId) throws HttpException, ApiException, VcException {
		return map(call("getDownloadInfo", "fileId", fileId), DownloadResult.class);
	}

	/** The file's content key, AES-encrypted with the user's key, as hex. */
	public String getDownloadUrl(int fileId) throws HttpException, ApiException, VcException {
		// An answer without url gives an empty string rather than null.
		return call("getDownloadUrl", "fileId", fileId).optString("url", "");
	}

	public String requestKey(int fileId) throws HttpException, ApiException, VcException {
		return getDownloadUrl(fileId);
	}

	public String requestKeyFallback(int fileId) throws HttpException, ApiException, VcException {
		return getDownloadUrl(fileId);
	}

	/**
	 * The float price is sent as its String.valueOf text, e.g. 2.5f becomes "2.5".
	 */
	public VcPayStatus pay(int userId, int fileId, String bookName, float price) throws HttpException, ApiException, VcException {
		return map(call("pay", "userId", userId, "fileId", fileId, "bookName", bookName, "price", price),
				VcPayStatus.class);
	}

	// ---- ads and files ----

	public AdConfig fetchAdConfig(String adName, boolean allowCache) throws HttpException, ApiException, VcException {
		return map(call("fetchAdConfig", "adName", adName, "allowCache", allowCache), AdConfig.class);
	}

	/** Fetches url (absolute, or relative to http_prefix) into the file localPath. */
	public void downloadFile(Context context, String url, String localPath) throws HttpException, ApiException, VcException {
		String full = url.startsWith("http://") || url.startsWith("https://") ? url : AppConfig.HTTP_PREFIX + url;
		HttpURLConnection http = open(full, "GET");
		// The status is read before any folder is made, so an unreachable server throws
		// HttpException without creating directories.
		int status = status(http);
		File file = new File(localPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			// A 4xx or 5xx answer throws VcException. That is not an IOException, so it passes the
			// catch, and finally still disconnects. If reading the error body itself fails, that
			// failure becomes the no-signal HttpException.
			if (status >= 400) {
				throw error(status, read(http.getErrorStream()));
			}
			InputStream in = http.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				// The loop ends when read returns -1 at the end of the stream.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			// Any I/O failure while opening the file or copying is reported as no signal, the same
			// as an unreachable server.
			throw new HttpException(HttpException.noSignalError, e);
		} finally {
			http.disconnect();
		}
	}

	public void download(Context context, String url, String localPath) throws HttpException, ApiException, VcException {
		downloadFile(context, url, localPath);
	}

	// ---- transport ----

	private HttpURLConnection open(String url, String method) throws HttpException {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
			http.setRequestMethod(method);
			// Both the connect and the read wait use AppConfig.TIMEOUT, so one request can wait up
			// to twice that long in total.
			http.setConnectTimeout(AppConfig.TIMEOUT);
			http.setReadTimeout(AppConfig.TIMEOUT);
			http.setRequestProperty("x-bridefen-agent", AppConfig.AGENT);
			// Session headers are added only when set, so requests before a login carry neither a
			// user id nor a cookie.
			if (AppSession.userId != null) {
				http.setRequestProperty(StoragePaths.USER_ID_HEADER, AppSession.userId);
			}
			if (AppSession.cookie != null) {
				http.setRequestProperty(StoragePaths.COOKIE_KEY, AppSession.cookie);
			}
			http.setRequestProperty(StoragePaths.REFERS_HEADER, AppConfig.REFERS);
			http.setRequestProperty("x-bridefen-mcp", AppConfig.MCP);
			http.setRequestProperty("x-bridefen-lang", AppConfig.LANG);
			http.setRequestProperty("x-bridefen-app-code", AppConfig.APP_CODE);
			return http;
		} catch (IOException e) {
			throw new HttpException(HttpException.initClientError, e);
		}
	}

	private static int status(HttpURLConnection http) throws HttpException {
		try {
			// getResponseCode sends the request and waits for the answer. SocketTimeoutException
			// is an IOException, so it is caught first to keep its own error kind.
			return http.getResponseCode();
		} catch (SocketTimeoutException e) {
			throw new HttpException(HttpException.socketTimeoutError, e);
		} catch (IOException e) {
			// refused, unknown host, no route: the server cannot be reached
			throw new HttpException(HttpException.noSignalError, e);
		}
	}

	/** POSTs action and the name/value pairs; answers the JSON object of a 2xx answer. */
	JSONObject call(String action, Object... fields) throws HttpException, ApiException, VcException {
		StringBuilder body = new StringBuilder("action=").append(action);
		try {
			// fields alternate name and value. A pair whose value is null is skipped, and a
			// trailing name with no value is cut off by the i + 1 bound. Names are not encoded.
			// For example, call("login", "name", "a b", "password", null) sends
			// action=login&name=a+b.
			for (int i = 0; i + 1 < fields.length; i += 2) {
				if (fields[i + 1] != null) {
					body.append('&').append(fields[i]).append('=')
							.append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
				}
			}
		} catch (IOException e) {
			// URLEncoder throws its UnsupportedEncodingException, an IOException, only for an
			// unknown charset name.
			throw new HttpException(HttpException.unsupportedEncodingError, e);
		}
		HttpURLConnection http = open(baseUrl, "POST");
		String text;
		int status;
		try {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = http.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			status = status(http);
			// An error status carries its body on the error stream and a success on the input
			// stream. read turns a null stream into empty text.
			text = read(status >= 400 ? http.getErrorStream() : http.getInputStream());
		} catch (SocketTimeoutException e) {
			throw new HttpException(HttpException.socketTimeoutError, e);
		} catch (IOException e) {
			throw new HttpException(HttpException.noSignalError, e);
		} finally {
			http.disconnect();
		}
		// This check runs after disconnect, so the error is built from text already read.
		if (status >= 400) {
			throw error(status, text);
		}
		try {
			// A 2xx answer that is not a JSON object, an empty body included, becomes
			// ApiException.
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	private static VcException error(int status, String text) {
		// The server's code and message win when the body is JSON with those keys. Otherwise, as
		// with a 503 that returns an HTML page, the code is the status 503 and the message is
		// serverError followed by 503.
		int code = status;
		String message = HttpException.serverError + status;
		try {
			JSONObject o = new JSONObject(text);
			code = o.optInt("code", status);
			message = o.optString("message", message);
		} catch (JSONException e) {
			// no JSON body: the HTTP status is the code
		}
		return new VcException(message, code);
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// The bytes are gathered first and decoded once, so a multi-byte character split across
		// two reads stays whole.
		return out.toString("UTF-8");
	}

	/** Maps the answer's user and keeps its token as the session. */
	private static User user(JSONObject o) throws ApiException {
		User user = map(o, User.class);
		// An answer without a token keeps the earlier token and cookie. The user id is replaced
		// every time, possibly by null.
		if (user.getToken() != null) {
			AppSession.token = user.getToken();
			AppSession.cookie = "token=" + user.getToken();
		}
		AppSession.userId = user.getUserId();
		return user;
	}

	// ---- JSON to models: each key goes to the setter (or field) of that name ----

	static <T> T map(JSONObject o, Class<T> type) throws ApiException {
		try {
			// Any failure while building the model, from a missing constructor to a bad number,
			// ends as ApiException.
			return type.cast(toBean(o, type));
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	private static Object toBean(JSONObject o, Class<?> type) throws Exception {
		// Each model needs an accessible no-argument constructor.
		Object bean = type.getDeclaredConstructor().newInstance();
		for (java.util.Iterator<String> keys = o.keys(); keys.hasNext();) {
			String key = keys.next();
			// A JSON null leaves the model's default in place; without this skip, String.valueOf
			// would turn it into the text "null".
			if (o.isNull(key)) {
				continue;
			}
			Method setter = setter(type, key);
			Field field = field(type, key);
			if (setter != null) {
				// When the setter's parameter has no type argument, such as a raw List, the
				// field's declared type is used so list items can still become beans. The setter's
				// class still decides the conversion. A key with neither a setter nor a field is
				// skipped.
				Type t = setter.getGenericParameterTypes()[0];
				if (!(t instanceof ParameterizedType) && field != null) {
					t = field.getGenericType();
				}
				setter.invoke(bean, convert(o.get(key), setter.getParameterTypes()[0], t));
			} else if (field != null) {
				field.setAccessible(true);
				field.set(bean, convert(o.get(key), field.getType(), field.getGenericType()));
			}
		}
		return bean;
	}

	private static Method setter(Class<?> type, String key) {
		// For example, the key "accountId" looks for setAccountId among the public methods,
		// inherited ones included. An empty key fails at charAt(0) and ends as ApiException.
		String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
		for (Method m : type.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
				return m;
			}
		}
		return null;
	}

	private static Field field(Class<?> type, String key) {
		// Walks up the class chain, so private fields of a superclass are found too; setAccessible
		// is set before writing them.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(key);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static Object convert(Object v, Class<?> cls, Type generic) throws Exception {
		if (cls == String.class) {
			return String.valueOf(v);
		} else if (cls == int.class || cls == Integer.class) {
			// Numbers are narrowed, so 3.9 becomes 3. Text is parsed: "12" works, while "abc"
			// throws and ends as ApiException.
			return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
		} else if (cls == long.class || cls == Long.class) {
			return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
		} else if (cls == float.class || cls == Float.class) {
			return v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(String.valueOf(v));
		} else if (cls == boolean.class || cls == Boolean.class) {
			// Any text other than "true", in any letter case, becomes false.
			return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
		} else if (cls == Date.class) {
			// A number is taken as milliseconds since the epoch; text goes to date.
			return v instanceof Number ? new Date(((Number) v).longValue()) : date(String.valueOf(v));
		} else if (List.class.isAssignableFrom(cls)) {
			Class<?> item = Object.class;
			if (generic instanceof ParameterizedType) {
				Type a = ((ParameterizedType) generic).getActualTypeArguments()[0];
				if (a instanceof Class) {
					item = (Class<?>) a;
				}
			}
			// A value that is not a JSON array throws a ClassCastException here, which map wraps.
			JSONArray array = (JSONArray) v;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				Object e = array.get(i);
				// Objects become beans only when the item class is known; otherwise the raw JSON
				// values stay in the list.
				list.add(e instanceof JSONObject && item != Object.class ? toBean((JSONObject) e, item) : e);
			}
			return list;
		} else if (v instanceof JSONObject) {
			// A nested object becomes a bean of the target class. A scalar for any other target
			// type passes through unchanged, and invoke or set fails if it does not fit.
			return toBean((JSONObject) v, cls);
		}
		return v;
	}

	private static Date date(String s) throws ParseException {
		// Text longer than 10 characters is read with a time part, shorter text as a date only,
		// both in the device's default time zone.
		String pattern = s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern, Locale.US).parse(s);
	}
}
