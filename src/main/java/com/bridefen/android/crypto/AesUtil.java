/*
 * Decrypts hex-encoded AES ciphertext. padKey16 stretches the seed to 16 characters, and the bytes
 * of those characters form the key. hexToBytes turns the hex text into ciphertext bytes. The plain
 * bytes from Cipher.doFinal are decoded with the platform default charset. The bare "AES"
 * transformation leaves the mode and padding to the provider's defaults.
 */
package com.bridefen.android.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	
	/** 
	 * 用AES算法对16进制加密后的字符串解密
	 * @param str 16进制密文
	 * @param seed 密钥种子
	 * @return String 解密后的字符串 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String decryptAes(String str,String seed)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES");
		// The seed is repeated or cut to exactly 16 characters. Its default-charset bytes give the
		// 16-byte key only when every character encodes to one byte.
		seed = padKey16(seed);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seed.getBytes(), "AES"));
		byte[] dec = hexToBytes(str.getBytes());
		byte[] decryptedData = cipher.doFinal(dec);
		String origin = new String(decryptedData);
		return origin;
	}
	/** 
	 * 16进制字符转字节数组 
	 * @param b 16进制字符
	 * @return 字节数组
	 */  
	public static byte[] hexToBytes(byte[] b) {  
		// Each output byte needs two hex characters, so an odd count is rejected before any
		// parsing.
		if ((b.length%2)!=0)   
			throw new IllegalArgumentException("SecretUtil.hex2byte() length is not even number!");   
		byte[] b2 = new byte[b.length/2];   
		for (int n=0; n<b.length; n+=2) {   
			String item = new String(b,n,2);   
			// Each two-character pair is parsed as one base-16 number and narrowed to a byte. For
			// example, "7f" gives 127 and "ff" gives 255, stored as -1. A pair that is not hex
			// throws NumberFormatException.
			b2[n/2] = (byte) Integer.parseInt(item,16);   
		}  
		return b2;   
	}  
	
	/**
	 * 初始化16位的AES加密key
	 * 
	 * @param key
	 * @return String
	 */
	public static String padKey16(String key) {
		// The key doubles until it is long enough and is then cut to 16. For example, "abc" grows
		// to 24 characters and becomes "abcabcabcabcabca". The key must be non-empty for this loop
		// to end.
		while (key.length() < 16) {
			key += key;
		}
		key = key.substring(0, 16);
		return key;
	}
	
}
