/*
 * A debug screen where the user picks one backend call from a spinner, fires it with a button and
 * sees the result in a text view. onCreate injects the API provider and the user manager.
 * onCreateView binds the views and resolves the two text colors, and onViewCreated fills the
 * spinner from the Webservices enum. startAction switches on the selected constant and issues one
 * asynchronous Retrofit request, and some branches chain further requests off the first result.
 * Each callback overwrites the text view and tints it with the success or the error color. Calls
 * keyed by the driver do nothing when no user is stored.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.api.SettingsApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.cc.CheckServiceDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.cc.ConfirmActivationDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarMultiTripInputDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarNewSettingDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarSettingsResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarTripSummaryDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar.WiCarVehiclesResponseDTO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Holds no state beyond the injected services, the bound views and two resolved colors. Every
 * result is rendered only into responseTextView, so when several requests are in flight the
 * callback that finishes last decides what is shown.
 */
public class WebserviceDebugFragment extends Fragment {


    /**
     * Injected in onCreate. It hands out the trip, settings, app backend and driver gateway
     * services, which are fetched anew with the current activity or context on every call.
     */
    @Inject
    ApiProvider backendServices;
    /**
     * Supplies the stored user, whose platformDriverIdentifier keys the per-driver requests. A
     * null user makes those branches skip their request.
     */
    @Inject
    UserManager userManager;

    /**
     * Lists the Webservices constants, and its current selection chooses the branch taken in
     * startAction.
     */
    @BindView(R.id.spinnerRessources)
    Spinner spinner;

    @BindView(R.id.actionButton)
    Button action;

    /**
     * Shared output of every request. setText in each callback replaces whatever an earlier
     * request wrote, and append only extends text set in the same callback.
     */
    @BindView(R.id.responseTextView)
    TextView responseTextView;

    /**
     * Resolved once in onCreateView from a color resource. It is applied after successful
     * responses.
     */
    int successColor;
    /**
     * Applied after failed requests and also when a listing comes back empty, so empty results
     * look like errors.
     */
    int errorColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills backendServices and userManager through the application's component. startAction
        // reads both, so this has to run before the view can deliver clicks.
        DVFAApplication.getComponent(getContext()).injectWebserviceDebugFragment(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_webservice_debug, container, false);
        // Binding must follow inflation. It looks up spinner, action and responseTextView inside
        // this view and wires the actionButton click to startAction.
        ButterKnife.bind(this, view);
        // Colors are resolved here while a context is at hand, so the callbacks only read the
        // stored ints.
        successColor = ColorUtils.getColor(getContext(), R.color.color9_white);
        errorColor = ColorUtils.getColor(getContext(), R.color.color10_errorred);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // ArrayAdapter labels each item with its toString, which for an enum is the constant name.
        // The spinner therefore shows the names in declaration order, with the first one selected
        // initially.
        ArrayAdapter<Webservices> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        adapter.addAll(Webservices.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

    }


