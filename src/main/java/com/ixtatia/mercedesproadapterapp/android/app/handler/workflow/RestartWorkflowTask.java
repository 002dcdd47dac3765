/*
 * Restarts the application's CyclicWorkflow with an AsyncTask. doInBackground stops and then
 * starts the workflow off the UI thread, while onPreExecute and onPostExecute on the UI thread
 * manage an optional progress dialog and a local-environment toast.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.utils.DeviceUtils;
import com.ixtatia.mercedesproadapterapp.android.app.utils.Environment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;

public final class RestartWorkflowTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private CyclicWorkflow workflow;
    private Dialog progressDialog;
    private boolean silent;

    public RestartWorkflowTask(Context context) {
        this.context = context;
        // The workflow is resolved once here from the application component, not on each
        // execution.
        this.workflow = DVFAApplication.getComponent(context).getCyclicWorkflow();
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Stop comes first because SilentWorkflowHandler's start does nothing while its workflow
        // is running or finished, and its stop resets the workflow.
        workflow.stopCyclicDiagnosis();
        workflow.startCyclicDiagnosis();
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown only when silent is true.
        if(this.silent) {
            this.progressDialog = DialogHelper.showProgressDialog(this.context, R.string.commonWait);
            this.progressDialog.show();
        }
    }

    @Override
    protected final void onPostExecute(Void result) {
        // The dialog is hidden rather than dismissed, and only if it was created and is still
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
        if(DeviceUtils.isLiveEnvironment(Environment.LOCAL)) {
            if(!this.silent) {
                Toast.makeText(this.context, "restart success!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
