/*
 * Parses the region's label as a JSON mail request and stores its to, cc, subject and content
 * strings in a FileInfo's title, author, publisher and cover URL fields.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.FileInfo;
import com.bridefen.android.reader.model.Region;

import org.json.JSONException;
import org.json.JSONObject;

public class MailParser {
	
	/** 发送邮件操作区域。 */
	private Region source;
	
	public MailParser(Region source) {
		this.source = source;
	}

	/**
	 * 执行语义分析，将Region分析、解析结果返回FileInfo对象。
	 * @return FileInfo
	 */
	public FileInfo parse() {
		
		FileInfo info = new FileInfo();
		String json = source.getLabel().trim();
		try {
			// A missing key throws and stops reading, which leaves it and every later field unset.
			final JSONObject content = new JSONObject(json);
			info.setTitle(content.getString("to"));
			info.setAuthor(content.getString("cc"));
			info.setPublisher(content.getString("subject"));
			info.setCoverUrl(content.getString("content"));
		} catch (JSONException e) {}
		
		return info;
	}
	
}
