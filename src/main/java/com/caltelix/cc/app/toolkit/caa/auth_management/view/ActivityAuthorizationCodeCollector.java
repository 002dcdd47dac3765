/*
 * Gets an OAuth2 authorization code by starting an activity and blocking the calling background
 * thread until a result arrives through static fields. collectAuthorizationCode resets that shared
 * state, closes the condition variable, launches AuthorizationCodeIntermediateActivity with the
 * client id, redirect URI, scopes and the configured activity class name, and then waits.
 * deliverResult stores a code or error and opens the condition, releasing the waiting call. That
 * call then either returns the code or throws an AuthenticationException chosen by the result
 * code. Because the result state is static, collections are serialised on the class lock.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;
import android.os.Looper;

import com.caltelix.cc.app.toolkit.caa.auth_management.AppResources;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.AuthorizationCodeCollector;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthManagementException;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthorizationCodeCredentials;

import java.util.HashMap;

/**
 * AuthorizationCodeCollector that delegates to an activity.
 *
 * This implementation has to be configured with an Activity implementation class name.
 *
 * The activity which is used needs to deliver an error / authorization code result as a result intent.
 *
 */
public class ActivityAuthorizationCodeCollector implements AuthorizationCodeCollector {

    /**
     * Used to start the activity and, in the constructor, to read the configured activity class
     * name.
     */
    Context context;

    /**
     * Static so that the static deliverResult can hand its values to whichever collection is
     * waiting; each collection resets them before it starts.
     */
    static String collectedCode;
    static int collectedResultCode;
    static String collectedError;
    static String collectedErrorCode;
    static String collectedErrorDescription;

    // intent extras
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_REDIRECT_URI = "redirect_uri";
    public static final String EXTRA_AUTHORIZATION_CODE = "authorization_code";
    public static final String EXTRA_ACTIVITY_CLASS = "activity_class";

    // result
    public static final int RESULT_ERROR = 1;
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String EXTRA_ERROR_DESCRIPTION = "error_description";
    // alternative error parameters
    public static final String EXTRA_OAUTH_ERROR_CODE = "oauthErrorCode";
    public static final String EXTRA_OAUTH_ERROR_MSG = "oauthErrorMsg";

    // error codes
    private static final String INVALID_REQUEST = "invalid_request";
    private static final String UNAUTHORIZED_CLIENT= "unauthorized_client";
    private static final String ACCESS_DENIED = "access_denied";
    private static final String UNSUPPORTED_RESPONSE_TYPE = "unsupported_response_type";
    private static final String UNSUPPORTED_GRANT_TYPE = "unsupported_grant_type";
    private static final String INVALID_SCOPE = "invalid_scope";
    private static final String SERVER_ERROR = "server_error";
    private static final String TEMPORARILY_UNAVAILABLE = "temporarily_unavailable";

    private HashMap<String, AuthManagementErrorType> errorTypesMap;

    /**
     * Starts closed and is closed again before every launch, because block() returns at once on an
     * open condition and would otherwise return an earlier result.
     */
    static final ConditionVariable resultReceived = new ConditionVariable();

    /**
     * Read once in the constructor; a null or empty value makes every collection fail with
     * CONFIGURATION_ERROR.
     */
    private String activityClassName;


    public ActivityAuthorizationCodeCollector(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context may not be null!");
        }
        this.context = context;

