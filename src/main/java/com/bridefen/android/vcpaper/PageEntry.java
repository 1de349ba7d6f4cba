/*
 * Holds the fields of one caption parsed by CatalogView: type, start and end as unparsed strings,
 * plus an anchor and a title. Any field the caption lacks stays null, and CatalogView.attach
 * parses start and end of the first entry as ints.
 */
package com.bridefen.android.vcpaper;

public class PageEntry {
	private String type;
	private String start;
	private String end;
	private String anchor;
	private String title;
	
 
	public String getType() {
		return type;
	}
 
	public void setType(String s) {
		type = s;
	}
 
	public String getStart() {
		return start;
	}
 
	public void setStart(String s) {
		start = s;
	}

	public String getEnd() {
		return end;
	}
	
	public void setEnd(String s) {
		end = s;
	}
	
	public void setAnchor(String s) {
		anchor = s;
	}
	
	public String getAnchor() {
		return anchor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String s) {
		title = s;
	}

}
