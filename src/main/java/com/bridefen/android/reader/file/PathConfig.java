/*
 * Holds the reader's folder paths as static fields that other code reads directly. They start from
 * StoragePaths defaults, and init moves everything under the root the shelf passes in.
 */
package com.bridefen.android.reader.file;

import com.bridefen.android.reader.storage.StoragePaths;

/**
 * The reader's folders under the root directory the shelf passes (intent extra rootPath): the
 * books (the shelf's folder, one folder per book), the reader's data and its temp folder. The
 * reader's storage paths move under the same root.
 */
public class PathConfig {
	public static String booksDir = StoragePaths.shelfDir;
	public static String dataDir = StoragePaths.testDir + "data/";
	public static String tempDir = StoragePaths.tempDir;

	/**
	 * root must end with a path separator.
	 */
	public static void init(String root) {
		// StoragePaths is updated first so that shelfDir and tempDir, read next, already reflect
		// the new root. For example, root "/sdcard/x/" gives dataDir "/sdcard/x/data/".
		StoragePaths.setTestDir(root);
		booksDir = StoragePaths.shelfDir;
		dataDir = root + "data/";
		tempDir = StoragePaths.tempDir;
	}
}
