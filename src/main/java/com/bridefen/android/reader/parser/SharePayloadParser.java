/*
 * Parses the region's JSON label into ShareData. It maps the to and sharetype strings onto the
 * integer codes declared here and copies the text and image values.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.Region;
import com.bridefen.android.reader.model.ShareData;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePayloadParser {

	/** 支持全部目标。 */
    public static final int TARGET_ALL = 0x1;
    
    /** 支持新浪目标。 */
    public static final int TARGET_SINA = 0x2;
    
    /** 支持QQ目标。 */
    public static final int TARGET_QQ = 0x3;
    
    /** 支持开心目标。 */
    public static final int TARGET_KAIXIN = 0x4;
    
    /** 支持Facebook目标。 */
    public static final int TARGET_FACEBOOK = 0x5;
    
    /** 支持文本分享。 */
    public static final int TYPE_TEXT = 0x1;
    
    /** 支持图片分享。 */
    public static final int TYPE_IMAGE = 0x2;
    
    /** 支持文字、图片共同分享。 */
    public static final int TYPE_TEXT_IMAGE = 0x3;
    
    /** 支持截屏分享。 */
    public static final int TYPE_SCREENSHOT = 0x4;
	
	/** 分享数据源。 */
	private Region source;
	
	public SharePayloadParser(Region source) {
		this.source = source;
	}
	
	public ShareData parse() {
		
		ShareData share = new ShareData();
		final String json = (source.getLabel()).trim();
		
		try {
			JSONObject o = new JSONObject(json);
			
			// to: all, sina, qq, kaixin001, facebook
			String to = o.getString("to");
			// Matching ignores case. An unlisted value leaves the share type unset instead of
			// failing.
			if (to.equalsIgnoreCase("all")) {
				share.setShareType(TARGET_ALL);
			} else if (to.equalsIgnoreCase("sina")) {
				share.setShareType(TARGET_SINA);
			} else if (to.equalsIgnoreCase("qq")) {
				share.setShareType(TARGET_QQ);
			} else if (to.equalsIgnoreCase("kaixin001")) {
				share.setShareType(TARGET_KAIXIN);
			} else if (to.equalsIgnoreCase("facebook")) {
				share.setShareType(TARGET_FACEBOOK);
			}
			
			// sharetype: text, img, text+img, screenshot
			String share_type = o.getString("sharetype");
			if (share_type.equalsIgnoreCase("text")) {
				share.setType(TYPE_TEXT);
			} else if (share_type.equalsIgnoreCase("img")) {
				share.setType(TYPE_IMAGE);
			} else if (share_type.equalsIgnoreCase("text+img")) {
				share.setType(TYPE_TEXT_IMAGE);
			} else if (share_type.equalsIgnoreCase("screenshot")) {
				share.setType(TYPE_SCREENSHOT);
			}
			
			// A missing text key leaves the content unset; target and type already set are
			// kept.
			String t = o.optString("text", null);
			if (t != null) {
				share.setContent(t);
			}
			
			// Unlike text, image is read with getString, so a missing image key throws and ends
			// the parse with only the earlier fields set.
			String i = o.getString("image");
			if (i != null) {
				share.setImagePath(i);
			}
			
		} catch (JSONException e) {}
    	
		return share;
	}
	
}
