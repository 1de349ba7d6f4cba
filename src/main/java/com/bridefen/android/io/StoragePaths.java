/*
 * Holds string constants shared across the package: fixed file and directory names, a cookie key,
 * two HTTP header names, and the app's directory tree under the external storage root.
 */
package com.bridefen.android.io;

import android.os.Environment;

/**
 * 存储路径。
 */
public class StoragePaths {
	
	public static final String EMPTY             = "";
	public static final String COVER_FILE_NAME   = "cover.vc";
	public static final String CONTENT_DIR       = "content";
	public static final String COOKIE_KEY        = "cookie";
	public static final String USER_ID_HEADER    = "x-bridefen-userid";
	public static final String REFERS_HEADER     = "x-bridefen-refers";
	
	//业务数据类(使用sdcard可读写目录)
	public static final String ROOT_DIR          = Environment.getExternalStorageDirectory() + "/bridefen/";
	/**
	 * ROOT_DIR is resolved once at class initialization. Every directory constant ends in a slash,
	 * so TEMP_DIR + name yields root/bridefen/vcreadphone/temp/name.
	 */
	public static final String APP_DIR           = ROOT_DIR + "vcreadphone/";
	public static final String TEMP_DIR          = APP_DIR + "temp/";
	public static final String DOWNLOAD_DIR      = APP_DIR + "download/";
	public static final String INFO_DIR          = APP_DIR + "info/";
	public static final String PIC_DIR           = APP_DIR + "pic/";
	public static final String SHOTS_DIR         = PIC_DIR + ".shots/";
	public static final String SHELF_DIR         = APP_DIR + ".shelf/";
	public static final String BOOKMARK_DIR      = APP_DIR + "bookmark/"; //书签目录。

}
