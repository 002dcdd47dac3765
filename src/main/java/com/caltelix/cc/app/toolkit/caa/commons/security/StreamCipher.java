package com.caltelix.cc.app.toolkit.caa.commons.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encrypts what is written to a stream and decrypts what is read from one.
 */
public interface StreamCipher {

    OutputStream encryptStream(OutputStream out) throws IOException;

    InputStream decryptStream(InputStream in) throws IOException;
}
