package com.bridefen.android.reader.model;

import java.util.HashMap;

/**
 * The map is created in the constructor, so putParam never sees null. getParams returns the live
 * map, and the callback stays null until set.
 */
public class ParamMap {
	private ElementGroup callback;
	private HashMap params;
	
	public ParamMap() {
		params = new HashMap();
	}
	
	public ElementGroup getCallback() {
		return callback;
	}

	public void setCallback(ElementGroup callback) {
		this.callback = callback;
	}

	public void putParam(String key, String value) {
		params.put(key, value);
	}
	
	public HashMap getParams() {
		return params;
	}
}
