/*
 * Extracts the to string from the region's JSON label.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.Region;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipientParser {
	
	/** 区域。 */
	private Region source;

	public RecipientParser(Region source) {
		this.source = source;
	}

	/**
	 * 执行语义分析，将Region分析、解析结果返回收件人字符串。
	 * @return 收件人，解析失败时为空字符串
	 */
	public String parseRecipient() {
		
		String recipient = null;
		String label = (source.getLabel()).trim();
		try {
			recipient = new JSONObject(label).getString("to");
		} catch (JSONException e) {}
		
		// recipient stays null when the label is not a JSON object or lacks to, and that case
		// yields an empty string.
		if (recipient == null) return "";
		return recipient;
	}
	
}
