/*
 * Reads an entire character stream into one string, line by line. Every line, including the last,
 * gets a trailing newline, so carriage-return line ends become plain newlines. The reader is
 * closed even on failure.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ReaderUtils
    {
	public static String readAll(InputStreamReader reader) throws IOException
	    {
		BufferedReader bufferedReader = new BufferedReader(reader);

		try
		    {
			StringBuilder stringBuilder = new StringBuilder();

			String line;

			while ((line = bufferedReader.readLine()) != null)
			    {
				stringBuilder.append(line).append('\n');
			    }

			return stringBuilder.toString();
		    }
		finally
		    {
			bufferedReader.close();
		    }
	    }
    }
