/*
 * Shows one vehicle out of a list of vehicle ids and lets the user page to the previous or next
 * one or delete it. The position and id list arrive as fragment arguments from
 * GarageActivity.showVehicleDetail, and onCreate hands them to the presenter before calling
 * loadSelectedVehicle. The GarageView methods here fill the text views, each substituting a string
 * resource when its value is missing. Delete asks for confirmation and shows a wait dialog.
 * setMultipleVehicles forwards a plural flag to the hosting activity's onDeleteResult.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.UnitUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.garage.GarageActivityView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GarageDetailFragment extends BaseFragment<GaragePresenter, GarageView>
        implements GarageView {
    /**
     * Argument keys shared with GarageActivity.showVehicleDetail; FRAGMENT_TAG is also compared in
     * GarageActivity.onBackPressed.
     */
    public static final String VEHICLE_ID_POSITION = "VehicleIDPosition";
    public static final String VEHICLE_ID_LIST = "VehicleIDList";
    public static final String FRAGMENT_TAG = "GarageDetailFragment: ";

    /**
     * Filled by injection through initComponent; used to convert the next-service distance and
     * pick its unit label.
     */
    @Inject
    UserSettings userSettings;

    @BindView(R.id.plateTextView)
    TextView plate;
    @BindView(R.id.connectionTextView)
    TextView connection;
    @BindView(R.id.modelTextView)
    TextView model;
    @BindView(R.id.vinTextView)
    TextView vin;
    @BindView(R.id.nextServiceTextView)
    TextView nextService;
    @BindView(R.id.fuelTypeTextView)
    TextView fuelType;
    @BindView(R.id.gearboxTextView)
    TextView gearbox;
    @BindView(R.id.deleteVehicleButton)
    View deleteButton;
    @BindView(R.id.previousNextSwipArea)
    View swipArea;
    @BindView(R.id.garageDetailScrollView)
    View scrollView;
    @BindView(R.id.nextVehicleTextView)
    TextView nextVehicleTextView;
    @BindView(R.id.previousVehicleTextView)
    TextView previousVehicleTextView;

    private Dialog waitDialog;

    @Override
    @NonNull
    public GaragePresenter providePresenter() {
        // Takes the session manager, vehicle manager and sync handler from the application
        // component to build the presenter.
        AppComponent appComponent = DVFAApplication.getComponent(getContext());

        return new GaragePresenter(
                AndroidSchedulers.mainThread(),
                appComponent.getSessionManager(),
                appComponent.getVehicleManager(),
                appComponent.getVehicleSyncHandler());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // With no arguments the presenter is left untouched; getInt returns 0 if the position
            // key is missing.
            Bundle bundle = this.getArguments();
            if(bundle !=null){
                getPresenter().selectedIndex = bundle.getInt(VEHICLE_ID_POSITION);
                // The cast assumes the list was stored as an ArrayList, which showVehicleDetail
                // does.
                getPresenter().vehicleIds = (ArrayList<Long>) bundle.getSerializable(VEHICLE_ID_LIST);
                getPresenter().loadSelectedVehicle();
            }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_garage_detail, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void initComponent(AppComponent appComponent) {
        appComponent.injectGarageDetailFragment(this);
    }

    /*
     * Garage View Methods
     */

    @Override
    public final void setVehicleVin(String vin) {
        // A null or empty value becomes the unknown-plate string, and the result goes into the
        // plate view and the action bar title; the hosting activity must implement
        // GarageActivityView or the cast throws.
        if(StringUtils2.isNullOrEmpty(vin)) {
            vin  = getString(R.string.garageVehiclePlateUnknown);
        }

        plate.setText(vin);
        ((GarageActivityView) getActivity()).setActionBarTitle(vin);
    }

    @Override
    public final void setVehicleName(String vehicleName) {
        // Writes into the model view; null or empty falls back to garageVehicleModelUnknown.
        if (vehicleName != null && !vehicleName.isEmpty()) {
            model.setText(vehicleName);
        } else {
            model.setText(getString(R.string.garageVehicleModelUnknown));
        }
    }

    @Override
    public final void setVehicleModel(String vehicleModel) {
        // Writes into the vin view; null or empty falls back to garageVehicleVinUnknown.
        if (vehicleModel != null && !vehicleModel.isEmpty()) {
            vin.setText(vehicleModel);
        } else {
            vin.setText(getString(R.string.garageVehicleVinUnknown));
        }
    }

    @Override
    public final void showVehicleType(GarageDetailState.NextServiceInfo nextServiceInfo) {
        // The unknown text appears only when both values are null; if just one is known, the other
        // counts as 0.
        if (nextServiceInfo.distance == null && nextServiceInfo.days == null) {
            nextService.setText(getString(R.string.garageVehicleNextServiceUnknown));
        } else {
            int nextServiceNowMetric = nextServiceInfo.distance == null ? 0 : nextServiceInfo.distance;
            // Example: distance null and days 30 give distance 0 in the user's unit and a date 30
            // days from today.
            long distance = Math.round(UnitUtils.convertDistanceForSettings(nextServiceNowMetric, userSettings));
            String unit = UnitUtils.getDistanceUnitLabel(getActivity(), userSettings);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int daysToNextServiceNow = nextServiceInfo.days == null ? 0 : nextServiceInfo.days;
            // Adds whole days to the current date; a negative count moves the date into the past.
            calendar.add(Calendar.DATE, daysToNextServiceNow);
            Date date = calendar.getTime();

            String locale = DateUtils.formatDate(getContext(), date, DateUtils.DateStyle.MEDIUM);

            // The format string receives three strings in order: rounded distance, unit label,
            // formatted date.
            String message = String.format(
                    getResources().getString(R.string.garageVehicleNextServiceText),
                    Long.toString(distance), unit, locale);
            nextService.setText(message);
        }

    }

    @Override
    public final void setFuelTypeText(int fuelTypeID) {
        // -1 marks an unknown type; any other value is used as a string resource id, so it must
        // name an existing resource.
        if (fuelTypeID == -1) {
            fuelType.setText(R.string.garageVehicleFuelTypeUnknown);
        } else {
            fuelType.setText(fuelTypeID);
        }
    }

    @Override
    public final void setGearboxTypeText(int gearboxTypeID) {
        if (gearboxTypeID == -1) {
            gearbox.setText(R.string.garageVehicleGearboxUnknown);
        } else {
            gearbox.setText(gearboxTypeID);
        }
    }

    @OnClick(R.id.deleteVehicleButton)
    public void deleteVehicleButtonClicked() {
        // Routes through the presenter's view to resetView, which shows the delete confirmation.
        getPresenter().getView().resetView();
    }

    @Override
    public final void resetView(){
        // Confirming runs the lambda; the cancel action is null.
        DialogHelper.showTitledConfirmDialog(getContext(),
                R.string.garageDeleteVehicleDialogTitle,
                R.string.garageDeleteVehicleDialogText,
                R.string.commonDelete,
                R.string.commonCancel,
                () -> {
                    // The wait dialog is shown before the delete starts. GarageDetailSubscriber
                    // receives the result.
                    setLoading(true);
                    GaragePresenter presenter = getPresenter();
                    // Looks up the vehicle by the id at selectedIndex; an index outside vehicleIds
                    // throws IndexOutOfBoundsException.
                    VehicleVO vehicle = presenter.vehicleManager.getVehicleById(
                            presenter.vehicleIds.get(presenter.selectedIndex));
                    // Observable.empty emits no items and completes as soon as it is subscribed,
                    // so the subscriber's completion handling runs synchronously inside this
                    // click.
                    Observable observable = Observable.empty();
                    observable.subscribe(new GarageDetailSubscriber(presenter, vehicle));
                },
                null);
    }

    /**
     * Forwards to the hosting activity's onDeleteResult, which returns to a refreshed list when
     * plural is true and finishes the activity otherwise.
     */
    @Override
    public final void setMultipleVehicles(boolean plural){
        ((GarageActivityView) getActivity()).onDeleteResult(plural);
    }

    @Override
    public final void setNextEnabled(boolean enabled){
        nextVehicleTextView.setEnabled(enabled);
    }

    @Override
    public final void setPreviousEnabled(boolean enabled){
        previousVehicleTextView.setEnabled(enabled);
    }

    @Override
    public final void setLoading(final boolean loading) {
        // A new progress dialog appears only if none is visible, so repeated setLoading(true)
        // calls do not stack dialogs; dismissal only touches a dialog that is showing.
        if (loading && (waitDialog == null || !waitDialog.isShowing())) {
            waitDialog = DialogHelper.showProgressDialog(getContext(), R.string.commonWait);
        } else if(!loading && waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public final void showErrorMessage(){
        DialogHelper.showMessageDialog(getContext(), R.string.commonErrorUnknownText, null, true);
    }

    @OnClick(R.id.previousVehicleTextView)
    public void previousVehicleTextViewClicked(){
        GaragePresenter presenter = getPresenter();
        // Stops at the first vehicle; at index 0 the selection stays unchanged.
        if (presenter.selectedIndex > 0) {
            presenter.selectedIndex--;
            presenter.loadSelectedVehicle();
        }
    }

    @OnClick(R.id.nextVehicleTextView)
    public void nextVehicleTextViewClicked(){
        GaragePresenter presenter = getPresenter();
        // Moves forward only while another id follows: with 3 ids, index 1 gives 3 - 1 = 2 > 1 and
        // advances to 2, while index 2 gives 1 and stops.
        if (presenter.vehicleIds.size() - presenter.selectedIndex > 1) {
            presenter.selectedIndex++;
            presenter.loadSelectedVehicle();
        }
    }

}
