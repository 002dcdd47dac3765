/*
 * Encrypts strings and streams with AES in CBC mode, using a key derived once in the constructor
 * from a password and salt. Each encryption draws a fresh random IV the size of one cipher block
 * and places it in front of the ciphertext. decrypt and DecryptingInputStream read the IV back
 * from that position, so all of them depend on this layout.
 */
package com.caltelix.securelib.cipher;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher implements CipherEngine {
	private SecretKey key;
	
	final static String algoPadding = "AES/CBC/PKCS5Padding";
	
	public AesCipher(char[] pw, byte[] salt) throws CipherException {
		if(pw == null || pw.length == 0) {
			throw new CipherException("You have to provide a password");
		}
		
		try {
			// PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output gives the raw AES key
			// bytes. Any provider or key spec failure becomes a CipherException.
			PBEKeySpec spec = new PBEKeySpec(pw, salt, 1000, 256);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
		} catch (Exception e) {
			throw new CipherException("Key could not be derived from password", e);
		}
	}
	
	@Override
	public final byte[] encrypt(String plain) throws CipherException {
		byte[] cipherText;
		
		try {
			Cipher cipher = Cipher.getInstance(algoPadding);
			byte[] iv = new byte[cipher.getBlockSize()];
			new SecureRandom().nextBytes(iv);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			byte[] ciphered = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
			
			// The output is the IV followed by the ciphertext. With a 16-byte block, the 5-byte
			// UTF-8 text hello pads to 16 bytes, so the result is 32 bytes.
			cipherText = new byte[iv.length + ciphered.length];
			System.arraycopy(iv, 0, cipherText, 0, iv.length);
			System.arraycopy(ciphered, 0, cipherText, iv.length, ciphered.length);
		} catch (Exception e) {
			throw new CipherException("Encryption failed!", e);
		}
		
		return cipherText;
	}
	
	@Override
	public final String decrypt(byte[] cipherText) throws CipherException {
		String decipheredText;
		
		try {
			Cipher cipher = Cipher.getInstance(algoPadding);
			
			int ivSize = cipher.getBlockSize();
			byte[] iv = new byte[ivSize];
			// Input shorter than one block gives a negative array size. That exception, bad
			// padding from a wrong key, or any other failure ends as a CipherException.
			byte[] ciphered = new byte[cipherText.length - ivSize];
			
			System.arraycopy(cipherText, 0, iv, 0, ivSize);
			System.arraycopy(cipherText, ivSize, ciphered, 0, ciphered.length);
			
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			
			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

			byte[] plain = cipher.doFinal(ciphered);

			decipheredText = new String(plain, Charset.forName("UTF-8"));
		} catch (Exception e) {
			throw new CipherException("Decryption failed! Maybe the key is wrong.", e);
		}

		return decipheredText;
	}

	@Override
	public final OutputStream encryptStream(OutputStream s) throws CipherException {
		try {
			Cipher cipher = Cipher.getInstance(algoPadding);
			byte[] iv = new byte[cipher.getBlockSize()];
			new SecureRandom().nextBytes(iv);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);

			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

			// The IV is written unencrypted to the underlying stream before any data, which
			// matches what DecryptingInputStream reads first. The returned stream must be closed
			// for the final padded block to be written.
			s.write(iv);

			return new CipherOutputStream(s, cipher);
		} catch (Exception e) {
			throw new CipherException("Encryption OutputStream could not be initialized!", e);
		}
	}

	@Override
	public final InputStream decryptStream(InputStream s) throws CipherException {
		return new DecryptingInputStream(s, key);
	}
}
