/*
 * Keeps the spine's idrefs in addIdRef order, duplicates included, in a list made with the object,
 * so neither getter returns null.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The spine: the ids of the manifest items in reading order. getPages and getPageNames
 * return the same live list.
 */
public class Spine {

	private List<String> pages = new ArrayList<String>();

	public void addIdRef(String idRef) {
		pages.add(idRef);
	}
	public List<String> getPages() {
		return pages;
	}
	public List<String> getPageNames() {
		return pages;
	}
}
