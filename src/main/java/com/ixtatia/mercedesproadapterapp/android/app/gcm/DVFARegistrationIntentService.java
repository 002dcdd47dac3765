/*
 * Registers the device for push messages when settings are loaded and a user is authenticated. It
 * obtains an InstanceID token for the configured sender id, sends it with device details to the
 * driver gateway through MobileDeviceApi, then broadcasts "registerComplete" locally. The outcome
 * is recorded through setGcmSendTokenToServer: true once these steps return without exception,
 * false when any step throws. GcmRegistrationStarter starts it, including after token refreshes.
 */
package com.ixtatia.mercedesproadapterapp.android.app.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.MobileDeviceApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarRegistrationDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class DVFARegistrationIntentService extends IntentService {

    public DVFARegistrationIntentService(){
        // The name passed to IntentService labels its worker thread.
        super(DVFARegistrationIntentService.class.getSimpleName() + ": ");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // abort when settings are missing or not loaded, or no user is logged in
        final AppComponent appComponent = DVFAApplication.getComponent(this);
        final GlobalSettings globalSettings = appComponent.getSettingsManager().getAppSettings();
        final UserManager userManager = appComponent.getUserManager();
        // With no settings object there is nowhere to record the result, and with no user there is
        // no driver id to register under, so the intent is dropped.
        if (globalSettings == null || !globalSettings.isLoaded() || !userManager.isAuthenticated() || userManager.getUser() == null) {
            return;
        }
        // perform registration logic
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken does network work, which is acceptable here because onHandleIntent runs on
            // the IntentService worker thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            sendRegisterToServer(token);
            globalSettings.setGcmSendTokenToServer(true);
        } catch (Exception e) {
            globalSettings.setGcmSendTokenToServer(false);
        }
    }

    private void sendRegisterToServer(String token) {
        AppComponent component = DVFAApplication.getComponent(this);
        MobileDeviceApi mobileDeviceApi = component.getApiProvider().provideDriverGatewayService(this);
        UserVO user = component.getUserManager().getUser();
        // The gateway call is keyed by platformDriverIdentifier, so a user without one is skipped
        // and no broadcast is sent.
        if (user == null || StringUtils2.isNullOrEmpty(user.platformDriverIdentifier)) {
            return; // we can do nothing  here
        }

        WiCarRegistrationDTO wiCarRegistrationDTO = new WiCarRegistrationDTO();
        wiCarRegistrationDTO.setAppName(getString(R.string.envWicarGcmAppName));
        // The service label and an empty device token accompany the InstanceID token, which goes
        // in as the GCN registration id; the Android ID identifies the device.
        wiCarRegistrationDTO.setService("GCS");
        wiCarRegistrationDTO.setDeviceToken("");
        wiCarRegistrationDTO.setGCNRegistrationId(token);
        wiCarRegistrationDTO.setDeviceId(SecurityUtils.getAndroidId(this));

        mobileDeviceApi.register(user.platformDriverIdentifier, wiCarRegistrationDTO);
        // Notify listeners that registration is complete.
        Intent registrationComplete = new Intent("registerComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
