/*
 * Plain holder for one contents row; target is an int that stays 0 until set, so an unset row
 * points at page 0.
 */
package com.bridefen.android.reader.model;

/**
 * A row of the table of contents: the page label, its title and the page it opens.
 */
public class ListItem {
	private String label;
	private String title;
	private int target;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTarget() {
		return target;
	}
	public void setTarget(int target) {
		this.target = target;
	}
}
