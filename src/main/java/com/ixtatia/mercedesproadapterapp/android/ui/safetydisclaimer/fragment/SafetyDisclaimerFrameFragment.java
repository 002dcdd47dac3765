/*
 * Fragment holding the disclaimer layout and its OK button; pressing OK forwards the acceptance to
 * the hosting activity. The click goes from the generated view binding to okButtonClicked, then
 * through this fragment's presenter to notifyHostAccepted, and from there to the activity as
 * SafetyDisclaimerHost.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.SafetyDisclaimerHost;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class SafetyDisclaimerFrameFragment extends BaseFragment implements SafetyDisclaimerFrameView {

    @Override
    @NonNull
    public TiPresenter providePresenter() {
        return new SafetyDisclaimerFramePresenter(AndroidSchedulers.mainThread());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super.onCreateView is not used; this layout is what gets shown, and
        // ButterKnife.bind wires its OK button to okButtonClicked.
        View view = inflater.inflate(R.layout.fragment_safety_disclaimer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void initComponent(AppComponent appComponent) {
        // nothing to inject
    }

    @OnClick
    public void okButtonClicked() {
        ((SafetyDisclaimerFrameView) ((SafetyDisclaimerFramePresenter) getPresenter()).getView()).notifyHostAccepted();
    }

    /**
     * Requires the fragment to be attached to an activity that implements SafetyDisclaimerHost,
     * otherwise the cast or the call fails.
     */
    @Override
    public final void notifyHostAccepted() {
        ((SafetyDisclaimerHost) getActivity()).onDisclaimerAccepted();
    }

}
