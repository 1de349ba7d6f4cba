/*
 * Posts status text and photos to Facebook through its SDK, around a browser-style OAuth flow.
 * getAuthUrl builds the dialog URL. handleRedirectUrl reads the redirect's parameters, stores the
 * token with its expiry, opens a session and notifies authListener. The posting methods need an
 * active or cached session with an unexpired token, and their async callbacks report to the
 * ShareListener.
 */
package com.bridefen.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;

public class WeChatShare extends ShareAbstract {

	/**
	 * redirect url
	 */
	// Strings used in the authorization flow
	public static final String REDIRECT_URI = "fbconnect://success";
	public static final String ACCESS_TOKEN_KEY = "access_token";
	public static final String EXPIRES_IN_KEY = "expires_in";

	private static final String DIALOG_PATH = "oauth";
	protected static String dialogUrl = "https://m.facebook.com/dialog/";
	protected static String graphUrl = "https://graph.facebook.com/";
	protected static String restUrl = "https://api.facebook.com/restserver.php";
	private final String authPath = DIALOG_PATH;
	private String[] permissions;
	private Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);

	/**
	 * token holds the Facebook app id here, used as client_id and as the session's application id.
	 */
	public WeChatShare(Context context) {
		super(context);
		token = context.getString(ResourceIds.FACEBOOK_APP_ID);
		redirectUri = REDIRECT_URI;
	}

	@Override
	public String getAuthUrl() {
		String endpoint = dialogUrl + authPath;
		Bundle params = new Bundle();
		// scope is sent only for a non-empty permissions array, joined with commas: {"a","b"}
		// gives "a,b".
		if (permissions != null && permissions.length > 0) {
			params.putString("scope",
					TextUtils.join(",", permissions));
		}
		params.putString("display", "touch");
		params.putString("redirect_uri", REDIRECT_URI);

		if (DIALOG_PATH.equals(authPath)) {
			params.putString("type", "user_agent");
			params.putString("client_id", token);
		} else {
			params.putString("app_id", token);
		}
		return endpoint + "?" + Util.encodeUrl(params);
	}

	@Override
	public void handleRedirectUrl(String url) {
		Bundle values = Util.parseUrl(url);
		String error = values.getString("error");
		// error_type is read only when error is absent; the two access-denied values lead to
		// onCancel, any other error to onError.
		if (error == null) {
			error = values.getString("error_type");
		}

		if (error == null) {
			// This local token shadows the field; this.token still holds the app id used to build
			// the session.
			String token = values.getString(ACCESS_TOKEN_KEY);
			String expires = values.getString(EXPIRES_IN_KEY);
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)) {
				// expires_in counts seconds: "3600" sets the expiry 3,600,000 ms after now; a
				// non-numeric value throws NumberFormatException.
				long expiresIn = Long.parseLong(expires);
				long expiresAt = System.currentTimeMillis() + expiresIn * 1000;
				// store access token
				TokenStore.saveFacebookToken(context, token, expiresAt);
				Session session = Session.getActiveSession();
				if (session == null || session.getState().isClosed()) {
					session = new Session.Builder(this.context).setApplicationId(
							this.token).build();

					if (token != null) {
						AccessToken accessToken = AccessToken
								.createFromExistingAccessToken(token, new Date(
										expiresAt), null, null, null);
						session.open(accessToken, sessionCallback);
						Session.setActiveSession(session);
						authListener.onComplete(getSessionBundle());
						mainHandler.post(new ToastRunnable(this, ResourceIds.AUTH_SUCCESS));
					}
				}
			}
		} else if (error.equals("access_denied")
				|| error.equals("OAuthAccessDeniedException")) {
			authListener.onCancel();
			mainHandler.post(new ToastRunnable(this, ResourceIds.AUTH_CANCELED));
		} else {
			authListener.onError(new Exception(error));
			mainHandler.post(new ToastRunnable(this, ResourceIds.AUTH_ERROR));
		}
	}

	@Override
	public void updateStatus(String desc, final ShareListener listener) {
		if (!restoreSession()) {
			// unauthorized
			listener.onUnauthorized();
			mainHandler.post(new ToastRunnable(this, ResourceIds.NOT_AUTHORIZED));
		} else if (getSession() == null) {
			mainHandler.post(new ToastRunnable(this, ResourceIds.NOT_AUTHORIZED));
		} else {
			Request.newStatusUpdateRequest(Session.getActiveSession(), desc,
					new FacebookStatusCallback(this,listener)).executeAsync();
		}
	}

	@Override
	public void uploadStatus(String desc, String fileName, final ShareListener listener) {
		if (!restoreSession()) {
			listener.onUnauthorized();
			mainHandler.post(new ToastRunnable(this, ResourceIds.NOT_AUTHORIZED));
		} else if (getSession() == null) {
			mainHandler.post(new ToastRunnable(this, ResourceIds.NOT_AUTHORIZED));
		} else {
			try {
				Request.newUploadPhotoRequest(Session.getActiveSession(), desc,
						new File(fileName), new FacebookPhotoCallback(this, listener))
						.executeAsync();
			} catch (FileNotFoundException e) {
				// A missing file only shows a toast; the listener gets neither success nor
				// failure.
				mainHandler.post(new ToastRunnable(this, ResourceIds.FILE_NOT_FOUND));
			}

		}
	}

	@Override
	public Bundle getSessionBundle() {
		return TokenStore.loadFacebookToken(context);
	}

	void handleSessionState(Session session, SessionState state,
			Exception exception) {

		// Canceled or failed authorization shows the failure toast; other states and exceptions
		// are ignored.
		if (exception instanceof FacebookOperationCanceledException
				|| exception instanceof FacebookAuthorizationException) {
			mainHandler.post(new ToastRunnable(this, ResourceIds.SHARE_FAILED));
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {

		}
	}

	@Override
	public boolean restoreSession() {
		boolean available = false;

		Session session = getSession();
		if (session != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(session.getExpirationDate());
			long expiredTime = calendar.getTimeInMillis();

			// True only with a non-empty token and a future expiry: one hour ahead gives true, one
			// second ago false.
			available = !TextUtils.isEmpty(session.getAccessToken()) && expiredTime > 0
					&& System.currentTimeMillis() < expiredTime;
		}

		return available;
	}

	private Session getSession() {
		Session session = Session.getActiveSession();
		// Falls back to the cached session when none is active or the active one is closed;
		// callers still check the result for null.
		if (session == null || session.getState().isClosed()) {
			session = Session.openActiveSessionFromCache(context);
		}
		return session;
	}

	@Override
	public boolean logout() {
		// The stored token is cleared whether or not a session is active, and that clearing's
		// result is returned.
		Session session = Session.getActiveSession();
		if (null == session) {
			return TokenStore.clearFacebookToken(context);
		} else {
			session.closeAndClearTokenInformation();
			return TokenStore.clearFacebookToken(context);
		}
	}
}
