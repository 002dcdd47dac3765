/*
 * Hosts the garage screen and swaps two fragments in its main_content container: the vehicle list
 * and the detail of one vehicle. Each swap goes through replaceFragment, which records the
 * fragment in the presenter's state. GaragePresenter.onAttachView uses that record to show it
 * again on re-attach, and onBackPressed uses it to tell which screen is up. Fragment callbacks
 * arrive through GarageActivityView, and most are routed back through the presenter's attached
 * view, which is this activity, to reach the GarageView methods. Deleting a vehicle either returns
 * to a refreshed list or finishes the activity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GarageDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GarageFrameFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment.GarageListPresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity to view the user's vehicle garage
 */
public class GarageActivity extends GenericActivity<GaragePresenter, GarageView>
        implements GarageActivityView,GarageView {

    /**
     * Both fragments are created once per activity instance and reused; showGarageList and
     * showVehicleDetail place these same objects each time rather than new ones.
     */
    private final GarageFrameFragment frameFragment = new GarageFrameFragment();
    private final GarageDetailFragment detailFragment = new GarageDetailFragment();

    @NonNull
    @Override
    public GaragePresenter providePresenter() {
        return new GaragePresenter(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound after setContentView, since ButterKnife looks them up in the
        // inflated layout.
        setContentView(R.layout.activity_garage);
        ButterKnife.bind(this);

        setupActionBar(R.string.garageListTitle);
    }

    @Override
    public final void showFragment(Fragment fragment, @Nullable String tag) {
        replaceFragment(fragment, tag);
    }

    @Override
    public final void showGarageList() {
        setActionBarTitle(getString(R.string.garageListTitle));
        replaceFragment(frameFragment, GarageFrameFragment.FRAGMENT_TAG);
    }

    private void replaceFragment(Fragment fragment, @Nullable String tag) {
        // Storing the fragment before committing keeps state.currentFragment matching what is
        // shown; onBackPressed reads its tag and the presenter re-shows it on re-attach.
        getPresenter().state.currentFragment = fragment;
        // commit() is asynchronous, so the fragment is not yet attached when this returns; a
        // caller that needs it at once, such as onVehicleDeleted, must flush pending transactions.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment, tag).commit();
    }

    @NonNull
    @Override
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(@NonNull AppComponent appComponent) {
        appComponent.injectGarageActivity(this);
    }

    @Override
    public final void startSetupActivity() {
        Intent intent = new Intent(this, SetupActivity.class);
        intent.putExtras(IntentUtils.createBackToMainBundle());
        startActivity(intent);
    }

    /*
     * GarageActivity View methods
     */

    @Override
    public final void requestAddVehicle() {
        // Goes through the presenter's attached view (this activity) so the call lands on
        // GarageView.startSetupActivity, which the interface marks @CallOnMainThread.
        getPresenter().getView().startSetupActivity();
    }

    @Override
    public final void onVehicleSelected(int vehicleIdPosition, List<Long> vehicleIds) {
        getPresenter().getView().showVehicleDetail(vehicleIdPosition, vehicleIds);
    }

    @Override
    public final void showVehicleDetail(int position, List<Long> vehicleIds) {
        Bundle bundle = new Bundle();
        bundle.putInt(GarageDetailFragment.VEHICLE_ID_POSITION, position);
        // The cast requires vehicleIds to be an ArrayList, which is Serializable;
        // GarageFrameFragment builds one, and any other List type throws ClassCastException here.
        bundle.putSerializable(GarageDetailFragment.VEHICLE_ID_LIST, (ArrayList<Long>) vehicleIds);

        // The same detailFragment object gets new arguments on each selection, and its onCreate
        // reads VEHICLE_ID_POSITION and VEHICLE_ID_LIST to load the chosen vehicle.
        detailFragment.setArguments(bundle);
        replaceFragment(detailFragment, GarageDetailFragment.FRAGMENT_TAG);
    }

    @Override
    public final void onDeleteResult(boolean plural){
        GaragePresenter presenter = getPresenter();

        // When plural is true the list is shown again and refreshed through onVehicleDeleted;
        // otherwise the activity finishes.
        if(plural)
            presenter.getView().onVehicleDeleted();
        else
            presenter.getView().closeScreen();
    }

    @Override
    public final void onVehicleDeleted() {
        showGarageList();
        // Forces the replace committed by showGarageList to run now, so the frame fragment is
        // attached before its presenter is fetched on the next line.
        getSupportFragmentManager().executePendingTransactions();
        GarageListPresenter listPresenter = (GarageListPresenter)(frameFragment.getPresenter());
        // The presenter can still be null, in which case no refresh is requested.
        if (listPresenter != null)
            listPresenter.refreshList();
    }

    @Override
    public void onBackPressed() {
        GaragePresenter presenter = getPresenter();
        // The tag is the one replaceFragment committed with, so only the detail screen matches
        // GarageDetailFragment.FRAGMENT_TAG.
        String currentFragmentTag = presenter.state.currentFragment.getTag();

        // From the detail screen Back returns to the list; from any other fragment it finishes the
        // activity without calling super.onBackPressed.
        if(currentFragmentTag.equals(GarageDetailFragment.FRAGMENT_TAG)) {
            presenter.getView().showGarageList();
        } else {
            presenter.getView().closeScreen();
        }
    }

    @Override
    public final void closeScreen() {
        this.finish();
    }

    @Override
    public final void setActionBarTitle(String title){
        // actionBarTitle is a field inherited from GenericActivity.
        actionBarTitle.setText(title);
    }
}
