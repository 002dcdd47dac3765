package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

public interface DashboardView extends TiView {

    @CallOnMainThread
    void showLoading();

    /**
     * Shows the trip type selection dialog fragment.
     *
     * @param position Position of the vehicle in the vehicle slider
     */
    @CallOnMainThread
    void showTripTypeSelector(int position);

    /**
     * Updates the vehicle page at the given position.
     */
    @CallOnMainThread
    void updateVehiclePage(int position, DashboardVehicleModel vehicleModel);

    /**
     * Sets the last update time.
     *
     * @param timestampLastUpdate The last update time in milliseconds.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void showLastUpdate(long timestampLastUpdate);

    /**
     * @param visible Whether the layout for adding a vehicle is shown instead of the vehicle slider.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void showAddVehicleLayout(boolean visible);

    /**
     * Start circle view animations.
     *
     * @param vin The VIN(vehicle identification number) of the vehicle that displays the animation.
     */
    @CallOnMainThread
    void startCircleAnimation(String vin);

    /**
     * Starts the vehicle synchronization if the device is online.
     */
    void syncVehicles();


    /**
     * Tries to switch on Bluetooth; failures are only logged.
     */
    @CallOnMainThread
    void enableBluetooth();


    /**
     * Asks for Bluetooth when it is off, otherwise refreshes the view.
     */
    @CallOnMainThread
    void checkBluetooth();


    /**
     * Asks the user to open the location settings when GPS is off.
     */
    @CallOnMainThread
    void checkGps();

    /**
     * Stops pull to refresh.
     *
     * @see #syncVehicles()
     */
    @CallOnMainThread
    void stopSync();


    /**
     * Opens the garage through the hosting activity.
     */
    void openDrawer();


    @CallOnMainThread
    void openLocationSettings();


    /**
     * Opens the vehicle location through the hosting activity.
     */
    void openSettings();

    /**
     * Scrolls the vehicle slider to the vehicle with the given VIN.
     *
     * @param vin The VIN(vehicle identification number) of the vehicle which should be scrolled to.
     */
    @CallOnMainThread
    void scrollToVehicle(String vin);

    /**
     * Set the message of the car to add into the layout of the vehicle slider.
     *
     * @param vin The value inserted into the message.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void showNoVehicleMessage(String vin);

    /**
     * Set the number of vehicles that are set to the adapters.
     *
     * @param amount The number of displayed vehicles.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void setVehicleCount(int amount);

    /**
     * Shows the driving error dialog when the vehicle is driving during trip type change.
     */
    @CallOnMainThread
    void showDrivingErrorDialog();

    /**
     * Shows the network error dialog when the trip type change was failed because of a network error.
     */
    @CallOnMainThread
    void showNetworkErrorDialog();

    /**
     * Shows a message about the deletion of the vehicle with the given {@link VehicleVO}.
     *
     * @param vehicleVO The {@link VehicleVO} that got deleted.
     */
    @CallOnMainThread
    @DistinctUntilChanged
    void showVehicleDeletedMessage(VehicleVO vehicleVO);

    /**
     * Shows an error dialog when the trip type data could not be sent to the server.
     */
    @CallOnMainThread
    void showSendDataError();
}
