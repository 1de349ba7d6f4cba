// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
