/*
 * Keeps the user's default and next trip purposes in step between the backend settings gateway and
 * the local user settings. syncSettings and syncSettingsAsync fetch all settings for the driver.
 * parseSettings copies any remote trip purpose into settingsStore and reports which of the two
 * keys were present. buildSyncObservable then wraps a TripTypeSyncOnSubscribe that posts and
 * stores PRIVATE for each missing key. setNextTripType and setDefaultTripType share
 * postTripTypeAsync, which posts one key and stores the value echoed by the server, with key
 * strings taken from TripTypeType.value both when sending and when matching replies.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.triptype;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarNewSettingDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingsResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.prefs.ToggleState;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;

import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Implementation of {@link TripTypeManager}.
 *
 */
public final class TripTypeManagerImpl implements TripTypeManager {

    /**
     * Local store whose user settings hold the default and next trip types; written by
     * parseSettings and storeTripType.
     */
    private final SettingsManager settingsStore;
    /**
     * Context and provider are passed together on every request to obtain the settings gateway
     * service; no service instance is kept in this class.
     */
    private Context context;
    private ApiProvider serviceProvider;

    /**
     *
     * @param settingsStore store holding the local trip purposes
     */
    @Inject
    public TripTypeManagerImpl(SettingsManager settingsStore, Context context, ApiProvider serviceProvider) {
        this.settingsStore = settingsStore;
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Synchronizes the trip type with the backend server by performing a blocking http GET request.
     * Following rules are applied while synchronizing trip types:
     * - remote trip purpose differs from the local one -> update local value
     * - server has no trip purpose -> send {@link TripType#PRIVATE} to backend and store it locally
     *
     * @param userVO the user.
     * @return the settings received from the server, or null if none were received
     */
    @Override
    public final WiCarSettingsResponseDTO syncSettings(UserVO userVO) {
        // Stays null when userVO is null or the GET throws a RetrofitError, which gives the null
        // return value.
        WiCarSettingsResponseDTO dto = null;
        if (userVO != null) {
            try {
                //update trip types from settings
                dto = serviceProvider.provideSettingsGatewayService(context).getSettings
                        (userVO.platformDriverIdentifier);
            } catch (RetrofitError error) {
                // in case of exception -> no sync
            }

            // Only a received response leads to parsing and to the PRIVATE push.
            if (dto != null) {

                // check retrieved settings
                ToggleState toggleState = new ToggleState();
                // A null item list leaves both flags false, so both keys are later set to PRIVATE.
                List<WiCarSettingDTO> settingsDtoList = dto.getItems();
                if (settingsDtoList != null) {
                    toggleState = parseSettings(settingsDtoList);
                }

                // push PRIVATE for every trip type the server does not have yet
                if (!toggleState.enabled || !toggleState.pending) {
                    // The flags are inverted here: enabled marks that the default key came back,
                    // pending that the next key came back. Example: a list holding only
                    // defaultTripPurpose gives enabled true and pending false, so this builds
                    // buildSyncObservable(user, false, true) and only the next trip is set to
                    // PRIVATE.
                    final Observable<Void> observable = buildSyncObservable(userVO, !toggleState
                            .enabled, !toggleState.pending);
                    // subscribeOn moves the posts to the io scheduler while the blocking subscribe
                    // keeps this thread waiting until the observable terminates, so the method
                    // returns only after the pushes ran; the empty handlers drop any error.
                    rx.observables.BlockingObservable.from(observable.subscribeOn(rx.schedulers.Schedulers.io())).subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                    });
                }
            }
        }

        return dto;
    }

