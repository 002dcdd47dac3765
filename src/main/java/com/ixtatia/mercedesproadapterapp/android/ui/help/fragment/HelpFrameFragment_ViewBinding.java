package com.ixtatia.mercedesproadapterapp.android.ui.help.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;

/**
 * Connects HelpFrameFragment to its layout: it fills four view fields and attaches click listeners
 * for the hotline, e-mail and FAQ entries. Only the hotline view is also stored on the fragment;
 * the other two are kept here just so unbind can detach their listeners. unbind nulls every field
 * and listener, and a second call throws.
 */
public class HelpFrameFragment_ViewBinding implements Unbinder {

    private HelpFrameFragment target;

    private View hotlineButtonView;

    private View emailSupportButtonView;

    private View faqView;

    @UiThread
    public HelpFrameFragment_ViewBinding(final HelpFrameFragment target, View source) {
        this.target = target;
        target.osVersionTextView = Utils.findRequiredViewAsType(source, R.id.osVersionTextView, "field 'osVersionTextView'", TextView.class);
        target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersionTextView, "field 'appVersion'", TextView.class);
        View view;
        // One lookup serves both the field and the click method, so the error text names both if
        // the view is missing.
        this.target.hotlineButton = view = Utils.findRequiredView(source, R.id.hotlineButton, "field 'hotlineButton' and method 'hotlineButtonClicked'");
        hotlineButtonView = view;
        // ButterKnife's debouncing listener forwards the click to doClick, which calls the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.hotlineButtonClicked();
            }
        });
        target.adapterSNTextView = Utils.findRequiredViewAsType(source, R.id.adapterSNTextView, "field 'adapterSNTextView'", TextView.class);
        // This view only triggers a method and becomes no fragment field, so the reference kept
        // here is the only handle for unbind.
        view = Utils.findRequiredView(source, R.id.emailSupportButton, "method 'emailSupportButtonClicked'");
        emailSupportButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.emailSupportButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.FAQTextView, "method 'faqClicked'");
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.faqClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HelpFrameFragment target = this.target;
        // target is cleared first, so a repeated unbind fails here before touching already-cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.osVersionTextView = null;
        target.appVersion = null;
        target.hotlineButton = null;
        target.adapterSNTextView = null;

        // Detaching the listeners stops a tap after unbind from calling into the fragment through
        // the captured target.
        hotlineButtonView.setOnClickListener(null);
        hotlineButtonView = null;
        emailSupportButtonView.setOnClickListener(null);
        emailSupportButtonView = null;
        faqView.setOnClickListener(null);
        faqView = null;
    }
}
