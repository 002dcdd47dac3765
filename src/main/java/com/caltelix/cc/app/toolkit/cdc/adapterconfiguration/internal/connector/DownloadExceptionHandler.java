/*
 * Maps a failed download response to an exception and always throws. 401 becomes AccessException
 * with a fixed message, 404 becomes ConfigurationFileNotFoundException carrying the requested URL,
 * and every other status, 403 included, becomes a plain HttpException with the response content.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationFileNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.ExceptionHandler;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

import java.net.HttpURLConnection;

class DownloadExceptionHandler implements ExceptionHandler {

	/**
	 * The same fixed code is passed with every not-found exception this handler raises.
	 */
	private static final int ERROR_CODE = 5;

	private final String url;

	DownloadExceptionHandler(final String url) {
		this.url = url;
	}

	@Override
	public void handleError(final String content, final int statusCode) throws HttpException {
		switch (statusCode) {
		case HttpURLConnection.HTTP_UNAUTHORIZED:
			throw new AccessException("Unauthorized access to ACS download service occurs.");
		case HttpURLConnection.HTTP_NOT_FOUND:
			throw new ConfigurationFileNotFoundException(ERROR_CODE, url);
		default:
			throw new HttpException("Unknown DM error occurred: " + content);
		}
	}
}
