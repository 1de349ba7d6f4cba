/*
 * Chains two steps for a stored ad name: decode undoes the Base64, then decrypt undoes the DES;
 * both signal bad input with IllegalArgumentException.
 */
package com.bridefen.android.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The cipher of ad names in book and ad data: a name is stored as Base64 of its DES
 * (ECB, PKCS5 padding) encryption under the key string resource AdConstants.decodeKey.
 */
public class CryptoUtil {

	/** The bytes a stored (Base64) value stands for. */
	public static byte[] decode(String value) {
		return Base64.decode(value, Base64.DEFAULT);
	}

	/** Decrypts data with the first eight bytes of key. */
	public static byte[] decrypt(byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// DESKeySpec rejects a key shorter than eight bytes; that, a padding error from a
			// wrong key, and data that is not a multiple of eight bytes all end in the
			// IllegalArgumentException below.
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException("not an encrypted ad name", e);
		}
	}
}
