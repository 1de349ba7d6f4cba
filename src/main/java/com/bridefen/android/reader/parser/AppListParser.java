/*
 * Reads the region's label as a JSON array of app entries and returns, in a JsonResult, the
 * appname and appparas of the entry whose type is android.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.JsonResult;
import com.bridefen.android.reader.model.Region;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListParser {

	/** 区域。 */
	private Region source;
	
	public AppListParser(Region source) {
		this.source = source;
	}
	
	public JsonResult parse() {
		
		JsonResult result = new JsonResult();
		String label = (source.getLabel()).trim();
		try {
			JSONArray array = new JSONArray(label);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// A type matches when trimmed and compared without case. Later android entries
				// overwrite earlier ones, so the last match wins. A missing key throws and keeps
				// only what was already set.
				if ("android".equalsIgnoreCase((object.getString("type")).trim())) {
					result.setMessage(object.getString("appname"));
					result.setData(object.getJSONObject("appparas"));
				}
			}
		} catch (JSONException e) {}
		
		return result;
	}
	
}
