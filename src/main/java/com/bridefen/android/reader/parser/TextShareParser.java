/*
 * Parses the region's JSON label into a TextShareInfo, taking the number from to and the body from
 * content.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.Region;
import com.bridefen.android.reader.model.TextShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TextShareParser {

	/** 文本分享数据源。 */
	private Region source;
	
	public TextShareParser(Region source) {
		this.source = source;
	}
	
	public TextShareInfo parse() {
		
		TextShareInfo share = new TextShareInfo();
		final String json = (source.getLabel()).trim();
		
		try {
			JSONObject o = new JSONObject(json);
			// If content is missing, the number already read is kept and the body stays unset.
			share.setNumber(o.getString("to"));
			share.setBody(o.getString("content"));
		} catch (JSONException e) {}
    	
		return share;
	}
	
}
