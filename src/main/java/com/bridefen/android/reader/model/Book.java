/*
 * The aggregate of a book's parsed parts. Each part is null until its setter is called, and the
 * getters return the stored objects directly.
 */
package com.bridefen.android.reader.model;

/**
 * A book read from content.opf: its metadata, the page size of the dmm layout, the manifest
 * and the spine (reading order).
 */
public class Book {
	private Metadata metadata;
	private Manifest manifest;
	private DisplayInfo displayInfo;
	private Spine spine;

	public Metadata getMetadata() {
		return metadata;
	}
	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}
	public Manifest getManifest() {
		return manifest;
	}
	public void setManifest(Manifest manifest) {
		this.manifest = manifest;
	}
	public DisplayInfo getDisplayInfo() {
		return displayInfo;
	}
	public void setDisplayInfo(DisplayInfo displayInfo) {
		this.displayInfo = displayInfo;
	}
	public Spine getSpine() {
		return spine;
	}
	public void setSpine(Spine spine) {
		this.spine = spine;
	}
	/**
	 * The manifest, as the catalog of the book's items.
	 */
	public Manifest getCatalog() {
		// Returns the same object as getManifest, so changes made through either are shared.
		return manifest;
	}
}
