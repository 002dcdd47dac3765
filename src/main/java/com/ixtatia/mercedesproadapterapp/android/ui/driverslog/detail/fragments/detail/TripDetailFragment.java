/*
 * Shows one trip's details, or a loading view while no trip is bound. onCreateView binds views
 * with ButterKnife, injects dependencies and builds the rows in code as TripDetailItemView
 * instances in two tables, one static and one editable. bindTrip compares the time since arrival
 * with a limit read in onCreate to pick which table is shown, and shows the split button only for
 * editable MULTI trips. View actions offered to pendingActions are replayed once the view exists
 * and again on each resume. Clicks go to the host's DetailInteraction.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.UnitUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.DetailInteraction;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

import rx.functions.Action1;

public class TripDetailFragment extends Fragment implements TiView {

    private final String tag = "TripDetailFragment";
    /**
     * Queue of ThirtyInch view actions waiting for a view. drainActions empties it in FIFO order
     * at the end of onCreateView and in onResume. As a LinkedBlockingQueue, it accepts offers from
     * any thread.
     */
    public final LinkedBlockingQueue<ViewAction<TripDetailFragment>> pendingActions = new LinkedBlockingQueue<>();

    /**
     * Set by the DVFAApplication component in onCreateView and read by bindTrip to convert and
     * label the distance, so bindTrip must not run before injection.
     */
    @Inject
    UserSettings userSettings;

    /**
     * Host activity, set in onAttach; the split button and the editable rows forward their clicks
     * to it.
     */
    DetailInteraction interaction;

    @BindView(R.id.trip_arrival_city_and_country)
    TextView arrivalCity;
    @BindView(R.id.trip_arrival_street)
    TextView arrivalStreet;
    @BindView(R.id.layout_detail)
    ViewGroup detailLayout;
    private TripDetailItemView distanceItem;
    private TripDetailItemView tripTypeItem;
    private TripDetailItemView purposeItem;
    private TripDetailItemView noteItem;
    private TripDetailItemView startDateItem;
    private TripDetailItemView tripTimeItem;
    private TripDetailItemView endDateItem;
    @BindView(R.id.trip_departed_city_and_country)
    TextView departedCity;
    @BindView(R.id.trip_departed_street)
    TextView departedStreet;
    @BindView(R.id.icon_trip_data_type)
    ImageView tripDataType;
    @BindView(R.id.trip_detail_table)
    TableLayout tripDetailTable;
    @BindView(R.id.editable_trip_detail_table)
    TableLayout tripEditableDetailTable;
    @BindView(R.id.layout_loading)
    ViewGroup loadingLayout;
    @BindView(R.id.editable_text)
    TextView tripEditableText;
    @BindView(R.id.editable_header_line)
    View tripEditableHeaderLine;
    @BindView(R.id.space_above_details)
    View spaceAboveDetails;
    @BindView(R.id.button_split)
    Button splitButton;
    @BindView(R.id.emptyDepartedDefaultText)
    TextView emptyDepartedDefaultText;
    @BindView(R.id.emptyArrivalDefaultText)
    TextView emptyArrivalDefaultText;
    /**
     * Editable counterparts appended to tripEditableDetailTable; only these are set to EDITABLE
     * and given click actions.
     */
    private TripDetailItemView editableTripTypeItem;
    private TripDetailItemView editablePurposeItem;
    private TripDetailItemView editableNoteItem;
    /**
     * Milliseconds after a trip's arrival during which bindTrip shows the editable rows; loaded
     * from resources in onCreate.
     */
    private int maxEditableTimeMs;

    public TripDetailFragment() {
    }

    /**
     * Stores the trip, which may be null, as a parcelable argument under PARAM_TRIP. The empty
     * public constructor remains so the framework can recreate the fragment.
     */
    public static TripDetailFragment newInstance(@Nullable TripVO trip) {
        TripDetailFragment fragment = new TripDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("PARAM_TRIP", trip);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.button_split)
    public void onSplitButtonClicked() {
        interaction.showTripDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DetailInteraction. Attaching fails right away instead of at
        // the first click.
        if (!(context instanceof DetailInteraction)) {
            throw new RuntimeException(context.toString() + " must implement MainFragmentInteraction");
        }
        interaction = (DetailInteraction) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Resources res = getResources();
        maxEditableTimeMs = res.getInteger(R.integer.maxEditableTimeMS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_trip_detail, container, false);
        // Binding must come first: the rows below are added to tripDetailTable and
        // tripEditableDetailTable, which are null until bound.
        ButterKnife.bind(this, view);
        // Injection happens before drainActions below, so a queued bindTrip already finds
        // userSettings set.
        DVFAApplication.getComponent(getContext()).injectTripDetailFragment(this);

        final LayoutInflater layoutInflater = getLayoutInflater(null);
        // Rows appear in creation order, so the static table lists trip type, purpose, note,
        // distance, start date, trip time and end date. Icon id 0 leaves the trip type row blank
        // until bindItem sets it.
        tripTypeItem = createItem(tripDetailTable, layoutInflater, R.string.tripDetailTripType, 0);
        purposeItem = createItem(tripDetailTable, layoutInflater, R.string.tripDetailPurpose, R.drawable.icon_142_user_default);
        noteItem = createItem(tripDetailTable, layoutInflater, R.string.tripDetailNote, R.drawable.icon_108_comment_default);
        // The trip type row ignores the text it receives, while the purpose and note rows pass
        // their shown text to the editors. For an empty value, that text is the placeholder rather
        // than "".
        editableTripTypeItem = createEditableItem(
                tripEditableDetailTable, layoutInflater, R.string.tripDetailTripType, 0, it -> interaction.showEditableState());
        editablePurposeItem = createEditableItem(tripEditableDetailTable, layoutInflater,
                R.string.tripDetailPurpose, R.drawable.icon_142_user_default, it -> interaction.showPurposeEditor(it));
        editableNoteItem = createEditableItem(tripEditableDetailTable, layoutInflater,
                R.string.tripDetailNote, R.drawable.icon_108_comment_default, it -> interaction.showNoteEditor(it));
        // STATIC hides a row's edit button and makes its clicks no-ops; EDITABLE shows the button
        // and lets clicks reach the actions above.
        noteItem.setMode(TripDetailItemView.Mode.STATIC);
        purposeItem.setMode(TripDetailItemView.Mode.STATIC);
        tripTypeItem.setMode(TripDetailItemView.Mode.STATIC);
        editableNoteItem.setMode(TripDetailItemView.Mode.EDITABLE);
        editablePurposeItem.setMode(TripDetailItemView.Mode.EDITABLE);
        editableTripTypeItem.setMode(TripDetailItemView.Mode.EDITABLE);

        distanceItem = createItem(tripDetailTable, layoutInflater, R.string.tripDetailDistance, R.drawable.icon_van_55_trip_default);
        startDateItem = createItem(tripDetailTable, layoutInflater, R.string.tripDetailStartDateAndTime, R.drawable.icon_94_calendar_default);
        tripTimeItem = createItem(tripDetailTable, layoutInflater, R.string.tripDetailTripTime, R.drawable.icon_106_time_default);
        endDateItem = createItem(tripDetailTable, layoutInflater, R.string.tripDetailEndDateAndTime, R.drawable.icon_94_calendar_default);
        // Must stay last so every bound view and row exists when a queued action such as bindTrip
        // touches it.
        drainActions(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        drainActions(this);
    }

    @NonNull
    private static TripDetailItemView createItem(ViewGroup parent, @NonNull LayoutInflater layoutInflater,
                                          @StringRes int label, @DrawableRes int id) {
        return new TripDetailItemView(layoutInflater, parent, label, id, null);
    }

    @NonNull
    private static TripDetailItemView createEditableItem(ViewGroup parent, @NonNull LayoutInflater layoutInflater,
                                                  @StringRes int label, @DrawableRes int id,
                                                  Action1<String> onClickAction) {
        return new TripDetailItemView(layoutInflater, parent, label, id, onClickAction);
    }


    /**
     * A null trip shows the loading layout, hides the details and leaves the rows untouched.
     * Otherwise, the trip is editable while now minus arrival is below maxEditableTimeMs. With a
     * limit of 600000 ms, a trip that arrived 300000 ms ago is editable, while one that arrived
     * 900000 ms ago is not. Call only after onCreateView, for instance through pendingActions.
     */
    public final void bindTrip(TripVO trip) {

        if (trip == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);

            // Trip length in milliseconds: a 10:00 departure and a 10:45 arrival give 2700000,
            // which formatDuration renders below.
            final long duration = trip.arrivalTime.getTime() - trip.departureTime.getTime();
            // A trip stays editable for a limited time after it ended
            final boolean tripIsEditable = Calendar.getInstance().getTime().getTime() - trip.arrivalTime.getTime() < maxEditableTimeMs;
            final boolean canSplitTrip = tripIsEditable && trip.tripDataType == TripDataType.MULTI;
            // The two visibilities are opposites, so exactly one is shown: the editable block
            // (table, header line, text) or the three static rows.
            final int editVisibility = tripIsEditable ?  View.VISIBLE : View.GONE;
            tripEditableDetailTable.setVisibility(editVisibility);
            tripEditableHeaderLine.setVisibility(editVisibility);
            tripEditableText.setVisibility(editVisibility);

            final int dataVisibility = tripIsEditable ?  View.GONE : View.VISIBLE;
            tripTypeItem.setVisibility(dataVisibility);
            noteItem.setVisibility(dataVisibility);
            purposeItem.setVisibility(dataVisibility);

            if (!tripIsEditable) {
                bindItem(tripTypeItem, getString(trip.tripType.textResId), trip.tripType.smallImageResId);
                noteItem.setValue(trip.sourceName);
                purposeItem.setValue(trip.targetName);
            } else {
                bindItem(editableTripTypeItem, getString(trip.tripType.textResId), trip.tripType.smallImageResId);
                editableNoteItem.setValue(trip.sourceName);
                editablePurposeItem.setValue(trip.targetName);
            }

            if (canSplitTrip) {
                spaceAboveDetails.setVisibility(View.GONE);
                splitButton.setVisibility(View.VISIBLE);
            } else {
                splitButton.setVisibility(View.GONE);
                spaceAboveDetails.setVisibility(View.VISIBLE);
            }

            // Both locations are used without a null check, so a trip must carry a departure and
            // an arrival location.
            bindLocation(trip.departureLocation, emptyDepartedDefaultText, departedStreet, departedCity);

            bindLocation(trip.arrivalLocation, emptyArrivalDefaultText, arrivalStreet, arrivalCity);
            tripDataType.setImageResource(trip.tripDataType.smallImageResId);
            startDateItem.setValue(formatDate(trip.departureTime));
            endDateItem.setValue(formatDate(trip.arrivalTime));
            // Converted to the user's unit and printed with two decimals in the default locale. A
            // converted 12.345 appears as 12.35 or 12,35, followed by the unit label.
            distanceItem.setValue(String.format("%.2f %s", UnitUtils.convertDistanceForSettings(trip.distance, userSettings), UnitUtils.getDistanceUnitLabel(getContext(), userSettings)));
            tripTimeItem.setValue(DateUtils.formatDuration(getContext(), duration));
            purposeItem.setValue(trip.targetName);
            startDateItem.setValue(formatDate(trip.departureTime));
            endDateItem.setValue(formatDate(trip.arrivalTime));
        }
    }

    /**
     * An empty address clears street and locality and shows the placeholder text. Otherwise, the
     * locality is the formatter string when both city and country code are set, the city alone
     * when only the city is set, and the country code otherwise, which may itself be empty.
     */
    private void bindLocation(LocationVO l, TextView emptyText, TextView tripTextView, TextView locality) {
        if (l.isAddressEmpty(true)) {
            tripTextView.setText(null);
            locality.setText(null);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            tripTextView.setText(l.addressLine);
            if (!TextUtils.isEmpty(l.city) && !TextUtils.isEmpty(l.countryCode)) {
                locality.setText(getString(R.string.tripDetailLocationFormatter, l.city, l.countryCode));
            } else {
                if (!TextUtils.isEmpty(l.city)) {
                    locality.setText(l.city);
                } else {
                    locality.setText(l.countryCode);
                }
            }
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            emptyText.setVisibility(View.INVISIBLE);
        }
    }

    private String formatDate(Date date) {
        return DateUtils.formatDate(getContext(), date, DateUtils.DateStyle.DASHBOARD);
    }

    private static void bindItem(TripDetailItemView item, String text, @DrawableRes int id) {
        item.setValue(text);
        item.setIcon(id);
    }

    // Runs the view actions queued while the view was not available
    final void drainActions(@NonNull TripDetailFragment view) {
        // Loops until the queue is empty, so actions offered during the drain also run in this
        // pass.
        while (!pendingActions.isEmpty()) {
            pendingActions.poll().call(view);
        }
    }

}