        activityClassName = context.getString(AppResources.StringResources.auth_code_collector_activity);
    }

    @Override
    public String collectAuthorizationCode(
            AuthorizationCodeCredentials credentials,
            String[] scopes)
            throws AuthenticationException {
        // The method blocks until a result is delivered, so on the main thread it would freeze the
        // UI.
        ensureNotMainThread();
        // The result fields and the condition are shared by all instances, so a second concurrent
        // collection would overwrite the first one's result.
        synchronized (ActivityAuthorizationCodeCollector.class) {

            // Clear the previous run's values so a stale code or error cannot be returned; note
            // that 0 is also the value of Activity.RESULT_CANCELED.
            collectedCode = null;
            collectedResultCode = 0;
            collectedError = null;
            collectedErrorCode = null;
            collectedErrorDescription = null;

            resultReceived.close();

            if (activityClassName == null || activityClassName.isEmpty()) {
                throw new AuthenticationException(
                        "You need to configure an activity class name for the ActivityAuthorizationCodeCollector.",
                        AuthManagementErrorType.CONFIGURATION_ERROR);
            }
            // Initiate Authentication with user
            Intent intent = new Intent(context, AuthorizationCodeIntermediateActivity.class);
            intent.putExtra(EXTRA_CLIENT_ID, credentials.getClientId());
            intent.putExtra(EXTRA_REDIRECT_URI, credentials.getRedirectUri());
            intent.putExtra(EXTRA_ACTIVITY_CLASS, activityClassName);
            intent.putExtra(EXTRA_SCOPES, scopes);
            // Starting an activity from a Context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            // Block until proceeded by the activity's result...
            resultReceived.block();

            // Success needs both RESULT_OK and a non-null code; RESULT_OK (-1) without a code
            // falls to the default branch and is reported as ResultCode '-1'.
            if (collectedResultCode == Activity.RESULT_OK && collectedCode != null) {
                // Authorization was successful.
                String logCode =
                        collectedCode.length() > 5 ?
                                collectedCode.substring(0, 5) + "..."
                                : collectedCode;
                // Only the first five characters go into the message: "abcdefgh" becomes
                // "abcde...", while a code of five or fewer characters appears whole.
                StringBuilder logMessage = new StringBuilder();
                logMessage.append("Authorization code collected: '");
                logMessage.append(logCode);
                logMessage.append("'");

                return collectedCode;
            }

            // RESULT_CANCELED maps to CANCELED, RESULT_ERROR (1) maps to the type derived from the
            // OAuth2 error code with buildCollectionError as the cause, and any other code maps to
            // INTERNAL_ERROR.
            switch(collectedResultCode) {
                case Activity.RESULT_CANCELED:
                    throw new AuthenticationException(
                            "AuthorizationCode could not be collected because the user aborted the authentication.",
                            AuthManagementErrorType.CANCELED);
                case RESULT_ERROR:
                    throw new AuthenticationException(
                            "AuthorizationCode could not be collected.",
                            OAuth2AuthManagementException.fromOAuth2Error(collectedErrorCode),
                            buildCollectionError());
                default:
                    throw new AuthenticationException(
                            "AuthorizationCode could not be collected ResultCode: '" + collectedResultCode + "'",
                            AuthManagementErrorType.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Builds the cause text from the static error fields: with error "e", code "c" and description
     * "d" it reads "Activity 'X' returned an error: e" followed by the mapped type of "c" and " :
     * d"; the description is added only when a code is present.
     */
    private Exception buildCollectionError() {

        StringBuilder errorMessageBuilder = new StringBuilder("Activity '" + activityClassName + "' returned an error: ");

        if (collectedError != null) {
            errorMessageBuilder.append(collectedError);
        }
        if (collectedErrorCode != null) {
            errorMessageBuilder.append(OAuth2AuthManagementException.fromOAuth2Error(collectedErrorCode).toString());
            if (collectedErrorDescription != null) {
                errorMessageBuilder.append(" : ");
                errorMessageBuilder.append(collectedErrorDescription);
            }
        }

        return new Exception(errorMessageBuilder.toString());
    }

    /**
     * Writes every field before open(), so the thread released from block() reads this delivery's
     * values.
     */
    protected static void deliverResult(String authorizationCode, int resultCode, String error, String errorCode, String errorDescription) {
        collectedResultCode = resultCode;
        collectedCode = authorizationCode;
        collectedError = error;
        collectedErrorCode = errorCode;
        collectedErrorDescription = errorDescription;

        // unblock the waiting collector
        resultReceived.open();
    }


    /**
     * A background thread without a looper gets null from myLooper(), which differs from the main
     * looper, so the check passes.
     */
    private void ensureNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("You may not call this function in the main thread!" +
                    "To resolve this issue you should call it in a background thread!");
        }
    }

}
