/*
 * In .xml files, replaces each vcad name attribute with its DES/ECB/PKCS5 Base64 encipherment
 * under KEY; all other input passes unchanged.
 */
package com.bridefen.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Part of the content-server stand-in (added for the ads): the page files of data/books name
 * their ads plainly in vcad elements; packed into a book, each vcad name is enciphered as the
 * book format stores it and the app reads it (advertise/AdFiles.decodeName, util/CryptoUtil):
 * Base64 of DES/ECB/PKCS5 under the key the app holds in its string ad_decode_key.
 */
class AdNames {
	/** The app's R.string.ad_decode_key. */
	static final String KEY = "bfAdName";

	private static final Pattern VCAD_NAME = Pattern.compile("(<vcad\\b[^>]*?\\bname=\")([^\"]*)(\")");

	static byte[] encipherIn(String fileName, byte[] data) {
		if (!fileName.toLowerCase().endsWith(".xml")) return data;
		String text = new String(data, StandardCharsets.UTF_8);
		Matcher m = VCAD_NAME.matcher(text);
		if (!m.find()) return data;
		StringBuffer out = new StringBuffer();
		do {
			m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + encipher(m.group(2)) + m.group(3)));
		} while (m.find());
		m.appendTail(out);
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	static String encipher(String name) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
			return Base64.getEncoder().encodeToString(c.doFinal(name.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
