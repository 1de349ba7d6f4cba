// Stand-in for the Renren Android SDK v3 (com.renren.api.connect.android), a sign-in and share
// service that is not rebuilt: only the members the app calls.
// Calls are answered here, and what was posted is kept where a test can read it.
package com.renren.api.connect.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.photos.PhotoUploadRequestParam;
import com.renren.api.connect.android.photos.PhotoUploadResponseBean;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Renren client; the session lives in the SDK's own preferences. Calls block. */
public class Renren {
    /** Statuses and photos the service accepted, oldest first ("text", or "caption | file"). */
    public static final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
    /** When set, the service refuses the next call with this message. */
    public static volatile String refuseWith;

    private static final String CONFIG = "renren_sdk_config";
    private static final String ACCESS_TOKEN = "renren_sdk_config_prop_access_token";
    private static final String EXPIRE = "renren_sdk_config_prop_expire_secends";
    private static final String CREATE_TIME = "renren_sdk_config_prop_create_time";
    /** How long an installed token lasts, in milliseconds (one month). */
    private static final long SESSION_LIFETIME = 30L * 24 * 3600 * 1000;

    private final Context context;

    /**
     * The key, secret and app id are ignored here. The SDK's client keeps them for its requests.
     */
    public Renren(String apiKey, String secret, String appId, Context context) {
        this.context = context;
    }

    private SharedPreferences config(Context c) {
        return c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public void logout(Context c) {
        config(c).edit().clear().commit();
    }

    public void updateAccessToken(String accessToken) {
        config(context).edit().putString(ACCESS_TOKEN, accessToken)
                .putLong(CREATE_TIME, System.currentTimeMillis())
                .putLong(EXPIRE, SESSION_LIFETIME).commit();
    }

    public StatusSetResponseBean publishStatus(StatusSetRequestParam param) throws RenrenException {
        check();
        posted.add(param.getStatus());
        return new StatusSetResponseBean(1);
    }

    public PhotoUploadResponseBean publishPhoto(PhotoUploadRequestParam param) throws RenrenException {
        check();
        if (param.getFile() == null || !param.getFile().isFile()) {
            throw new RenrenException("file not found: " + param.getFile());
        }
        posted.add(param.getCaption() + " | " + param.getFile().getPath());
        // The pid is the post's count in posted. The service did not issue it.
        return new PhotoUploadResponseBean(posted.size());
    }

    private void check() throws RenrenException {
        String refused = refuseWith;
        refuseWith = null;
        SharedPreferences sp = config(context);
        if (sp.getString(ACCESS_TOKEN, "").length() == 0
                || System.currentTimeMillis() > sp.getLong(CREATE_TIME, 0) + sp.getLong(EXPIRE, 0)) {
            throw new RenrenException("session expired");
        }
        if (refused != null) {
            throw new RenrenException(refused);
        }
    }
}
