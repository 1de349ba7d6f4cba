/*
 * Builds cache file names from ids and saves or loads Serializable objects as private files in the
 * app's internal storage using Java serialization. The key builders return null for a null or
 * empty id. prefectureKey and prefectureCacheKey give the same name, e.g. "12" gives "vc_p_12", so
 * both refer to one file. loadObject returns null for a missing file or any failure, and deletes
 * the file when its stored class no longer matches. Streams are closed in finally blocks with
 * close errors ignored.
 */
package com.bridefen.android.phone.bridefen.network;

import android.content.Context;

import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializedFiles {
	public static final String CHANNEL_PREFIX = "vc_channel";
	public static final String RECOMMEND_CHANNEL = CHANNEL_PREFIX + "_recommend";
	
	/**
	 * 定购
	 * @param idInfo
	 * @return 缓存文件名，idInfo为空时返回null
	 */
	public static String channelKey(String idInfo) {
		if(idInfo == null || "".equals(idInfo)){
			return null;
		}
		
		// For example, "abc" gives "vc_abc".
		return "vc_" + idInfo;
	}
	
	public static String recommendKey(String idInfo){
		if(idInfo == null || "".equals(idInfo)){
			return null;
		}
		return "vc_r_" + idInfo;
	}
	
	/**
	 * 按专区id缓存频道
	 * @param idInfo
	 * @return 缓存文件名，idInfo为空时返回null
	 */
	public static String prefectureKey(String idInfo) {
		if (idInfo == null || "".equals(idInfo)) {
			return null;
		}

		return "vc_p_" + idInfo;
	}
	
	public static String prefectureCacheKey(String idInfo){
		if (idInfo == null || "".equals(idInfo)) {
			return null;
		}
		
		return "vc_p_" + idInfo;
	}

	// 	file manager
	/**
	 * 存储对象
	 * @param what 具体的值
	 * @param name 文件名
	 * @return 是否写入成功
	 */
	static boolean saveObject(Serializable what, String name) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file of the same name.
			fos = MyApplication.appContext.openFileOutput(name, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			// If the object graph has a non-serializable member, the exception is caught and false
			// is returned.
			oos.writeObject(what);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			
			try {
				// When opening failed, the stream is still null; the NullPointerException from
				// close is absorbed by the empty catch.
				oos.close();
			} catch (Exception e) {
			}
			
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 获取对象
	 * @param name
	 * @return 读取的对象，失败时返回null
	 */
	public static Serializable loadObject(String name) {
		// Checked first, so a missing file returns null without opening a stream.
		if( ! fileExists(name)){
			return null;
		}
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = MyApplication.appContext.openFileInput(name);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// A class mismatch makes the cached file unreadable, so it is removed and the next
			// saveObject writes a fresh one.
			if(e instanceof InvalidClassException){
			//反序列化失败 - 删除缓存文件
				deleteObject(name);
			}
		}finally{
			
			try {
				ois.close();
			} catch (Exception e) {
			}
			
			try {
				fis.close();
			} catch (Exception e) {
			}
			
		}
		return null;
	}
	/**
	 * 检查是否存在
	 * @param name
	 * @return 文件是否存在
	 */
	private static boolean fileExists(String name){
		File file = MyApplication.appContext.getFileStreamPath(name);
		return file.exists();
	}
	
	/**
	 * 删除缓存文件
	 * 
	 * @param name
	 */
	public static void deleteObject(String name) {
		if (fileExists(name)) {
			File file = MyApplication.appContext.getFileStreamPath(name);
			file.delete();
		}
	}
}
