package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import java.io.File;

/**
 * Counts the open file descriptors of the current process.
 */
public final class FileDescriptorCounter
    {

	public static int countOpenFiles()
	    {
		final File processFileDescriptorDir = new File("/proc/self/fd");
		final File[] openFiles = processFileDescriptorDir.listFiles();
		// An absent or unreadable /proc/self/fd yields 0 rather than an error.
		if (openFiles == null)
		    {
			return 0;
		    }

		// One entry is subtracted from the listing, so 12 entries give 11.
		return openFiles.length - 1;
	    }

    }
