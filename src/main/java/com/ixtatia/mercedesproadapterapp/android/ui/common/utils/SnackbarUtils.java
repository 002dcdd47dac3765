/*
 * Shows a Snackbar whose message may wrap to ten lines, with an optional action button.
 * showSnackbar passes no listener and so shows no button, showSnackbarAction labels the button
 * with the OK string, and showSnackbarWithButton does the work for both.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.R;

public final class SnackbarUtils {
    public static int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;
    public static int LENGTH_UNSPECIFIED = Snackbar.LENGTH_SHORT;
    public static int LENGTH_SHORT = Snackbar.LENGTH_LONG;
    private static int MAX_LINES = 10;

    public static void showSnackbar(final Context context, final ViewGroup viewGroup, final int timeDuration,
                                    final String msg) {
        showSnackbarAction(context, viewGroup, timeDuration,
                msg, null);
    }

    public static void showSnackbarAction(final Context context, final ViewGroup viewGroup, final int timeDuration,
                                          final String msg, final View.OnClickListener onClickListener) {
        SnackbarUtils.showSnackbarWithButton(viewGroup, timeDuration,
                msg, context.getString(R.string.commonOk), onClickListener);
    }

    public static void showSnackbarWithButton(final ViewGroup viewGroup, final int timeDuration,
                                              final String msg, final String buttontext,
                                              final View.OnClickListener onClickListener) {
        // timeDuration goes straight to Snackbar.make, so LENGTH_INDEFINITE keeps the bar until it
        // is dismissed.
        final Snackbar sbar = Snackbar.make(viewGroup, msg, timeDuration);
        final int maxLines = MAX_LINES;
        final TextView tv =
                (TextView) sbar.getView().findViewById(R.id.snackbar_text);
        if (tv != null) {
            tv.setMaxLines(maxLines);
        }
        // Without a listener no action is set, so buttontext is ignored.
        if (onClickListener != null) {
            sbar.setAction(buttontext, onClickListener);
        }
        sbar.show();
    }
}
