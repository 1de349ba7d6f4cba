/*
 * Parses the region's label as one JSON object and copies its eb_key, title, id and url strings
 * into a new BookInfo.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.BookInfo;
import com.bridefen.android.reader.model.Region;

import org.json.JSONException;
import org.json.JSONObject;

public class BookInfoParser {
	
	/** 区域。 */
	private Region source;
	
	public BookInfoParser(Region source) {
		this.source = source;
	}

	/**
	 * 执行语义分析，将Region分析、解析结果返回BookInfo对象。
	 * @return BookInfo
	 */
	public BookInfo parse() {

		BookInfo info = new BookInfo();
		final String json = (source.getLabel()).trim();
		try {
			// Keys are read in order. A malformed label or a missing key throws, which leaves that
			// field and every later one unset while earlier fields stay filled.
			final JSONObject object = new JSONObject(json);
			info.setEb(object.getString("eb_key"));
			info.setTitle(object.getString("title"));
			info.setMid(object.getString("id"));
			info.setUrl(object.getString("url"));
		} catch (JSONException e) {}
		
		return info;
	}
	
}
