/*
 * Copies a book file and runs BrideFenUtil.decrypt over all of it or its first HEADER bytes.
 */
package com.bridefen.stub.server;

import com.bridefen.android.util.BrideFenUtil;

import java.nio.charset.StandardCharsets;

/**
 * Part of the content-server stand-in: enciphers the files of a book whose folder holds
 * encryption.xml, with the app's own cipher and the book's content key, as the reader deciphers
 * them (crypto/FileCrypto): page XML and text files whole, any other file in its first 128 bytes.
 * content.opf and encryption.xml stay plain.
 */
public class BookCipher {
	static final int HEADER = 128;

	public static boolean isEnciphered(java.io.File bookDir) {
		return new java.io.File(bookDir, "encryption.xml").isFile();
	}

	public static byte[] encipher(String name, byte[] data, String key) {
		if (name.equals("content.opf") || name.equals("encryption.xml")) {
			return data;
		}
		byte[] out = data.clone();
		String lower = name.toLowerCase();
		boolean whole = lower.endsWith(".xml") || lower.endsWith(".txt") || lower.endsWith(".html")
				|| lower.endsWith(".htm");
		int len = whole ? data.length : Math.min(HEADER, data.length);
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		BrideFenUtil.decrypt(out, out, len, k, k.length);
		return out;
	}
}
