// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook;

import java.util.Date;
import java.util.List;

public final class AccessToken {
    final String token;
    final Date expires;

    private AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken createFromExistingAccessToken(String token, Date expirationTime,
            Date lastRefreshTime, AccessTokenSource source, List<String> permissions) {
        // Here the refresh time, source and permissions are dropped. The SDK's AccessToken keeps
        // them.
        return new AccessToken(token, expirationTime);
    }
}
