// Stand-in for the Renren Android SDK v3 (com.renren.api.connect.android), a sign-in and share
// service that is not rebuilt: only the members the app calls.
package com.renren.api.connect.android.photos;

public class PhotoUploadResponseBean {
    private final long pid;

    public PhotoUploadResponseBean(long pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "pid: " + pid;
    }
}
