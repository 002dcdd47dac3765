/*
 * Maps a base64-style name to a subdirectory of a base directory, logging characters outside the
 * accepted alphabet and translating the name to the URL-safe alphabet.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import java.io.File;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.FileUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserDirectoryProvider {

    private static final Logger log = LoggerFactory.getLogger("carla-fw-general----");

    /**
     * Returns the directory for the given name below the base directory, using a file-system safe form of the name.
     */
    public static Optional<File> getDirectoryForName(final File baseDir, final String email) {

        final String base64url = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/-_=";

        // Only the first foreign character is logged, and the check never rejects the name; a null
        // name throws NullPointerException here.
        for (final char nextChar : email.toCharArray()) {
            if (base64url.indexOf(nextChar) == -1) {
                log.error("UserDirectoryProvider#checkBase64 char " + nextChar
                        + " of name + " + email + "+ is not base64");
                break;
            }
        }

        // Replacing + with - and / with _ turns ab+c/d= into ab-c_d=; FileUtils decides whether
        // the returned Optional holds the directory.
        return FileUtils.makeDirectory(baseDir, email.replace('+', '-').replace('/', '_'));
    }
}
