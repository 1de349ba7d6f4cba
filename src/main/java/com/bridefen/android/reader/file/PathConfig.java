package com.bridefen.android.reader.file;

/**
 * The reader's folders under the root directory the shelf passes (intent extra rootPath): the
 * books (the shelf's folder, one folder per book), the reader's data and its temp folder.
 */
public class PathConfig {
	public static String booksDir;
	public static String dataDir;
	public static String tempDir;

	/**
	 * root must end with a path separator.
	 */
	public static void init(String root) {
		booksDir = root + ".shelf/";
		dataDir = root + "data/";
		tempDir = root + "temp/";
	}
}
