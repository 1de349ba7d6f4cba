/*
 * Reads reader settings from string resources into static fields on the first call to load,
 * converting the numeric ones, and later calls reuse the values already read.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;

import com.bridefen.android.pad.test.StringKeys;

public class AppConfig {
	public static int textSize;
	public static int pageWidth;
	public static int pageHeight;
	public static int padding;
	public static int defaultSpacing = 16;
	public static String fontFamily;
	public static String fontName;
	public static float lineSpacing;
	public static String encoding;
	public static int maxPages;

	private static boolean initialized = false;
	private static AppConfig instance;

	public static AppConfig load(Context context) {
		// The flag means resources are read only once per process, so a different Context passed
		// on a later call has no effect.
		if (!initialized) {
			// The Integer and Float constructors throw NumberFormatException on non-numeric text,
			// and initialized then stays false, so the next call retries.
			textSize = new Integer(context.getString(StringKeys.textSize));
			padding = new Integer(context.getString(StringKeys.padding));
			fontFamily = context.getString(StringKeys.fontFamily);
			fontName = context.getString(StringKeys.fontName);
			lineSpacing = new Float(context.getString(StringKeys.lineSpacing));
			encoding = context.getString(StringKeys.encoding);
			maxPages = new Integer(context.getString(StringKeys.maxPages));
			initialized = true;

		}
		return instance;
	}
}
