/*
 * Builds the on-device cache folder for one ad slot and decodes encrypted ad file names.
 * createAdDir creates <external storage>/bridefen/AD/<itemId>/ one level at a time. It returns
 * that path with a trailing slash, so callers can append a file name directly. decodeName reverses
 * the CryptoUtil encoding with a key read from a string resource.
 */
package com.bridefen.android.advertise;

import android.content.Context;
import android.os.Environment;

import com.bridefen.android.ad.AdConstants;
import com.bridefen.android.util.CryptoUtil;

import java.io.File;

/**
 * 广告文件缓存路径工具
 *
 */
public class AdFiles {
	
	final public static String TEXT_DIR = "ad/text";
	final public static String IMAGE_DIR = "ad/image";
	final public static String VIDEO_DIR = "ad/video";
	final public static String GIF_DIR = "ad/gif";
	
	final public static int TYPE_TEXT=1;
	final public static int TYPE_IMAGE=2;
	final public static int TYPE_VIDEO=3;
	final public static int TYPE_GIF=4;
    
    /**
     * Each mkdir creates a single level, so the parents are made first; the path is returned
     * whether or not any mkdir call succeeded. For itemId "home" the result ends in
     * "/bridefen/AD/home/".
     */
    public static String createAdDir(Context ctxt,String itemId){
		StringBuilder cacheFilePath = new StringBuilder();
			cacheFilePath.append(Environment
					.getExternalStorageDirectory() + "/bridefen/");
			File tmp = new File(cacheFilePath.toString());
			if(!tmp.exists()){
				tmp.mkdir();
			}
			cacheFilePath.append("AD/");  //广告文件夹
			tmp = new File(cacheFilePath.toString());
			if(!tmp.exists()){
				tmp.mkdir();
			}
			cacheFilePath.append(itemId).append("/");  //广告文件夹
			tmp = new File(cacheFilePath.toString());
			if(!tmp.exists()){
				tmp.mkdir();
			}
			
     return cacheFilePath.toString(); 
    }
	
	
	/**
	 * A null or empty name comes back unchanged. Otherwise the name is decoded, decrypted with the
	 * bytes of the decodeKey string resource, and turned into a String with the platform default
	 * charset.
	 */
	public static String decodeName(Context ctxt,String fileName){
		if(fileName!=null && !"".equals(fileName)){
			byte[] b = CryptoUtil.decode(fileName);
			byte[] key = ctxt.getString(AdConstants.decodeKey).getBytes();
			b = CryptoUtil.decrypt(b, key);
			fileName = new String(b);
		}
		return fileName;
	}
}
