/*
 * Collects manifest items in addItem order in a list made with the object, so getItems never
 * returns null; it hands out that same live list.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest of content.opf. href and mediaType hold the values of the last item read.
 */
public class Manifest {
	private String href;
	private String mediaType;

	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	private List<ManifestItem> items = new ArrayList<ManifestItem>();

	/**
	 * Duplicates are kept; nothing here checks ids for uniqueness.
	 */
	public void addItem(ManifestItem item) {
		items.add(item);
	}
	public List<ManifestItem> getItems() {
		return items;
	}
}
