// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** What a {@link JobService} is told about the job it runs. */
public interface JobParameters {

    String getTag();

    int[] getConstraints();

    Bundle getExtras();
}
