/*
 * First onboarding screen. It shows a checkbox whose label holds two tappable links, one opening
 * the terms of use page and one the privacy page, and an accept button. onCreateView inflates and
 * binds the layout, attaches the checkbox and accept listeners, and builds the linked label. Those
 * listeners work directly on the public bound fields and on the host activity field. The presenter
 * is created but renders nothing.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart.termsofuse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.legal.LegalUtils;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class TermsOfUseFragment extends BaseFragment implements TermsOfUseView {

    /**
     * Set in onAttach by casting the context, so attaching to any other activity throws
     * ClassCastException. It is package-private so AcceptClickListener can call showFragment on
     * it.
     */
    OnboardingActivity activity;

    @BindView(R.id.termsOfUseCheckboxClickableView)
    public View clickableView;

    @BindView(R.id.termsOfUseCheckbox)
    public CheckBox checkBox;

    @BindView(R.id.termsOfUseCheckboxText)
    public TextView checkBoxText;

    @BindView(R.id.btnAccept)
    public View btnAccept;

    @Override
    public final void initComponent(AppComponent component) {
        // nothing to inject
    }

    @NonNull
    @Override
    public TiPresenter providePresenter() {
        // The main-thread scheduler is what BasePresenter receives as its backgroundThread
        // argument.
        return new TermsOfUsePresenter(AndroidSchedulers.mainThread());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is not used. This layout is inflated with attachToRoot false
        // because the fragment manager adds the view to the container itself.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_terms_of_use, container, false);

        ButterKnife.bind(this, view);

        clickableView.setOnClickListener(CheckBoxClickListener.create(this));

        btnAccept.setOnClickListener(AcceptClickListener.create(this));


        //init checkboxText
        String eulaString = getString(R.string.onBoardingTermsOfUseEulaLinkText);
        String privacyString = getString(R.string.onBoardingTermsOfUsePrivacyLinkText);
        String wholeString = getString(R.string.onBoardingTermsOfUseCheckboxText, eulaString, privacyString);

        int eulaStartIndex = wholeString.indexOf(eulaString);
        int privacyStartIndex = wholeString.indexOf(privacyString);

        int eulaEndIndex = eulaStartIndex + eulaString.length();
        int privacyEndIndex = privacyStartIndex + privacyString.length();

        SpannableString spannableString = new SpannableString(wholeString);

        // The spans call the host activity when clicked, so they rely on the fragment still being
        // attached.
        ClickableSpan eulaClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.openLegalPage(LegalUtils.PAGE.TERMS_OF_USE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link colour is read from resources each time the span is drawn, and
                // underlining is turned off.
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.color1_aqua));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.openLegalPage(LegalUtils.PAGE.PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.color1_aqua));
                ds.setUnderlineText(false);
            }
        };

        // With EXCLUSIVE_EXCLUSIVE, text inserted at either end of a link is not made part of that
        // link.
        spannableString.setSpan(eulaClickSpan, eulaStartIndex, eulaEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickSpan, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        checkBoxText.setText(spannableString);
        // Without LinkMovementMethod the spans are drawn but do not receive taps.
        checkBoxText.setMovementMethod(LinkMovementMethod.getInstance());
        // Adds no extra spacing and sets line height to 1.3 times normal.
        checkBoxText.setLineSpacing(0.0f, 1.3f);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brings the button back in line with the checkbox on every start, for example after the
        // checkbox state has been restored following recreation.
        btnAccept.setEnabled(checkBox.isChecked());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (OnboardingActivity) context;
    }
}
