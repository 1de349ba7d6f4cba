// Stand-in for the Renren Android SDK v3 (com.renren.api.connect.android), a sign-in and share
// service that is not rebuilt: only the members the app calls.
package com.renren.api.connect.android.exception;

public class RenrenException extends Exception {
    public RenrenException(String message) {
        super(message);
    }
}
