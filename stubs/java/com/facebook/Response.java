// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

/** A Graph API answer: a graph object, or an error. */
public class Response {
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(final JSONObject json, FacebookRequestError error) {
        this.graphObject = json == null ? null : new GraphObject() {
            @Override
            public JSONObject getInnerJSONObject() {
                return json;
            }
        };
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }
}
