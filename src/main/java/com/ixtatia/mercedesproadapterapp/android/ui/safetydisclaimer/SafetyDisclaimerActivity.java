/*
 * Shows a safety disclaimer and, once the user accepts it, moves on to the main screen. When the
 * presenter gets its view, it calls showDisclaimerFragment, which puts the single disclaimer
 * fragment into main_content. The fragment's OK button reaches onDisclaimerAccepted through
 * SafetyDisclaimerHost, and that call goes back through the presenter's view to openMainActivity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.fragment.SafetyDisclaimerFrameFragment;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class SafetyDisclaimerActivity extends GenericActivity implements SafetyDisclaimerHost, SafetyDisclaimerView {

    /**
     * Created once per activity instance and reused, so every showDisclaimerFragment call puts
     * this same fragment object into the container.
     */
    private SafetyDisclaimerFrameFragment fragment;

    public SafetyDisclaimerActivity() {
        this.fragment = new SafetyDisclaimerFrameFragment();
    }

    @Override
    @NonNull
    public TiPresenter providePresenter() {
        return new SafetyDisclaimerPresenter(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_disclaimer);
        ButterKnife.bind(this);
        bindToolbarButtons();
    }

    @Override
    @NonNull
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(@NonNull AppComponent component) {
        // not used
    }

    @Override
    public final void showDisclaimerFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    @Override
    public final void openMainActivity() {
        Bundle bundle = new Bundle();
        // The extras handed to MainActivity carry displayTechInfo set to true.
        bundle.putBoolean("displayTechInfo", true);
        IntentUtils.startActivityAndFinish(this, MainActivity.class, bundle);
    }

    /**
     * Called by the disclaimer fragment when OK is pressed. It goes through the presenter's
     * attached view, which is this activity, rather than calling openMainActivity directly.
     */
    @Override
    public final void onDisclaimerAccepted() {
        ((SafetyDisclaimerView) ((SafetyDisclaimerPresenter) getPresenter()).getView()).openMainActivity();
    }

}
