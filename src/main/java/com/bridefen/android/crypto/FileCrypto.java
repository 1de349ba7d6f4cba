/*
 * Reads a source either from the file system (inAssets == 1) or from the app's assets. It passes
 * bytes through BrideFenUtil.decrypt, using the key string's default-charset bytes as the key. The
 * result goes to an output file, a UTF-8 string or a byte array. The file and byte-array methods
 * run only the first 128 bytes through decrypt and copy any later bytes unchanged, while
 * decryptToString runs the whole content through it. Every I/O error is caught and logged or
 * printed, so callers see null or a missing file rather than an exception.
 */
package com.bridefen.android.crypto;

import android.content.Context;
import android.util.Log;

import com.bridefen.android.util.BrideFenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * @Title FileCrypto.java
 * @Package com.bridefen.android.crypto
 * @Description Java层解密
 * 
 */
public class FileCrypto {

	public static String logTag = "DecryptionFile";
	
	/**
	 * Chunk size of 10240 bytes, used for copying the bytes that follow the 128-byte header.
	 */
	public static int bufferSize = 1024 * 10;
	
	/**
	 * @param context
	 * @param inAssets
	 *            1 代表直接从文件系统读取源文件，否则从assets 中读取
	 * @param keyStr
	 *            解密秘钥
	 * @param inFilePath
	 *            源文件
	 * @param toFilePath
	 *            输出文件
	 */
	public static void decryptFile(Context context, int inAssets,
			String keyStr, String inFilePath, String toFilePath) {

		// The file-system branch opens the source read-write, because the processed header is
		// written back into the source itself.
		if (inAssets == 1) {
			RandomAccessFile bufferPosition = null;
			FileOutputStream oS = null;
			try {
				bufferPosition = new RandomAccessFile(new File(inFilePath), "rw");
				// A source shorter than 128 bytes produces no output file and no log entry.
				if(bufferPosition.length() < 128){
					return;
				}
				byte[] buffer = new byte[128];
				bufferPosition.read(buffer);
				oS = new FileOutputStream(toFilePath);
				// The output file receives the 128 header bytes exactly as read, before decrypt is
				// called. In this branch nothing after the header is copied to it.
				oS.write(buffer, 0, 128);
				byte[] bKey = keyStr.getBytes();
				// The same array is passed as input and output, so the write below stores whatever
				// decrypt leaves in buffer.
				BrideFenUtil.decrypt(buffer, buffer, 128, bKey,
						bKey.length);
				// Seeking back to offset 0 makes the processed header overwrite the first 128
				// bytes of the source file.
				bufferPosition.seek(0);
				bufferPosition.write(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// After an I/O failure, any partly written output file is deleted. A
				// FileNotFoundException only prints its stack trace.
				File file = new File(toFilePath);
				if(file.exists()){
					new File(toFilePath).delete();
				}
				e.printStackTrace();
			} finally {
				// The output stream and the source are closed in separate try blocks, so a failure
				// closing one still lets the other close. Errors on close are ignored.
				try {
					if (oS != null) {
						oS.flush();
						oS.close();
					}
				} catch (Throwable e) {
				}
				try {
					if (bufferPosition != null) {
						bufferPosition.close();
					}
				} catch (Throwable e) {
				}
			}

		} else {
			InputStream ins = null;
			FileOutputStream oS = null;
			try {
				ins = context.getAssets().open(inFilePath);
				// The size check relies on available(), so the asset stream must report at least
				// 128 bytes up front.
				if (ins.available() < 128)
					return;
				byte[] buffer = new byte[128];
				ins.read(buffer);
				byte[] bKey = keyStr.getBytes();
				// Only the 128-byte header goes through decrypt. The rest of the asset is then
				// copied unchanged in bufferSize chunks.
				BrideFenUtil.decrypt(buffer, buffer, 128, bKey, bKey.length);
				oS = new FileOutputStream(toFilePath);
				oS.write(buffer, 0, 128);
				byte[] bs = new byte[bufferSize];
				int read = 0;
				while ((read = ins.read(bs)) > 0) {
					oS.write(bs, 0, read);
				}
				oS.flush();
			} catch (FileNotFoundException e) {
				// Errors are logged and swallowed. The caller learns of them only through an
				// absent or shortened output file.
				Log.e(logTag, e.getLocalizedMessage());
			} catch (IOException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} finally {
				try {
					if (oS != null) {
						oS.close();
					}
				} catch (Throwable e) {
				}
				try {
					if (ins != null) {
						ins.close();
					}
				} catch (Throwable e) {
				}
			}
		}

	}

	/**
	 * @param context
	 * @param inAssets
	 *            1 代表直接从文件系统读取源文件，否则从assets 中读取
	 * @param keyStr
	 *            解密秘钥
	 * @param inFilePath
	 *            源文件
	 * @return String
	 */
	public static String decryptToString(Context context, int inAssets,
			String keyStr, String inFilePath) {
		// Stays null when the source cannot be opened or read.
		String ret = null;
		if (inAssets == 1) {
			FileInputStream ins = null;
			try {
				ins = new FileInputStream(inFilePath);
				// The whole content is read into one buffer sized by available() and decrypted as
				// a single block. The result is decoded as UTF-8.
				int avilable = ins.available();
				byte[] buffer = new byte[avilable];
				ins.read(buffer);
				byte[] bKey = keyStr.getBytes();
				BrideFenUtil.decrypt(buffer, buffer, avilable, bKey,
						bKey.length);
				ret = new String(buffer, "utf8");
			} catch (FileNotFoundException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} catch (IOException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} finally {
				try {
					if (ins != null) {
						ins.close();
					}
				} catch (Throwable e) {
				}
			}
		} else {
			InputStream ins = null;
			try {
				// The same steps as the file branch, with the source opened from the app's assets.
				ins = context.getAssets().open(inFilePath);
				int avilable = ins.available();
				byte[] buffer = new byte[avilable];
				ins.read(buffer);
				byte[] bKey = keyStr.getBytes();
				BrideFenUtil.decrypt(buffer, buffer, avilable,
						bKey, bKey.length);
				ret = new String(buffer, "utf8");
			} catch (FileNotFoundException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} catch (IOException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} finally {
				try {
					if (ins != null) {
						ins.close();
					}
				} catch (Throwable e) {
				}
			}

		}
		return ret;
	}

	/**
	 * @param context
	 * @param inAssets
	 *            1 代表直接从文件系统读取源文件，否则从assets 中读取
	 * @param keyStr
	 *            解密秘钥
	 * @param inFilePath
	 *            源文件
	 * @return 解密后的字节数组
	 */
	public static byte[] decryptToBytes(Context context, int inAssets,
			String keyStr, String inFilePath) {

		// Stays null when the source reports fewer than 128 bytes or an exception is caught.
		byte[] retByte = null;
		if (inAssets == 1) {
			FileInputStream ins = null;
			ByteArrayOutputStream bOutS = null;
			try {
				ins = new FileInputStream(inFilePath);
				if (ins.available() < 128)
					return retByte;
				byte[] buffer = new byte[128];
				ins.read(buffer);
				byte[] bKey = keyStr.getBytes();
				BrideFenUtil.decrypt(buffer, buffer, 128, bKey,
						bKey.length);
				bOutS = new ByteArrayOutputStream();
				// The decrypted header goes into the result first, and the remaining bytes are
				// appended unchanged after it.
				bOutS.write(buffer);
				byte[] bs = new byte[bufferSize];
				int readcount = 0;
				// The loop stops when read returns -1 at the end of the stream.
				while ((readcount = ins.read(bs)) > -1) {
					bOutS.write(bs, 0, readcount);
				}
				retByte = bOutS.toByteArray();
				ins.close();
			} catch (FileNotFoundException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} catch (IOException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} finally {
				
				// Each stream is closed in its own try block, and errors on close are ignored.
				try {
					if (bOutS != null) {
						bOutS.close();
					}
				} catch (Throwable e) {
				}
				try {
					if (ins != null) {
						ins.close();
					}
				} catch (Throwable e) {
				}
			}
		} else {
			InputStream ins = null;
			ByteArrayOutputStream bOutS = null;
			try {
				// The same steps as the file branch, with the source opened from the app's assets.
				ins = context.getAssets().open(inFilePath);
				if (ins.available() < 128)
					return retByte;
				byte[] buffer = new byte[128];
				ins.read(buffer);
				byte[] bKey = keyStr.getBytes();
				BrideFenUtil.decrypt(buffer, buffer, 128, bKey,
						bKey.length);
				bOutS = new ByteArrayOutputStream();
				bOutS.write(buffer);
				byte[] bs = new byte[bufferSize];
				int readcount = 0;
				while ((readcount = ins.read(bs)) > -1) {
					bOutS.write(bs, 0, readcount);
				}
				retByte = bOutS.toByteArray();
			} catch (FileNotFoundException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} catch (IOException e) {
				Log.e(logTag, e.getLocalizedMessage());
			} finally {
				try {
					if (bOutS != null) {
						bOutS.close();
					}
				} catch (Throwable e) {
				}
				try {
					if (ins != null) {
						ins.close();
					}
				} catch (Throwable e) {
				}
			}

		}
		return retByte;
	}

}
