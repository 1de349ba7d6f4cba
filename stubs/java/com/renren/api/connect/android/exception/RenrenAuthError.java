// Stand-in for the Renren Android SDK v3 (com.renren.api.connect.android), a sign-in and share
// service that is not rebuilt: only the members the app calls.
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends RuntimeException {
    private final String error;
    private final String errorUri;

    public RenrenAuthError(String error, String errorDescription, String errorUri) {
        super(errorDescription);
        this.error = error;
        this.errorUri = errorUri;
    }

    public String getError() {
        return error;
    }

    public String getErrorUri() {
        return errorUri;
    }
}
