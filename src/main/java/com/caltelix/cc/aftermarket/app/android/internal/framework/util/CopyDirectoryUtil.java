/*
 * Copies the contents of a directory tree into a target directory, skipping top-level
 * subdirectories whose names start with any given prefix. copy validates the source and prepares
 * the target. copyEntries then walks the listing recursively, creating subdirectories and copying
 * each file through file channels. closeQuietly releases both channels after each file.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CopyDirectoryUtil
    {

	private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");

	public static void copy(File sourceDirectory, File resultDirectory, List<String> filterFiles) throws IOException
	    {
		logger.info("CopyDirectoryUtil#copy: " + sourceDirectory.getAbsolutePath() + " to "
		    + resultDirectory.getAbsolutePath());
		// A missing or plain-file source is not an error: the method logs and returns without
		// touching the target.
		if (!sourceDirectory.exists())
		    {
			logger.info("CopyDirectoryUtil#copy: " + sourceDirectory.getAbsolutePath()
			    + " does not exist. Nothing to do.");
			return;
		    }

		if (sourceDirectory.isFile())
		    {
			logger.info("CopyDirectoryUtil#copy: " + sourceDirectory.getAbsolutePath()
			    + " is file. Nothing to do.");
			return;
		    }

		if (!resultDirectory.exists())
		    {
			resultDirectory.mkdirs();
		    }

		// If mkdirs failed or the target path is an existing file, nothing is copied and no
		// exception is raised.
		if (resultDirectory.isDirectory())
		    {
			copyEntries(sourceDirectory.listFiles(), resultDirectory, filterFiles);
		    }
	    }

	private static void copyEntries(File[] files, File targetDir, List<String> filterFiles) throws IOException
	    {
		// listFiles returns null for unreadable directories or on I/O errors, so such listings are
		// skipped without a message.
		if (files != null)
		    {
			for (File file : files)
			    {
				boolean include = true;

				// directories whose name starts with a filter entry are skipped
				if (!file.isFile())
				    {
					for (String filter : filterFiles)
					    {
						if (file.getName().startsWith(filter))
						    {
							include = false;
							break;
						    }
					    }
				    }

				if (include)
				    {
					// Recursion always passes this empty list, so filters apply only to entries
					// directly under the source directory.
					List<String> filterList = new ArrayList<String>();

					if (file.isDirectory())
					    {
						File subDirectory = new File(targetDir, file.getName());
						logger.info("CopyDirectoryUtil#createSubDirectory "
						    + subDirectory.getAbsolutePath());
						// An existing subdirectory is reused, so copying into a populated target
						// merges the trees.
						subDirectory.mkdir();
						copyEntries(file.listFiles(), subDirectory, filterList);
					    }
					else
					    {
						File targetFile = new File(targetDir, file.getName());
						logger.info("ENTER CopyDirectoryUtil#copySingleFile: " + file.getAbsolutePath()
						    + " to " + targetFile.getAbsolutePath());

						if (!targetFile.exists())
						    {
							targetFile.createNewFile();
						    }

						FileChannel src = null;
						FileChannel dst = null;

						try
						    {
							src = new FileInputStream(file).getChannel();
							// FileOutputStream truncates the target, so an existing file is
							// overwritten rather than appended to.
							dst = new FileOutputStream(targetFile).getChannel();
							src.transferTo(0, src.size(), dst);
						    }
						finally
						    {
							closeQuietly(src);
							closeQuietly(dst);
						    }

						logger.info("LEAVE CopyDirectoryUtil#copySingleFile: " + file.getAbsolutePath()
						    + " copied.");
					    }
				    }
			    }
		    }
	    }

	private static void closeQuietly(Closeable stream)
	    {
		try
		    {
			if (stream != null)
			    {
				stream.close();
			    }
		    }
		catch (IOException e)
		    {
			logger.error(CopyDirectoryUtil.class.getSimpleName() + "#saveClose Error while closing ", e);
		    }
	    }

    }
