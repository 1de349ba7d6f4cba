// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
// Calls are answered here, and what was posted is kept where a test can read it.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** A Graph API request; executeAsync answers its callback on the main thread. */
public class Request {
    /** Posts the service accepted, oldest first ("text", or "text | picture path"). */
    public static final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
    /** When set, the service answers the next request with this error message. */
    public static volatile String refuseWith;

    private final Session session;
    private final String message;
    private final File picture;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    private Request(Session session, String message, File picture, Callback callback) {
        this.session = session;
        this.message = message;
        this.picture = picture;
        this.callback = callback;
    }

    public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
        return new Request(session, message, null, callback);
    }

    public static Request newUploadPhotoRequest(Session session, String caption, File file,
            Callback callback) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return new Request(session, caption, file, callback);
    }

    /**
     * This returns nothing. The SDK's executeAsync returns the RequestAsyncTask it starts.
     */
    public void executeAsync() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final Response response = execute();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response);
                    }
                });
            }
        }.start();
    }

    private Response execute() {
        String refused = refuseWith;
        refuseWith = null;
        if (session == null || !session.getState().isOpened()) {
            return new Response(null, new FacebookRequestError("Session is not open"));
        }
        if (refused != null) {
            return new Response(null, new FacebookRequestError(refused));
        }
        posted.add(picture == null ? message : message + " | " + picture.getPath());
        try {
            // The id is the post's position in posted, "1" for the first. The service did not
            // issue it.
            return new Response(new JSONObject().put("id", String.valueOf(posted.size())), null);
        } catch (JSONException e) {
            return new Response(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
