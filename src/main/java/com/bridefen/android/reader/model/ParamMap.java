package com.bridefen.android.reader.model;

import java.util.HashMap;

/**
 * The map is created in the constructor, so putParam never sees null. getParams returns the live
 * map, and the group stays null until set.
 */
public class ParamMap {
	private ElementGroup group;
	private HashMap params;
	
	public ParamMap() {
		params = new HashMap();
	}
	
	public ElementGroup getGroup() {
		return group;
	}

	public void setGroup(ElementGroup group) {
		this.group = group;
	}

	public void putParam(String key, String value) {
		params.put(key, value);
	}
	
	public HashMap getParams() {
		return params;
	}
}
