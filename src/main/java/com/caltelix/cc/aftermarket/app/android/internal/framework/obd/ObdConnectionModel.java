package com.caltelix.cc.aftermarket.app.android.internal.framework.obd;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionQuality;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionState;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionStatus;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.BluetoothState;
import com.caltelix.cc.aftermarket.app.android.internal.framework.e.ObservableBase;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.ConnectionInfo2;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.ObdConnectionData;

import java.util.concurrent.Executor;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model class for OBD connection data containing the connection state, problem, quality and adapter id.
 */
public final class ObdConnectionModel extends ObservableBase implements ConnectionStatus {

  private static final Logger LOG2 = LoggerFactory.getLogger("carla-fw-diagnosis--");

  /**
   * Internal ObdAdapter object that holds the current obd adapter id and connect failure count.
   */
  private final com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel adapter;

  /**
   * The connection state and problem also known as connection data.
   */
  private volatile ConnectionInfo2 connectionData;

  /**
   * The connection quality.
   */
  private volatile ConnectionQuality quality;

  /**
   * The current obd adapter id.
   */
  public String adapterId = "";

  /**
   * Milliseconds since the epoch when the state first became CONNECTED; absent while not
   * connected. The shared Absent instance needs an unchecked cast.
   */
  private Optional<Long> connectedSince = (Optional<Long>) (Optional) Optional.Absent.instance();

  /**
   * @param reservedAdapter The adapter object that keeps the adapter id and the connect failure count.
   * @param e The default {@link Executor} to execute the observer notifications.
   */
  public ObdConnectionModel(final com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel reservedAdapter, final Executor e) {
    super("ObdConnectionModel", e);
    this.adapter = Validate.notNull(reservedAdapter);
    // Runs after adapter is set, and leaves connectionData non-null for every later method; no
    // observers exist yet, so its notification reaches no one.
    this.initialize();
  }

  /**
   * Sets the connection data and notifies the observers if it changed.
   */
  public void setObdConnectionData(final ConnectionInfo2 data) {
    Validate.notNull(data);
    // Compared before assigning, because connectionData is replaced just below.
    final boolean changed = !connectionData.equals(data);
    LOG2.debug("ObdConnectionModel#setObdConnectionData " + data + ", obdAdapterId=" + adapter.getObdAdapterId() + ", changed=" + changed);
    this.connectionData = data;
    // Clears only the public adapterId; the id in the adapter record is kept until reset, so
    // toString can still show it.
    this.resetAdapterIdIfDisconnected();
    if (!this.isConnected()) {
      connectedSince = (Optional<Long>) (Optional) Optional.Absent.instance();
    } else {
      // Repeated CONNECTED updates keep the first timestamp instead of restarting it.
      if (connectedSince.isAbsent()) {
        connectedSince = Optional.of(System.currentTimeMillis());
      }
    }
    // Observers are notified only when the data differs by equals, even if adapterId or
    // connectedSince changed above.
    if (changed) {
      this.notifyChanged();
    }
  }

  private void resetAdapterIdIfDisconnected() {
    if (!this.isConnected()) {
      adapterId = "";
    }
  }

  @Override
  public boolean isConnected() {
    return this.connectionData.getConnectionState() == ConnectionState.CONNECTED;
  }

  @Override
  public ConnectionState getState() {
    return this.connectionData.getConnectionState();
  }

  @Override
  public ConnectionProblem getProblem() {
    return this.connectionData.getConnectionProblem();
  }

  /**
   * Notifies the observers after the connection quality changed.
   */
  public void setConnectionQuality(final ConnectionQuality quality) {
    // Notifies only on an actual change, so repeating the same quality is silent.
    if (this.quality != quality) {
      this.quality = quality;
      this.notifyChanged();
    }
  }

  public void setBluetoothStateAndNotify(final BluetoothState bluetoothState) {
    Validate.notNull(bluetoothState);
    LOG2.debug("ObdConnectionModel.setBluetoothStateAndNotify {}", bluetoothState);
    // Only these two states replace the data and force quality to NONE; any other state keeps both
    // but still notifies.
    if (BluetoothState.BLUETOOTH_DISABLED.equals(bluetoothState)) {
      connectionData = ObdConnectionData.BLUETOOTH_DISABLED;
    }
    if (BluetoothState.NO_BLUETOOTH_AVAILABLE.equals(bluetoothState)) {
      connectionData = ObdConnectionData.NO_BLUETOOTH_AVAILABLE;
    }
    if (BluetoothState.BLUETOOTH_DISABLED.equals(bluetoothState) || BluetoothState.NO_BLUETOOTH_AVAILABLE.equals(bluetoothState)) {
      this.quality = ConnectionQuality.NONE;
    }
    // Applies to the replacement data as well, so the adapter id is cleared unless the state is
    // CONNECTED.
    this.resetAdapterIdIfDisconnected();
    this.notifyChanged();
  }

  /**
   * Resets the connection information. All values are set to not connected.
   */
  @Override
  public void reset() {
    // initialize notifies before the record id and connectedSince are cleared, so observers called
    // in place see the old record id. The connect failure count is not reset here.
    this.initialize();
    this.adapter.setObdAdapterId(null);
    connectedSince = (Optional<Long>) (Optional) Optional.Absent.instance();
  }

  /**
   * Initializes the connection data, quality and adapter id and notifies the observers.
   */
  private void initialize() {
    this.connectionData = ObdConnectionData.NOT_CONNECTED;
    this.quality = ConnectionQuality.NONE;
    this.adapterId = "";
    this.notifyChanged();
  }

  /**
   * Returns a {@link String} representation of the current OBD connection state and quality.
   *
   * @return stateValue The {@link String} representation of the connection state and quality.
   */
  @Override
  public String toString() {
    return "ObdConnectionModel: obdAdapterId=" + adapter.getObdAdapterId() + " state=" + connectionData.getConnectionState().name() + " problem="
        + connectionData.getConnectionProblem().name() + " quality=" + quality;
  }

  /**
   * Increments the connect failure count after a failed connection attempt.
   */
  public void nextAdapter() {
    // Adds one and notifies, for example a count of 2 becomes 3.
    this.setAdapterNumber(adapter.getConnectFailureCount() + 1);
  }

  /**
   * Sets the connect failure count in the internal adapter object and notifies on change.
   *
   * @param i
   *            The new count.
   */
  private void setAdapterNumber(final int i) {
    // Notifies only on a change, so calling resetAdapter when the count is already 0 is silent.
    if (i != adapter.getConnectFailureCount()) {
      adapter.setConnectFailureCount(i);
      this.notifyChanged();
    }
  }

  /**
   * Resets the connect failure count to 0.
   */
  public void resetAdapter() {
    this.setAdapterNumber(0);
  }

  /**
   * Sets the id of the OBD adapter.
   *
   * @param id
   *            The id of the OBD adapter represented as {@link String}.
   */
  public void setAdapterId(final String id) {
    Validate.notNull(id);
    // The record is always updated, but observers are notified only when the id differs from
    // adapterId.
    adapter.setObdAdapterId(id);
    if (!adapterId.equals(id)) {
      adapterId = id;
      this.notifyChanged();
    }
  }

  /**
   * Returns the id of the OBD adapter.
   *
   * @return id The id of the OBD adapter as {@link String}.
   */
  @Override
  public String getDeviceName() {
    // Returns an empty string while not connected or after reset.
    return this.adapterId;
  }

  @Override
  public int getErrorCode() {
    // The error code is the connect failure count, 0 after a successful attempt.
    return this.adapter.getConnectFailureCount();
  }

}
