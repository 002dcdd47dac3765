/*
 * Turns a failed ACS HTTP response into a typed exception, and handleError throws on every path.
 * Only 400 responses are inspected in detail: the body is checked for a busy marker, then for a
 * bracketed list of numeric codes to look up in ACSErrorCodes, with a generic BackendException as
 * the fallback. 401 and 403 become AccessException carrying the body, and any other status becomes
 * BackendException built from the status number.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BackendException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ServerBusyException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.UnknownCodeException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.ExceptionHandler;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import java.net.HttpURLConnection;

class ACSExceptionHandler implements ExceptionHandler {

	private static final String SERVER_BUSY_MESSAGE = "Server is busy";

	@Override
	public void handleError(final String body, final int statusCode) throws HttpException {
		switch (statusCode) {
		// This throw is reached only when checkError returns normally: the body had no busy
		// marker, no bracket pair, or a non-numeric first code.
		case HttpURLConnection.HTTP_BAD_REQUEST:
			checkError(body);
		    throw new BackendException("ACS returned unknown error: " + body);
		case HttpURLConnection.HTTP_UNAUTHORIZED:
		case HttpURLConnection.HTTP_FORBIDDEN:
			throw new AccessException(body);
		default:
			throw new BackendException(statusCode);
		}
	}

	@SuppressWarnings("PMD.ForLoopsMustUseBraces")
	private void checkError(final String body) throws HttpException {
		// The busy marker wins over any code list in the same body.
		if (StringUtils.isNoneEmpty(body) && body.contains(SERVER_BUSY_MESSAGE)) {
			throw new ServerBusyException();
		}
		String[] errorCodes = parseErrorCodes(body);
		if (ArrayUtils.isNotEmpty(errorCodes)) {
			// Only the first code counts, so "[269134342,269134343]" yields
			// ConfigurationNotFoundException. An empty or non-numeric first entry, as in "[]" or
			// "[ 1]", leaves the body to the generic BackendException.
			long errorCode;
			try {
				errorCode = Long.parseLong(errorCodes[0]);
			} catch (final NumberFormatException e) {
				return;
			}
			// Example: a body of {"errors":[269134351]} parses to 269134351, matches
			// INVALID_THING_ID and throws that constant's stored InvalidThingIdException.
			for (ACSErrorCodes sdmErrorCode : ACSErrorCodes.values()) {
				if (errorCode == sdmErrorCode.getCode()) {
					throw sdmErrorCode.getHttpException();
				}
			}
			LogUtils.error("Got unknown error: %d while calling Adapter Configuration Service", errorCode);
			// A well-formed number with no matching constant, such as [42], ends here, not in the
			// generic BackendException.
			throw new UnknownCodeException(errorCode, "Unknown error occurred while calling /ACS");
		}
	}

	private String[] parseErrorCodes(final String errorMsg) {
		final String[] result;
		if (StringUtils.isEmpty(errorMsg)) {
			result = ArrayUtils.EMPTY_STRING_ARRAY;
		} else {
			// The code list lies between the first '[' and the first ']' after it.
			int arrayBegin = errorMsg.indexOf('[');
			// When there is no '[', the search starts at -1, which String.indexOf treats as 0; the
			// check below still rejects this case because arrayBegin is -1.
			int arrayEnd = errorMsg.indexOf(']', arrayBegin);
			if (arrayBegin == -1 || arrayEnd == -1) {
				result = ArrayUtils.EMPTY_STRING_ARRAY;
			} else {
				String errorCodes = errorMsg.substring(arrayBegin + 1, arrayEnd);
				result = errorCodes.split(",");
			}
		}
		return result;
	}

}
