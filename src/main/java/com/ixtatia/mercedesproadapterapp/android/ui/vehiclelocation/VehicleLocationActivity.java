/*
 * Hosts the vehicle location screen. On creation it checks whether location may be used, then puts
 * either the permission fragment or the map fragment into the main content area. The permission
 * screen reports back through the navigator callbacks, and both of its outcomes switch to the map
 * fragment. The injected settings manager feeds the location check, so injection must be done
 * before onCreate reaches that check.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.PermissionsNavigator;
import com.ixtatia.mercedesproadapterapp.android.ui.permissions.fragment.PermissionLocationFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment.VehicleLocationFragment;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class VehicleLocationActivity extends GenericActivity<VehicleLocationPresenter, VehicleLocationView>
        implements PermissionsNavigator, VehicleLocationView {

    @Inject
    SettingsManager locationManager;

    /**
     * Both fragments are created once per activity instance and reused; showFragment swaps one for
     * the other in the same container.
     */
    private final VehicleLocationFragment vehicleLocationFragment = new VehicleLocationFragment();

    private final PermissionLocationFragment permissionLocationFragment = new PermissionLocationFragment();

    @NonNull
    @Override
    public VehicleLocationPresenter providePresenter() {
        return new VehicleLocationPresenter(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_location);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.vehicleLocationHeadline);
        setupActionBar(0);
        // Reads the injected locationManager. When location cannot be used, the permission screen
        // comes first and the map waits for its callback.
        if (!PermissionUtils.canUseLocation(this, locationManager)) {
            showFragment(permissionLocationFragment);
        } else {
            showVehicleLocation();
        }
    }

    private void showFragment(final Fragment fragment) {
        // replace rather than add, so at most one of the two fragments sits in main_content;
        // commit runs the transaction asynchronously, not immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    private void showVehicleLocation() {
        showFragment(vehicleLocationFragment);
    }

    @NonNull
    @Override
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(@NonNull final AppComponent appComponent) {
        appComponent.injectVehicleLocationActivity(this);
    }

    /**
     * Both permission outcomes lead to the map; the map fragment checks permission itself on every
     * resume and sets its button label from that.
     */
    @Override
    public final void onLocationEnabled() {
        showVehicleLocation();
    }

    @Override
    public final void onLocationDisabled() {
        showVehicleLocation();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly; none of the fragment transactions here is added to a back
        // stack.
        finish();
    }

}
