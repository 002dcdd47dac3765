/*
 * Decrypts a stream laid out as one IV block followed by AES/CBC data, as produced by
 * AesCipher.encryptStream. The constructor only obtains a Cipher. The first read or skip reads the
 * IV and builds a CipherInputStream, and every later read goes to that stream. Until then
 * cipherStream is null, which is what isInitialized tests.
 */
package com.caltelix.securelib.cipher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

final class DecryptingInputStream extends InputStream {
	Cipher cipher;
	SecretKey key;
	InputStream source;
	CipherInputStream cipherStream;

	public DecryptingInputStream(InputStream source, SecretKey k) throws CipherException {
		this.source = source;
		this.key = k;

		try {
			cipher = Cipher.getInstance(AesCipher.algoPadding);
		} catch (Exception e) {
			throw new CipherException("AES Encryption with PKCS5Padding is not supported on this platform!", e);
		}
	}

	private synchronized boolean isInitialized() {
		return cipherStream != null;
	}

	private synchronized void initCipher() throws IOException {
		if(!isInitialized()) {
			// needed to access the iv block
			DataInputStream readerHelper = null;

			try {
				cipher.getBlockSize();
				int ivSize = cipher.getBlockSize();
				byte[] iv = new byte[ivSize];

				readerHelper = new DataInputStream(source);
				// readFully waits until a whole block has been read. If the source ends sooner it
				// throws EOFException, which lands in the catch below.
				readerHelper.readFully(iv);

				IvParameterSpec ivSpec = new IvParameterSpec(iv);

				cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

				cipherStream = new CipherInputStream(source, cipher);
			} catch (Exception e) {
				// Closing the DataInputStream also closes source, so after a failed setup this
				// stream cannot be used again.
				if(readerHelper != null) {
					try {
						readerHelper.close();
					} catch (Exception closeException) {
						throw new IOException("Cipher could not be initialized! Tryied closing input stream but failed! This input stream is broken now. Use a new one!", e);
					}
				}

				throw new IOException("Cipher could not be initialized! Closing input stream! This input stream is broken now. Use a new one!", e);
			}
		}
	}

	@Override
	public final int available() throws IOException {
		if(!isInitialized()) {
			// Before setup the IV is still in the source, so one block is subtracted. For example,
			// 48 available bytes report 32, and fewer than 16 report 0.
			return Math.max(0, source.available() - cipher.getBlockSize());
		} else {
			return cipherStream.available();
		}
	}

	@Override
	public final int read() throws IOException {
		initCipher();
		return cipherStream.read();
	}

	@Override
	public final long skip(long byteCount) throws IOException {
		initCipher();
		return cipherStream.skip(byteCount);
	}

	@Override
	public final int read(byte[] buf, int offset, int byteCount) throws IOException {
		initCipher();
		return cipherStream.read(buf, offset, byteCount);
	}

	@Override
	public final int read(byte[] buf) throws IOException {
		initCipher();
		return cipherStream.read(buf);
	}

	@Override
	public final void close() throws IOException {
		cipher = null;
		key = null;

		// Closing cipherStream also closes source, so only one of the two needs closing.
		if(cipherStream != null) {
			cipherStream.close();
		} else {
			source.close();
		}
	}

	@Override
	public final boolean markSupported() {
		return false;
	}

	@Override
	public final void mark(int readlimit) {
		throw new UnsupportedOperationException("mark(...) is not implemented!");
	}

	@Override
	public final synchronized void reset() throws IOException {
		throw new UnsupportedOperationException("reset(...) is not implemented!");
	}
}
