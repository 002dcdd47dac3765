/*
 * Wraps a failure reason for manager calls. Each Reason carries the string resource shown to the
 * user, and fromRetrofitError maps a Retrofit failure onto a Reason by its HTTP status.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.common;

import com.ixtatia.mercedesproadapterapp.android.R;

import retrofit.RetrofitError;

public final class CommonManagerError {

    public final Reason reason;

    public CommonManagerError(Reason reason) {
        this.reason = reason;
    }

    /**
     * NETWORK_ERROR, SERVER_ERROR, RESPONSE_INVALID and LOGGED_OUT all share the
     * network-unavailable message text.
     */
    public enum Reason {
        NETWORK_ERROR(R.string.commonErrorNetworkUnavailableText),
        SERVER_ERROR(R.string.commonErrorNetworkUnavailableText),
        RESPONSE_INVALID(R.string.commonErrorNetworkUnavailableText),
        LOGGED_OUT(R.string.commonErrorNetworkUnavailableText),
        EXPORT_FAILED(R.string.tripExportErrorMessage),
        UNKNOWN_REASON(R.string.commonErrorUnknownText);

        public final int errorMessageTextResId;

        Reason(int errorMessageTextResId) {
            this.errorMessageTextResId = errorMessageTextResId;
        }
    }

    /**
     * Status 500 gives SERVER_ERROR. A null error, a missing response, 400 or any other status,
     * such as 503, gives NETWORK_ERROR.
     */
    public static Reason fromRetrofitError(RetrofitError err) {
        Reason reason;
        if (err == null || err.getResponse() == null) {
            reason = Reason.NETWORK_ERROR;
        } else {
            switch (err.getResponse().getStatus()) {
                case 400:
                    reason = Reason.NETWORK_ERROR;
                    break;

                case 500:
                    reason = Reason.SERVER_ERROR;
                    break;

                default:
                    reason = Reason.NETWORK_ERROR;
                    break;
            }
        }

        return reason;
    }
}
