// Stand-in for Firebase JobDispatcher's JobValidator (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

import java.util.List;

/** Checks a job before it is scheduled. */
public interface JobValidator {

    /** @return the problems found, or null when the job is valid */
    List<String> validate(Job job);
}
