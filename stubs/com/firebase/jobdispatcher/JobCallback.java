// Stand-in for Firebase JobDispatcher's JobCallback (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

/** Told when a running job is done; result 0 means success. */
public interface JobCallback {

    void jobFinished(int result);
}
