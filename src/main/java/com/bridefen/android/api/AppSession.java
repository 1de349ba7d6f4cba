/*
 * Keeps the content-server session in static fields shared by the whole process, so every reader
 * sees whatever value was stored last.
 */
package com.bridefen.android.api;

/**
 * The session with the content server, kept for the process: the token (sent as the cookie
 * "token=<t>") and the user id header, set by ApiClient on every answer that carries a user.
 * REPORT_TYPE (and appId, its other name) is the first argument of the ad reports (the client's id).
 */
public class AppSession {

	public static String token;
	public static String userId;
	public static String cookie;
	public static String lastKey;
	public static String lastState;

	public static String REPORT_TYPE = "android_phone";
	/**
	 * appId is copied once, when the class initialises, so assigning REPORT_TYPE later leaves
	 * appId unchanged.
	 */
	public static String appId = REPORT_TYPE;
}
