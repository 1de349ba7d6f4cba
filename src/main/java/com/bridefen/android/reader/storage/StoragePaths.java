package com.bridefen.android.reader.storage;

import android.os.Environment;

public class StoragePaths
{
	
	/**
	 * rootDir is fixed when the class loads; setTestDir never changes it.
	 */
	public static String rootDir = Environment.getExternalStorageDirectory()
			+ "/bridefen/";
	public static String testDir = rootDir + "test/";
	public static String tempDir = testDir + "temp/";
	public static String picDir = testDir + "pic/";
	public static String shotsDir = picDir + ".shots/";
	public static String shelfDir = testDir + ".shelf/";
	public static String cameraDir = testDir + ".mycamera/";
	/**
	 * Rebuilds every path derived from testDir. Names are appended directly, so path should end
	 * with a separator.
	 */
	public static void setTestDir(String path)
	{
		testDir = path;
		tempDir = testDir + "temp/";
		picDir = testDir + "pic/";
		shotsDir = picDir + ".shots/";
		shelfDir = testDir + ".shelf/";
		cameraDir = testDir + ".mycamera/";
	}


}