    @OnClick(R.id.actionButton)
    public void startAction() {
        // The cast holds because the adapter built in onViewCreated contains only Webservices
        // constants.
        Webservices selected = (Webservices) spinner.getSelectedItem();

        // There is no default branch, so a constant without a case here does nothing when chosen.
        switch (selected) {
            case TRIPS:
                // Lists trips with a fixed timestamp string and the arguments 0 and 5. How the
                // gateway reads those values is set by its interface.
                backendServices.provideTripGatewayService(getActivity()).getTrips("2017-03-20T00:00:00.000Z", 0, 5, new Callback<WiCarTripResponseDTO>() {
                    @Override
                    public void success(WiCarTripResponseDTO wiCarTripResponseDTO, Response response) {
                        // The output is laid out as the DTO's toString, a blank line, the header
                        // list, another blank line, then URL, status and body from
                        // responseToString. The same layout repeats in every success callback that
                        // has a typed body.
                        responseTextView.setText(wiCarTripResponseDTO.toString());
                        responseTextView.append("\n\n");
                        responseTextView.append(String.valueOf(response.getHeaders()));
                        responseTextView.append("\n\n");
                        // When the response carries no body, the whole URL/status block is skipped
                        // rather than printed with "no content".
                        if (response.getBody() != null) {
                            responseTextView.append(responseToString(response));
                        }
                        responseTextView.setTextColor(successColor);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure replaces the whole text with the error's description, so no
                        // headers or body are shown for it.
                        responseTextView.setText(error.toString());
                        responseTextView.setTextColor(errorColor);
                    }
                });
                break;
            case TRIPDETAIL:
                // Runs the same listing as TRIPS, but only to obtain an identifier for the detail
                // request.
                backendServices.provideTripGatewayService(getActivity()).getTrips("2017-03-20T00:00:00.000Z", 0, 5, new Callback<WiCarTripResponseDTO>() {
                    @Override
                    public void success(WiCarTripResponseDTO wiCarTripResponseDTO, Response response) {
                        // Guards against a null or empty list so get(0) cannot throw. With no
                        // trips, a string resource is shown in the error color and no second
                        // request is made.
                        if (wiCarTripResponseDTO.getTripSummaries() != null && !wiCarTripResponseDTO.getTripSummaries().isEmpty()) {
                            // Only the first summary's identifier is used, so a list of three
                            // summaries fetches just the first one's detail. The inner response
                            // parameter shadows the outer one.
                            backendServices.provideTripGatewayService(getActivity()).getTrip(wiCarTripResponseDTO.getTripSummaries().get(0).getIdentifier(), new Callback<WiCarTripSummaryDTO>() {
                                @Override
                                public void success(WiCarTripSummaryDTO wiCarTripSummaryDTO, Response response) {
                                    responseTextView.setText(wiCarTripSummaryDTO.toString());
                                    responseTextView.append("\n\n");
                                    responseTextView.append(String.valueOf(response.getHeaders()));
                                    responseTextView.append("\n\n");
                                    if (response.getBody() != null) {
                                        responseTextView.append(responseToString(response));
                                    }
                                    responseTextView.setTextColor(successColor);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    responseTextView.setText(error.toString());
                                    responseTextView.setTextColor(errorColor);
                                }
                            });
                        } else {
                            responseTextView.setText(R.string.webservice_debug_no_trips);
                            responseTextView.setTextColor(errorColor);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failure of the listing itself ends the chain, and the detail request is
                        // never sent.
                        responseTextView.setText(error.toString());
                        responseTextView.setTextColor(errorColor);
                    }
                });
                break;
            case VEHICLES:
                // Read on each click, so a user stored after the screen opened is picked up on the
                // next tap.
                UserVO user = userManager.getUser();
                if (user != null) {
                    // The request is sent only when a user is stored. Otherwise the click leaves
                    // the text view unchanged.
                    backendServices.provideTripGatewayService(getActivity()).getDrivenVehicles(user.platformDriverIdentifier, new Callback<WiCarVehiclesResponseDTO>() {
                        @Override
                        public void success(WiCarVehiclesResponseDTO wiCarVehiclesResponseDTO, Response response) {
                            responseTextView.setText(wiCarVehiclesResponseDTO.toString());
                            responseTextView.append("\n\n");
                            responseTextView.append(String.valueOf(response.getHeaders()));
                            responseTextView.append("\n\n");
                            if (response.getBody() != null) {
                                responseTextView.append(responseToString(response));
                            }
                            responseTextView.setTextColor(successColor);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            responseTextView.setText(error.toString());
                            responseTextView.setTextColor(errorColor);
                        }
                    });
                }
                break;
            case SETTINGS:
                UserVO user2 = userManager.getUser();
                if (user2 != null) {
                    // Lists every setting of the stored driver and renders the list like the other
                    // listings.
                    backendServices.provideSettingsGatewayService(getActivity()).getSettings(user2.platformDriverIdentifier, new Callback<WiCarSettingsResponseDTO>() {
                        @Override
                        public void success(WiCarSettingsResponseDTO wiCarSettingsResponseDTO, Response response) {
                            responseTextView.setText(wiCarSettingsResponseDTO.toString());
                            responseTextView.append("\n\n");
                            responseTextView.append(String.valueOf(response.getHeaders()));
                            responseTextView.append("\n\n");
                            if (response.getBody() != null) {
                                responseTextView.append(responseToString(response));
                            }
                            responseTextView.setTextColor(successColor);
                            // After rendering, each item whose key equals the default or the next
                            // trip-type key has its value parsed with TripType.valueOf. valueOf
                            // throws IllegalArgumentException for a name that is not a TripType
                            // constant, and this happens after the text view has already been
                            // filled.
                            List<WiCarSettingDTO> items = wiCarSettingsResponseDTO.getItems();
                            if (items != null) {
                                for (WiCarSettingDTO dto : items) {
                                    if (dto.getKey().equals(TripTypeManager.TripTypeType.TRIP_TYPE_DEFAULT)) {
                                        TripType.valueOf(dto.getValue());
                                    } else {
                                        if (dto.getKey().equals(TripTypeManager.TripTypeType.TRIP_TYPE_NEXT)) {
                                            TripType.valueOf(dto.getValue());
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            responseTextView.setText(error.toString());
                            responseTextView.setTextColor(errorColor);
                        }
                    });
                }
                break;
            case SETTING:
                UserVO user3 = userManager.getUser();
                if (user3 != null) {
                    backendServices.provideSettingsGatewayService(getActivity()).getSettings(user3.platformDriverIdentifier, new Callback<WiCarSettingsResponseDTO>() {
                        @Override
                        public void success(WiCarSettingsResponseDTO wiCarSettingsResponseDTO, Response response) {
                            // A setting must exist to supply an identifier. The first item's
                            // platformSettingIdentifier is then fetched on its own.
                            if (wiCarSettingsResponseDTO.getItems() != null && !wiCarSettingsResponseDTO.getItems().isEmpty()) {
                                // user3 is captured by the anonymous callback, so it must stay
                                // effectively final.
                                backendServices.provideSettingsGatewayService(getActivity()).getSetting(user3.platformDriverIdentifier, wiCarSettingsResponseDTO.getItems().get(0).getPlatformSettingIdentifier(), new Callback<WiCarSettingDTO>() {
                                    @Override
                                    public void success(WiCarSettingDTO wiCarSettingDTO, Response response) {
                                        responseTextView.setText(wiCarSettingDTO.toString());
                                        responseTextView.append("\n\n");
                                        responseTextView.append(String.valueOf(response.getHeaders()));
                                        responseTextView.append("\n\n");
                                        if (response.getBody() != null) {
                                            responseTextView.append(responseToString(response));
                                        }
                                        responseTextView.setTextColor(successColor);
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        responseTextView.setText(error.toString());
                                        responseTextView.setTextColor(errorColor);
                                    }
                                });
                            } else {
                                // No second request is made here, and the empty listing is
                                // reported in the error color.
                                responseTextView.setText(R.string.webservice_debug_no_setting);
                                responseTextView.setTextColor(errorColor);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            responseTextView.setText(error.toString());
                            responseTextView.setTextColor(errorColor);
                        }
                    });
                }
                break;
            case ADDSETTINGS:
                UserVO user4 = userManager.getUser();
                if (user4 != null) {
                    // Posts a new setting with a fixed key and value. Each tap posts it again,
                    // since no check for an existing entry is made.
                    SettingsApi settingsGatewayService = backendServices.provideSettingsGatewayService(getActivity());
                    WiCarNewSettingDTO setting = new WiCarNewSettingDTO();
                    setting.setKey("nextTripPurpose");
                    setting.setValue("BUSINESS");
                    // The success output shows the setting object the server returns, followed by
                    // headers and body.
                    settingsGatewayService.postSetting(user4.platformDriverIdentifier, setting, new Callback<WiCarSettingDTO>() {
                        @Override
                        public void success(WiCarSettingDTO wiCarSettingDTO, Response response) {
                            responseTextView.setText(wiCarSettingDTO.toString());
                            responseTextView.append("\n\n");
                            responseTextView.append(String.valueOf(response.getHeaders()));
                            responseTextView.append("\n\n");
                            if (response.getBody() != null) {
                                responseTextView.append(responseToString(response));
                            }
                            responseTextView.setTextColor(successColor);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            responseTextView.setText(error.toString());
                            responseTextView.setTextColor(errorColor);
                        }
                    });
                }
                break;
            case DELETESETTINGS:
                UserVO user5 = userManager.getUser();
                if (user5 != null) {
                    backendServices.provideSettingsGatewayService(getActivity()).getSettings(user5.platformDriverIdentifier, new Callback<WiCarSettingsResponseDTO>() {
                        @Override
                        public void success(WiCarSettingsResponseDTO wiCarSettingsResponseDTO, Response response) {
                            // The text shows the list as fetched before any deletion. The delete
                            // requests start only after it has been rendered.
                            responseTextView.setText(wiCarSettingsResponseDTO.toString());
                            responseTextView.append("\n\n");
                            responseTextView.append(String.valueOf(response.getHeaders()));
                            responseTextView.append("\n\n");
                            if (response.getBody() != null) {
                                responseTextView.append(responseToString(response));
                            }
                            responseTextView.setTextColor(successColor);
                            // A null item list skips the deletions, and an empty list sends none.
                            List<WiCarSettingDTO> items = wiCarSettingsResponseDTO.getItems();
                            if (items != null) {
                                for (WiCarSettingDTO temp : items) {
                                    // Sends one delete request per listed item, each fired without
                                    // waiting for the others. Their callbacks are empty, so their
                                    // outcome never reaches the text view.
                                    backendServices.provideSettingsGatewayService(getActivity()).deleteSetting(user5.platformDriverIdentifier, temp.getPlatformSettingIdentifier(), new Callback<Void>() {
                                        @Override
                                        public void success(Void wiCarSettingsResponseDTO, Response response) {
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            responseTextView.setText(error.toString());
                            responseTextView.setTextColor(errorColor);
                        }
                    });
                }
                break;
            case CHECKSERVICE:
                // Sends a fixed identifier string to the app backend's checkService. The result is
                // rendered with the standard layout.
                backendServices.provideAppBackendService(getActivity()).checkService("WDDS0FTWLDAI41816", new Callback<CheckServiceDTO>() {
                    @Override
                    public void success(CheckServiceDTO checkServiceDTO, Response response) {
                        responseTextView.setText(checkServiceDTO.toString());
                        responseTextView.append("\n\n");
                        responseTextView.append(String.valueOf(response.getHeaders()));
                        responseTextView.append("\n\n");
                        if (response.getBody() != null) {
                            responseTextView.append(responseToString(response));
                        }
                        responseTextView.setTextColor(successColor);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        responseTextView.setText(error.toString());
                        responseTextView.setTextColor(errorColor);
                    }
                });
                break;
            case CONFIRMACTIVATION:
                // Passes two fixed identifier strings to confirmActivation. The result is rendered
                // with the standard layout.
                backendServices.provideAppBackendService(getActivity()).confirmActivation("WDDS0FTWLDAI41816", "VAN-4A8DA02", new Callback<ConfirmActivationDTO>() {
                    @Override
                    public void success(ConfirmActivationDTO confirmactivationDTO, Response response) {
                        responseTextView.setText(confirmactivationDTO.toString());
                        responseTextView.append("\n\n");
                        responseTextView.append(String.valueOf(response.getHeaders()));
                        responseTextView.append("\n\n");
                        if (response.getBody() != null) {
                            responseTextView.append(responseToString(response));
                        }
                        responseTextView.setTextColor(successColor);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        responseTextView.setText(error.toString());
                        responseTextView.setTextColor(errorColor);
                    }
                });
                break;
            case CREATEMULTITRIP:
                // Builds a multi-trip request from two fixed leg identifiers plus a fixed
                // description, name and purpose.
                List<String> legs = new ArrayList<>();

                legs.add("123456");
                legs.add("123457");

                WiCarMultiTripInputDTO input = new WiCarMultiTripInputDTO();
                input.setDescription("Description");
                input.setLegs(legs);
                input.setName("TestTrip");
                input.setPurpose("PRIVATE");

                // Goes through the app backend service rather than the trip gateway, and needs no
                // stored user.
                backendServices.provideAppBackendService(getActivity()).postMultitrip(input, new Callback<Void>() {
                    @Override
                    public void success(Void response, Response response2) {
                        // The body type is Void, so only the raw Response's toString is shown,
                        // without the header and body block.
                        responseTextView.setText(response2.toString());
                        responseTextView.setTextColor(successColor);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        responseTextView.setText(error.toString());
                        responseTextView.setTextColor(errorColor);

                    }
                });
                break;
            case PUSH_DEREGISTER_ALL:
                UserVO user6 = userManager.getUser();
                if (user6 != null) {
                    // Unlike the other branches, this fetches its service with getContext rather
                    // than getActivity. It removes the registrations of every device for the
                    // stored driver.
                    backendServices
                            .provideDriverGatewayService(getContext())
                            .unregisterAllDevices(
                                    user6.platformDriverIdentifier,
                                    new Callback<Void>() {
                                        @Override
                                        public void success(Void response, Response response2) {
                                            // As with CREATEMULTITRIP, a Void body leaves only the
                                            // raw Response to display.
                                            responseTextView.setText(response2.toString());
                                            responseTextView.setTextColor(successColor);
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            responseTextView.setText(error.toString());
                                            responseTextView.setTextColor(errorColor);
                                        }
                                    });
                }

        }

    }

    /**
     * Formats URL, status and raw body for display. A null response gives "null" and a null body
     * gives "no content". Only a body the REST adapter buffered (a TypedByteArray: it buffers when
     * it logs in full, in debug builds) can be read again here; any other was read by the
     * converter already and also gives "no content". Its bytes are decoded with the platform
     * default charset.
     */
    private String responseToString(Response response) {
        return response == null ? "null" : String.format("Url: %s\nStatus: %s\nContent:\n%s",
                response.getUrl(),
                response.getStatus(),
                !(response.getBody() instanceof TypedByteArray) ? "no content" : new String(((TypedByteArray) response.getBody()).getBytes()));
    }

    /**
     * Declaration order sets the spinner order. Each constant needs a matching case in startAction
     * to trigger any request.
     */
    public enum Webservices {
        TRIPS,
        TRIPDETAIL,
        VEHICLES,
        SETTINGS,
        SETTING,
        ADDSETTINGS,
        DELETESETTINGS,
        CHECKSERVICE,
        CONFIRMACTIVATION,
        CREATEMULTITRIP,
        PUSH_DEREGISTER_ALL
    }
}
