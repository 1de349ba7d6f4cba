/*
 * One static call holds the whole RC4 state locally, so calls share nothing and each one restarts
 * the key stream at its first byte.
 */
package com.bridefen.android.util;

/**
 * The book cipher. Books are encrypted with a per-book key: page XML and text files whole, media
 * files in their first 128 bytes. The cipher is RC4: the data is XORed with the key stream, so
 * the same call encrypts and decrypts, and len bytes from the start of a file can be read
 * without the rest.
 */
public class BrideFenUtil {

	/**
	 * Writes the first len bytes of in, enciphered with the first keyLen bytes of key, to out
	 * (which may be in).
	 */
	public static void decrypt(byte[] in, byte[] out, int len, byte[] key, int keyLen) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			// Key bytes are masked with 0xff because Java bytes are signed, so a key byte of -1
			// adds 255; keyLen 0 would throw ArithmeticException at i % keyLen.
			j = (j + s[i] + (key[i % keyLen] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		for (int n = 0, i = 0, j = 0; n < len; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[n] = (byte) (in[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
	}
}