    @Override
    public final void syncSettingsAsync(final UserVO userVO, final Callback2<Void> callback, final Callback2<CommonManagerError> errorCallback) {
        // A null user is reported with UNKNOWN_REASON before any request, since the gateway call
        // needs the driver identifier.
        if (userVO == null) {
            errorCallback.accept(new CommonManagerError(CommonManagerError.Reason.UNKNOWN_REASON));
            return;
        }
        // Retrofit reports through this callback; on a failed GET the failure method below does
        // nothing, so neither callback nor errorCallback runs.
        serviceProvider.provideSettingsGatewayService(context).getSettings(userVO.platformDriverIdentifier, new Callback<WiCarSettingsResponseDTO>() {
            @Override
            public void success(WiCarSettingsResponseDTO wiCarSettingsResponseDTO, Response response) {

                    // check retrieved settings
                ToggleState toggleState = new ToggleState();
                List<WiCarSettingDTO> settingsDtoList = wiCarSettingsResponseDTO.getItems();
                if (settingsDtoList != null) {
                    toggleState = parseSettings(settingsDtoList);
                }

                // push PRIVATE for every trip type the server does not have yet
                if (!toggleState.enabled || !toggleState.pending) {
                    final Observable<Void> observable = buildSyncObservable(userVO, !toggleState
                            .enabled, !toggleState.pending);
                    observable.subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            // callback runs only after the PRIVATE pushes completed; an observable
                            // ending in onError does not reach it.
                            callback.accept(null);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                    });
                } else {
                    // Both keys already exist remotely, so nothing is pushed and completion is
                    // reported at once.
                    callback.accept(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public final void setNextTripType(UserVO userVO, TripType tripType, Callback2<TripType> callback, Callback2<CommonManagerError> errorCallback) {
        // Both setters differ only in the TripTypeType passed, which picks the setting key sent
        // and the local field updated on success.
        postTripTypeAsync(userVO, tripType, TripTypeType.TRIP_TYPE_NEXT, callback, errorCallback);
    }

    @Override
    public final void setDefaultTripType(UserVO userVO, TripType tripType, Callback2<TripType> callback, Callback2<CommonManagerError> errorCallback) {
        postTripTypeAsync(userVO, tripType, TripTypeType.TRIP_TYPE_DEFAULT, callback, errorCallback);
    }

    /**
     * Posts the given trip type for the current user with the backend server by performing a
     * blocking http POST request.
     *
     * @return the setting returned by the server, or null if the request failed
     */
    final WiCarSettingDTO postTripType(UserVO userVO, TripType tripType, TripTypeType
            tripTypeType) {
            WiCarSettingDTO resultDTO = null;

            // The setting is built from TripTypeType.value as key and the enum constant name as
            // value; any exception from the POST leaves resultDTO null.
            WiCarNewSettingDTO dto = new WiCarNewSettingDTO();
            dto.setKey(tripTypeType.value);
            dto.setValue(tripType.name());

            try {
                resultDTO = serviceProvider.provideSettingsGatewayService(context).postSetting
                        (userVO.platformDriverIdentifier, dto);
            } catch (Exception e) {
                // in case of exception value will not be set
            }

            return resultDTO;
    }

    private void postTripTypeAsync(UserVO userVO, final TripType tripType, final TripTypeType
            tripTypeType, final Callback2<TripType> onSuccess, final Callback2<CommonManagerError>
            onFailure) {
        WiCarNewSettingDTO dto = new WiCarNewSettingDTO();
        dto.setKey(tripTypeType.value);
        dto.setValue(tripType.name());


        // Success stores and reports the type only when the server echoes the same key; with
        // another key neither onSuccess nor onFailure runs. The echoed value goes through
        // TripType.valueOf, so it must be an exact constant name.
        serviceProvider.provideSettingsGatewayService(context).postSetting(userVO.platformDriverIdentifier, dto, new Callback<WiCarSettingDTO>() {
            @Override
            public void success(WiCarSettingDTO wiCarSettingDTO, Response response) {
                if (wiCarSettingDTO.getKey().equals(tripTypeType.value)) {
                    TripType tripType = TripType.valueOf(wiCarSettingDTO.getValue());

                    storeTripType(tripType, tripTypeType);
                    onSuccess.accept(tripType);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The RetrofitError is turned into a CommonManagerError through fromRetrofitError
                // before reaching onFailure.
                onFailure.accept(new CommonManagerError(CommonManagerError.fromRetrofitError(error)));
            }
        });
    }

    /**
     * Routes the type to the local field matching tripTypeType; called from postTripTypeAsync on
     * success and from TripTypeSyncOnSubscribe after each PRIVATE post.
     */
    final void storeTripType(TripType tripType, TripTypeType tripTypeType) {
        switch (tripTypeType) {
            case TRIP_TYPE_DEFAULT:
                this.settingsStore.getUserSettings().setDefaultTripType(tripType);
                break;

            case TRIP_TYPE_NEXT:
                this.settingsStore.getUserSettings().setNextTripType((tripType));
                break;
            default:
                break;
        }
    }

    final Observable<Void> buildSyncObservable(final UserVO userVO, final boolean syncDefaultTrip, final
        boolean syncNextTrip) {
        // Observable.create defers the posts until subscription, so nothing is sent before
        // syncSettings or syncSettingsAsync subscribes.
        return Observable.create(new TripTypeSyncOnSubscribe(this, syncDefaultTrip, userVO, syncNextTrip));
    }

    /**
     * Walks every setting once, overwriting the local default or next trip type when the remote
     * value differs, raising enabled for the default key and pending for the next key; other keys
     * are ignored. With duplicate keys the last one in list order wins. TripType.valueOf throws
     * IllegalArgumentException for a value that is not a constant name.
     */
    private ToggleState parseSettings(List<WiCarSettingDTO> settingsDtoList) {
        ToggleState toggleState = new ToggleState();
        for (WiCarSettingDTO settingDTO : settingsDtoList) {
            if (settingDTO.getKey().equals(TripTypeType.TRIP_TYPE_DEFAULT.value)) {
                TripType remote = TripType.valueOf(settingDTO.getValue());
                if (this.settingsStore.getUserSettings().getDefaultTripType() != remote) {
                    this.settingsStore.getUserSettings().setDefaultTripType(remote);
                }
                toggleState.enabled = true;
            } else if (settingDTO.getKey().equals(TripTypeType.TRIP_TYPE_NEXT.value)) {
                TripType next = TripType.valueOf(settingDTO.getValue());
                if (this.settingsStore.getUserSettings().getNextTripType() != next) {
                    this.settingsStore.getUserSettings().setNextTripType(next);
                }
                toggleState.pending = true;
            }
        }
        return toggleState;
    }
}
