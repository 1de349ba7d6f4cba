// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/** A sign-in session; an opened token is cached in the SDK's own preferences. */
public class Session {
    private static final String CACHE = "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY";
    private static Session activeSession;

    private final Context context;
    private final String applicationId;
    private SessionState state = SessionState.CREATED;
    private AccessToken accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        private final Context context;
        private String applicationId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(context, applicationId);
        }
    }

    Session(Context context, String applicationId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.applicationId = applicationId;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Here only the field is set. The SDK also broadcasts that the active session was set or
     * unset.
     */
    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens the cached token as the active session, or returns null when none is cached. */
    public static Session openActiveSessionFromCache(Context context) {
        SharedPreferences cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        String token = cache.getString("token", null);
        if (token == null) {
            return null;
        }
        Session session = new Session(context, cache.getString("applicationId", null));
        session.open(AccessToken.createFromExistingAccessToken(token,
                new Date(cache.getLong("expires", 0)), null, null, null), null);
        activeSession = session;
        return session;
    }

    /**
     * Here there is no state check, so a second open just replaces the token. The SDK throws
     * UnsupportedOperationException when a session already opened or closed is opened again.
     */
    public void open(AccessToken token, StatusCallback callback) {
        accessToken = token;
        state = SessionState.OPENED;
        context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit()
                .putString("token", token.token).putLong("expires", token.expires.getTime())
                .putString("applicationId", applicationId).commit();
        if (callback != null) {
            callback.call(this, state, null);
        }
    }

    public SessionState getState() {
        return state;
    }

    public Date getExpirationDate() {
        return accessToken == null ? null : accessToken.expires;
    }

    public String getAccessToken() {
        return accessToken == null ? null : accessToken.token;
    }

    /**
     * The SDK also clears its web-view cookies and tells the status callbacks, which this stub
     * never keeps.
     */
    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        accessToken = null;
        context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
