/*
 * Makes sure the directory named resources exists under the given base directory when the object
 * is constructed, throwing IllegalArgumentException if it still does not exist afterwards.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import java.io.File;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ensures that the "resources" directory below the given base directory exists.
 */
public final class ResourceDirectory {

    private static final Logger log = LoggerFactory.getLogger("carla-fw-user-------");

    private final UserCallbacks callbacks;

    private final File baseDir;

    public ResourceDirectory(UserCallbacks callbacks, File baseDir) {

        this.callbacks = Validate.notNull(callbacks);
        this.baseDir = Validate.notNull(baseDir);

        // The helper already tries mkdirs, so the following mkdirs is a second attempt; existence,
        // not the mkdirs return value, decides success.
        final File resourceDirectory = getResourceDirectory();

        resourceDirectory.mkdirs();
        final boolean dirExists = resourceDirectory.exists();
        log.debug("Created: {}", resourceDirectory.getAbsolutePath());
        if (!dirExists) {
            log.error("Cannot create resource directory {}", getResourceDirectory());
            throw new IllegalArgumentException(
                    "Invalid storage path, cannot create resource directory there " + getResourceDirectory());
        }
    }

    private File getResourceDirectory() {

        // For a base of /data/app the result is /data/app/resources; mkdirs also creates any
        // missing parent directories.
        final File result = new File(this.baseDir, "resources");

        if (!result.exists()) {
            result.mkdirs();
        }

        return result;
    }
}
