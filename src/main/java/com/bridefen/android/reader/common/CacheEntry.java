/*
 * Plain mutable record with public fields. Its only method writes type, so "state" and "type" name
 * the same value.
 */
package com.bridefen.android.reader.common;

/**
 * One bitmap of the BitmapManager cache: its source path, the tag of the page that loaded it,
 * its estimated size in bytes and its state (1 = the background of a page, kept while that page
 * is shown).
 */
public class CacheEntry {
	public String path;
	public String tag;
	public long size;
	public int type;

	public void setState(int state) {
		type = state;
	}
}
