// Stand-in for the Renren Android SDK v3 (com.renren.api.connect.android), a sign-in and share
// service that is not rebuilt: only the members the app calls.
package com.renren.api.connect.android.status;

public class StatusSetResponseBean {
    private final int result;

    public StatusSetResponseBean(int result) {
        this.result = result;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "result: " + result;
    }
}
