/*
 * Holds a device-name resolver and a service starter, both required to be non-null, and offers
 * static helpers that reach the framework component. isSecondGenerationObdAdapter decides whether
 * a Bluetooth device name matches the second-generation adapter pattern built from an optional
 * configuration, and it returns false when no configuration is present. getDiagnosisConfig walks
 * from the framework component through the diagnosis data source and its connection, and returns
 * that connection's connectionPolicy field.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.ServiceContainer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup.ServiceStarter;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BluetoothIntentHandler {

    public static final Logger logger = LoggerFactory.getLogger("carla-fw-bluetooth--");
    public final DeviceNameResolver nameResolver;
    public final ServiceStarter bluetoothServices;

    public BluetoothIntentHandler(DeviceNameResolver nameResolver, ServiceStarter bluetoothServices) {
        // Validate.notNull throws NullPointerException on null and otherwise returns its argument,
        // so a handler is never built with a missing collaborator.
        this.nameResolver = Validate.notNull(nameResolver);
        this.bluetoothServices = Validate.notNull(bluetoothServices);
    }

    public static ServiceContainer getAppComponent() {
        return InternalFramework.getFrameworkComponent();
    }

    public static HwDeviceHolder getDiagnosisConfig() {
        return getAppComponent().getDiagnosisDataSource().getConnection().connectionPolicy;
    }

    public static boolean isSecondGenerationObdAdapter(String deviceName, Optional<ConfigSource> configuration) {
        final boolean result;
        if (configuration.isAbsent()) {
            logger.info("BluetoothIntentHandler#isSecondGenerationObdAdapter: configuration.isAbsent");
            result = false;
        }
        else {
            // A fresh AdapterConfig is built from the configuration on every call, so changes to
            // the configuration source are picked up the next time.
            AdapterConfig adapterConfig = new AdapterConfigBuilder(configuration.get()).build();
            // The pattern is a regex that must match the whole name, and an invalid pattern gives
            // false instead of an exception.
            result = ObdAdapterNameMatcher.matchesObdPattern(deviceName, adapterConfig.getSecondGenerationObdAdapterPattern());
        }
        return result;
    }
}
