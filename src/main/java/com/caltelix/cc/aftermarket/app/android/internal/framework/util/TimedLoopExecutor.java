/*
 * Polls the callable back to back, with no pause between calls, and returns its last result. That
 * result is the expected value unless the ten-second deadline passed first.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import com.caltelix.cc.aftermarket.app.android.framework.FrameworkException;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calls a callable repeatedly until it returns the expected result or ten seconds have passed.
 */
public final class TimedLoopExecutor
    {
	private static final Logger logger = LoggerFactory.getLogger("carla-fw-bluetooth--");

	public static <T> T executeInTimedLoop(Callable<T> callable, T expectedResult) throws FrameworkException
	    {
		long timeout = 10000L + System.currentTimeMillis();
		T result = null;
		do
		    {
			try
			    {
				result = callable.call();

				// With a null expected result, the first null return ends the loop. A non-null
				// return never equals null, so polling continues until the deadline.
				if ((result == null) && (expectedResult == null))
				    {
					return null;
				    }
			    }
			catch (Exception e)
			    {
				logger.debug("TimedLoopExecutor" + "executeInTimedLoop" + e.getMessage());
				throw new FrameworkException(e);
			    }
		    }
		while (!((result != null) && (result.equals(expectedResult))
		    || (System.currentTimeMillis() > timeout)));

		return result;
	    }

    }
