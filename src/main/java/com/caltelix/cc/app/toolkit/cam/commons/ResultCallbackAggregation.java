package com.caltelix.cc.app.toolkit.cam.commons;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Aggregates the results of several asynchronous tasks, each reporting to a callback created here.
 */
public class ResultCallbackAggregation
{
  public static final String ARG_PREFIX = "aggregation_arg";

  /**
   * pendingCount counts created callbacks that have not reported yet; each report moves one into
   * completedCount or failedCount.
   */
  private int pendingCount = 0, addedCount = 0, completedCount = 0, failedCount = 0;
  /**
   * null means no consumer has been chosen yet, true means await(), false means reportTo2().
   * Completion waits until it is non-null, so results are never delivered before a consumer
   * exists.
   */
  private Boolean ready = null;
  ResultCallback2 callback = null;
  Set<AuthError> results = new LinkedHashSet<AuthError>();
  AuthError result = null;
  boolean finished = false;

  /**
   * create a callback for counting pending actions.
   * 
   * @param args
   *          added to a reported error's data with the keys "aggregation_arg" + index, e.g. "aggregation_arg11"
   * @return the callback to be passed to the asynchronous task
   */
  public synchronized ResultCallback2 createCallback(final Object... args)
  {
    if (callback != null)
      throw new IllegalStateException(
          "You cannot add more ResultCallbacks for tracing by ResultCallbackAggregation, after you called reportTo(globalCallback)");
    pendingCount++;
    addedCount++;

    // Each returned callback should report exactly once, because every call decrements
    // pendingCount.
    return new ResultCallback2()
    {

      @Override
      public void onResultMap(Map<String, Object> result)
      {
        onCompleted();
      }

      @Override
      public void onResult(AuthError pError)
      {
        addResult(pError, args);
      }
    };
  }

  /**
   * Sends the aggregate result via the globalCallback provided
   * 
   * @param globalCallback
   *          receives the aggregated result
   */
  public synchronized void reportTo2(ResultCallback2 globalCallback)
  {
    if (globalCallback == null)
      throw new IllegalArgumentException("ResultCallback may not be null.");
    ready = false;
    this.callback = globalCallback;
    // If every callback has already reported, or none was created, completion happens in this
    // call; with zero callbacks onResultMap(null) fires at once.
    tryComplete();
  }

  /**
   * Blocks until all created callbacks have reported. You may use {@link #reportTo2(ResultCallback2)} to have the
   * aggregated result sent to a callback instead.
   */
  public synchronized void await()
  {
    await(null);
  }

  public synchronized void await(Long timeout)
  {
    // true makes tryComplete() notify waiting threads instead of calling a callback.
    this.ready = true;
    while (!isReady())
    {
      try
      {
        if (timeout != null)
        {
          // With a timeout (milliseconds) this waits only once. If the tasks are still pending,
          // finished is set so late reports are ignored, and the result becomes a TIMEOUT error.
          // An interrupt is swallowed and the wait starts again.
          wait(timeout);
          if (!isReady())
          {
            finished = true;
            this.result = new AuthError(ErrorType.TIMEOUT,
                "the results of the asynchronous tasks were not ready in time", null);
          }
          // with a timeout, wait only once
          break;
        }
        else
        {
          wait();
        }
      }
      catch (InterruptedException e)
      {
      }
    }
    // Merges only if no result is set yet, so a TIMEOUT result is kept even when errors were
    // collected.
    if (!results.isEmpty() && result == null)
    {
      this.result = merge(addedCount, completedCount, failedCount, results);
    }
  }

  /**
   * write implementation for merging/adding the results of the addedCount, completedCount and failedCount and results
   * 
   * @param addedCount2
   * @param completedCount2
   * @param failedCount2
   * @param set
   * @return the merged error
   */
  protected AuthError merge(int addedCount2, int completedCount2, int failedCount2, Set<AuthError> set)
  {
    // Called only with a non-empty set. The first error in insertion order supplies the type,
    // message and cause, and the whole set is attached.
    AuthError first = set.iterator().next();
    return new AuthError(first.getErrorType(), first.getMessage(), first.getCause(), set);
  }

  private synchronized boolean isReady()
  {
    return ready != null && pendingCount <= 0;
  }

  private synchronized void tryComplete()
  {
    // finished makes completion happen at most once; reports arriving after it are ignored.
    if (isReady() && !finished)
    {
      finished = true;
      if (ready)
      {
        notifyAll();
      }
      else
      {// will be notified
        if (results.isEmpty())
        {
          // A null map tells the global callback that all tasks succeeded.
          callback.onResultMap(null);
        }
        else
        {
          this.result = merge(addedCount, completedCount, failedCount, results);
          callback.onResult(result);
        }
      }
    }
  }

  private synchronized void onCompleted()
  {
    if (!finished)
    {
      this.pendingCount--;
      this.completedCount++;
      tryComplete();
    }
  }

  private synchronized void addResult(AuthError pError, Object... args)
  {
    if (!finished)
    {
      this.pendingCount--;
      this.failedCount++;
      if (args != null)
      {
        // Writes args into the error's data map; e.g. args ("a", 7) add aggregation_arg0 = "a" and
        // aggregation_arg1 = 7.
        Map<String, Object> errorArgs = pError.getData();
        for (int i = 0; i < args.length; i++)
          errorArgs.put(ARG_PREFIX + i, args[i]);
      }
      this.results.add(pError);
      tryComplete();
    }
  }

  /**
   * @return the current result
   */
  public AuthError getResult()
  {
    // Not synchronized; read it after await() returns or from the global callback.
    return result;
  }

  public int getAddedCount()
  {
    return addedCount;
  }

  public int getCompletedCount()
  {
    return completedCount;
  }

  public int getFailedCount()
  {
    return failedCount;
  }
}
