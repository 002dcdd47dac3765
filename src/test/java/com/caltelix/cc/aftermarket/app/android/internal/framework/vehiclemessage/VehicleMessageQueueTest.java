/*
 * Checks, under Robolectric, that vehicle messages added to the queue from a ServiceContainer make
 * it non-idle. They must stay after an upload made while nobody is signed in, and a queue from a
 * second container on the same Application must still see them. Every queue call takes the same
 * configuration object, built once with a database name, password, login name and API URL, so all
 * checks look at the same store.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DefaultVehicleMessageConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.internal.framework.ServiceContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Vehicle messages go into the framework's encrypted message queue; an upload the backend does
 * not accept leaves them there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleMessageQueueTest {

    @Test
    public void queuedMessagesStayWhenTheUploadFails() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID is written into the shadowed secure settings before any container
        // exists, so code that reads it during this test gets the same value on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        final VehicleMessageConfiguration config = (VehicleMessageConfiguration) new DefaultVehicleMessageConfigBuilder()
                .setDatabaseName("queue-test")
                .setDatabasePassword("secret".toCharArray())
                .setLoginName("driver1")
                .setAppApiUrl("http://localhost:1")
                .build();
        final MessageUploadQueue queue = new ServiceContainer(app).getMessageUploadQueue();
        // Idle before any add shows nothing is pending in this database, so the later non-idle
        // checks can only come from the three adds below.
        assertTrue(queue.isIdle(config));

        // Two messages carry no reason and one carries AUTOMATIC_DIAGNOSTICS, so both shapes the
        // helper builds go through the same queue.
        queue.addMessage(config, message(null, 1000L));
        queue.addMessage(config, message("AUTOMATIC_DIAGNOSTICS", 2000L));
        queue.addMessage(config, message(null, 3000L));
        assertFalse(queue.isIdle(config));

        // nobody is signed in, so the backend is never reached and the upload is retried later
        queue.upload(config);
        // Non-idle after the upload means the failed attempt did not empty the queue; it does not
        // show how many messages remain.
        assertFalse(queue.isIdle(config));

        // they are kept in the database: a new container (as after a process restart) sees them
        assertFalse(new ServiceContainer(app).getMessageUploadQueue().isIdle(config));
    }

    /**
     * Builds a message with one fuel-level DataValue whose timestamp equals the message's own; a
     * null reason leaves setReason uncalled, so the builder's default reason applies.
     */
    private static VehicleMessage message(final String reason, final long timestamp) {
        final DataValue fuel = DataValue.builder().setName("fuelLevel").setValue(Double.valueOf(42.5))
                .setTimestamp(timestamp).setUnit("%").buildValue();
        final VehicleMessageBuilder builder = VehicleMessage.builder().setVin("WDB9066331S123456")
                .setObdAdapterId("VAN-0001").setUserName("driver1").setTimestamp(timestamp)
                .setDataValues(Collections.singletonList(fuel));
        return (reason == null ? builder : builder.setReason(reason)).buildMessage();
    }
}
