// Stand-in for the Renren Android SDK v3 (com.renren.api.connect.android), a sign-in and share
// service that is not rebuilt: only the members the app calls.
package com.renren.api.connect.android.photos;

import java.io.File;

public class PhotoUploadRequestParam {
    private String caption;
    private File file;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
