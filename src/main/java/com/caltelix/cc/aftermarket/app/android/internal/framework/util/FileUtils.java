/*
 * Collects file-system helpers: recursive deletion, copying a bundled asset to a file path,
 * deleting a single file, creating a directory on demand, and joining path segments. copyAsset
 * delegates to copyAssetToFile, which streams the asset and closes both streams through
 * closeQuietly. Failures are logged and reported through return values or an empty Optional
 * instead of exceptions.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileUtils
    {
	private static final Logger logger = LoggerFactory.getLogger("carla-fw-general----");

	public static void deleteRecursively(File target)
	    {
		// Children are deleted first because File.delete cannot remove a non-empty directory. The
		// result of each deletion is only logged.
		if (target.isDirectory())
		    {
			File[] children = target.listFiles();
			if (children != null)
			    {
				for (File otherFile : children)
				    {
					deleteRecursively(otherFile);
				    }
			    }
		    }

		logger.info("about to delete: " + target.toString());
		boolean deleteSuccessful = target.delete();
		logger.info("delete result: " + deleteSuccessful);
	    }

	public static void copyAsset(AssetManager assetManager, String srcFileName, String destFileName)
	    {
		logger.info("about to copy asset File " + srcFileName + " to " + destFileName);
		File destFile = new File(destFileName);
		// Creates any missing parent directories so that the FileOutputStream opened later can
		// create the file.
		destFile.getParentFile().mkdirs();

		boolean copySuccessful = copyAssetToFile(assetManager, srcFileName, destFile);
		logger.info("copy result: " + copySuccessful);
	    }

	private static boolean copyAssetToFile(AssetManager assetManager, String assetName, File destFile)
	    {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		try
		    {
			outputStream = new FileOutputStream(destFile);
			inputStream = assetManager.open(assetName);

			// The asset is streamed in 16 KiB chunks until read returns -1 at the end of input.
			final byte[] buffer = new byte[16 * 1024];
			int n = 0;
			while ((n = inputStream.read(buffer)) != -1)
			    {
				outputStream.write(buffer, 0, n);
			    }

			outputStream.flush();
			return true;
		    }
		catch (IOException e)
		    {
			// Any I/O failure while opening or copying yields false. The finally block still
			// closes whichever streams were opened.
			logger.error("while copying asset file", e);
		    }
		finally
		    {
			closeQuietly(outputStream);
			closeQuietly(inputStream);
		    }

		return false;
	    }

	private static void closeQuietly(Closeable resource)
	    {
		try
		    {
			if (resource != null)
			    {
				resource.close();
			    }
		    }
		catch (IOException e)
		    {
			logger.error("while copying asset file", e);
		    }
	    }

	public static boolean deleteFile(File file)
	    {
		// A missing file returns false with a warning, which is distinct from a failed delete,
		// where an error is logged.
		if (!file.exists())
		    {
			logger.warn("{}#delete: file not exists " + canonicalPathOf(file));
			return false;
		    }

		boolean deleteSuccessful = file.delete();
		if (!deleteSuccessful)
		    {
			logger.error("{}r#delete failed for " + canonicalPathOf(file));
		    }

		return deleteSuccessful;
	    }

	private static String canonicalPathOf(File file)
	    {
		try
		    {
			// getCanonicalPath resolves links and can throw IOException. The absolute path is the
			// fallback, so callers always get a path to log.
			return file.getCanonicalPath();
		    }
		catch (IOException e)
		    {
			return file.getAbsolutePath();
		    }
	    }

	/**
	 * Creates the directory if it does not exist yet; empty if the name is blank or no directory results.
	 */
	public static Optional<File> makeDirectory(File parentDirectory, final String directoryName)
	    {
		if (StringUtils.isBlank(directoryName))
		    {
			logger.info("FileUtils#makeDirectoryIfNotExist: name is blank");
			return Optional.empty();
		    }

		File newDirectory = new File(parentDirectory, directoryName);

		if (!newDirectory.exists())
		    {
			if (!newDirectory.mkdirs())
			    {
				String parentDirectoryPath = canonicalPathOf(parentDirectory);
				logger.info("FileUtils#makeDirectoryIfNotExist: mkdir " + directoryName + " in parentDir "
				    + parentDirectoryPath + " failed");
				return Optional.empty();
			    }
		    }

		if (!newDirectory.exists())
		    {
			logger.info("FileUtils#makeDirectoryIfNotExist: dir " + newDirectory.getAbsolutePath()
			    + " not exists");
			return Optional.empty();
		    }

		// A path that already exists as a regular file passes both existence checks and is
		// rejected here.
		if (!newDirectory.isDirectory())
		    {
			logger.info("FileUtils#makeDirectoryIfNotExist: dir" + newDirectory.getAbsolutePath()
			    + " is not a directory");
			return Optional.empty();
		    }

		return Optional.of(newDirectory);
	    }

	public static String joinPaths(String... paths)
	    {
		StringBuilder joinedPath = new StringBuilder();
		String separator = "";

		for (String path : paths)
		    {
			// TextUtils.isEmpty treats null and empty alike, so such segments are skipped without
			// a doubled separator. For example, a, empty and b join to a/b on Android. If every
			// segment is empty, the result is empty.
			if (!TextUtils.isEmpty(path))
			    {
				joinedPath.append(separator).append(path);
				separator = File.separator;
			    }
		    }

		return joinedPath.toString();
	    }
    }
