/*
 * Supplies the vehicle-message window for a database key; DatabaseStoreProvider is the
 * SQLCipher-backed implementation.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.database;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.storage.MessageWindow;

public interface StoreProvider
{
    MessageWindow<VehicleMessage> getStore(DatabaseKey key);
}
