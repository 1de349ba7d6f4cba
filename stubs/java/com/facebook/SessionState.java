// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook;

public enum SessionState {
    CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED;

    public boolean isOpened() {
        return this == OPENED || this == OPENED_TOKEN_UPDATED;
    }

    /**
     * The SDK also counts CLOSED_LOGIN_FAILED as closed. That state is absent here.
     */
    public boolean isClosed() {
        return this == CLOSED;
    }
}
