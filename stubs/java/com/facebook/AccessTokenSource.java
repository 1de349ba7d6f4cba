// Stand-in for the Facebook Android SDK 3.x (com.facebook), a sign-in and share service that is
// not rebuilt: only the members the app calls.
package com.facebook;

public enum AccessTokenSource {
    WEB_VIEW
}
