/*
 * Screen for splitting one trip. The trip arrives in the PARAM_TRIP extra and is handed to a
 * TripSplitPresenter along with the trip manager. The presenter drives the screen through the
 * TripSplitView methods: showTrip renders the original trip, showTrips the preview list,
 * setSaveEnabled a wait dialog, showResult errors with retry, and closeView the success message.
 * The toolbar's confirm button forwards to the presenter and its back button finishes. The result
 * stays RESULT_CANCELED unless the success dialog leads to showTripSelection, which sets
 * RESULT_OK.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ViewHideAnimationListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ViewShowAnimationListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.RoundProgressBarView;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.TripRecyclerAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder.TripListStickyViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity for Trip split feature
 */
public class TripSplitActivity extends GenericActivity implements TripSplitView {
    /**
     * Trip read from the launch intent in providePresenter.
     */
    private TripVO trip;

    @BindView(R.id.toolbarTitleTextView)
    TextView actionBarTitle;
    @BindView(R.id.toolbar_top)
    Toolbar toolbarTop;
    @BindView(R.id.toolbarConfirmButton)
    Button toolbarConfirmButton;

    @BindView(R.id.toolbarCancelTextView)
    TextView toolbarBackButton;
    @BindView(R.id.main_content)
    ScrollView scrollView;


    /**
     * Last error dialog shown by showResult, kept so that a later success can dismiss it.
     */
    private Dialog errorDialog = null;
    /**
     * Progress dialog from setSaveEnabled, reused while it is showing so that repeated calls do
     * not stack dialogs.
     */
    private Dialog waitDialog;

    @BindView(R.id.layout_error)
    ViewGroup errorLayout;

    @BindView(R.id.root_layout)
    ViewGroup rootLayout;
    @BindView(R.id.multi_trip)
    ViewGroup multiTrip;
    @BindView(R.id.splitted_trips_section_headline)
    TextView splitTripsSectionHeader;
    @BindView(R.id.layout_splitted_trips)
    ViewGroup splittedTripsLayout;
    @BindView(android.R.id.progress)
    RoundProgressBarView splittedTripsProgress;
    @BindView(R.id.splitted_trip_recycler_view)
    RecyclerView splittedTripsRecyclerView;

    /**
     * Row holder that renders the original trip inside multiTrip; created in onCreate.
     */
    TripListStickyViewHolder tripListHolder;

    /**
     * Injected through initComponent; showTrip and showTrips read the unit system and settings
     * from it.
     */
    @Inject
    UserSettings userSettings;

    @Override
    @NonNull
    public TiPresenter providePresenter() {
        // Requires intent extras. createIntent always supplies PARAM_TRIP; without extras this
        // line throws NullPointerException.
        trip = (TripVO) getIntent().getExtras().getParcelable("PARAM_TRIP");

        AppComponent appComponent = DVFAApplication.getComponent(this);

        (new Object[1])[0] = trip;

        // The presenter receives the trip and the application component's trip manager, and runs
        // on the Android main thread.
        return new TripSplitPresenter(AndroidSchedulers.mainThread(), trip, appComponent.getTripManager());
    }

    /**
     * Builds the launch intent that providePresenter expects, storing the trip as a parcelable
     * under PARAM_TRIP.
     */
    public static Intent createIntent(Context ctx, TripVO trip) {
        Intent intent = new Intent(ctx, TripSplitActivity.class);
        intent.putExtra("PARAM_TRIP", trip);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, so every exit other than showTripSelection reports a cancel.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_trip_split);
        ButterKnife.bind(this);

        multiTrip.findViewById(R.id.arrow).setVisibility(View.GONE);

        splittedTripsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The holder binds the original-trip row, with its plate hidden.
        tripListHolder = new TripListStickyViewHolder(this, multiTrip, null, null, true);
        tripListHolder.plateHidden = true;

        setSupportActionBar(toolbarTop);

        // The toolbar shows its own title text view and buttons, so the action bar's title and
        // home button are turned off.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // Confirm forwards to the presenter; back finishes without changing the cancelled result.
        toolbarConfirmButton.setOnClickListener(ConfirmClickListener.create(TripSplitActivity.this));
        toolbarBackButton.setOnClickListener(BackClickListener.create(TripSplitActivity.this));

        String headline = getString(R.string.tripDetailSplitTripHeadline);
        actionBarTitle.setText(headline);

        bindToolbarButtons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is consumed, but only home acts, by finishing.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return true;
    }

    @Override
    public void finish() {
        // Every finish path, including the back button and showTripSelection, ends with the fade
        // transition.
        super.finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public final void closeView() {
        // After the success message, the callback goes through the presenter's view to
        // showTripSelection, which returns RESULT_OK and closes the screen.
        DialogHelper.showMessageDialog(this, R.string.tripDetailSplitSuccessfullMessage,
                () -> {
                    final TripSplitView splitView = (TripSplitView) ((TripSplitPresenter) getPresenter()).getView();
                    splitView.showTripSelection();
                }, false);
    }

    @NonNull
    @Override
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(@NonNull AppComponent appComponent) {
        appComponent.injectTripSplitActivity(this);
    }

    @Override
    public final void showLoading(final boolean isLoading) {
        // When isLoading is true, errorLayout is shown; when false, it is removed from the layout
        // with GONE.
        errorLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showResult(@NonNull final DialogState dialogState) {
        if (dialogState.code == -1) {
            // success => dismiss the error dialog
            if (errorDialog != null) {
                if (errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
            }
        } else {
            // Any other code shows a retry dialog: retry splits the presenter's model trip again,
            // and cancel finishes with the cancelled result. Each failure replaces the stored
            // dialog reference.
            errorDialog = DialogHelper.showConfirmDialog(TripSplitActivity.this, R.string.tripDetailSendDataToServerErrorText,
                    R.string.commonRetry,
                    () -> {
                        TripSplitPresenter presenter = (TripSplitPresenter) getPresenter();
                        presenter.splitTrip(presenter.model.trip);
                    },
                    () -> {
                        ((TripSplitView) ((TripSplitPresenter) getPresenter()).getView()).finish();
                    }
            );
        }
    }

    @Override
    public final void setSaveEnabled(final boolean enabled) {
        if (enabled) {
            // A new progress dialog is shown only when none exists or the old one is hidden, so
            // repeated true calls keep a single dialog.
            if ((waitDialog == null) || (!waitDialog.isShowing())) {
                waitDialog = DialogHelper.showProgressDialog(this, R.string.tripDetailWaitDialogMessageText);
            }
        } else {
            DialogHelper.dismissSafely(waitDialog);
        }
    }

    @Override
    public final void showTrip(TripVO trip) {
        // Wraps the trip for the list row and hides its divider, then formats it with the current
        // time, the device locale and the user's unit system before binding.
        DriversLogModelTrip dlltrip = new DriversLogModelTrip(trip);
        dlltrip.dividerVisibility = View.GONE;

        TripListStickyViewHolder.formatTrip(this, Calendar.getInstance(), dlltrip, LocaleUtils.getLocale(this),
                userSettings.getUnitSystem());

        tripListHolder.bind(dlltrip);
    }

    @Override
    public final void showTrips(ArrayList<TripVO> trips) {
        // A null list means the preview is not ready: the list is hidden and the progress
        // indicator shown.
        if (trips != null) {
            // The headline is formatted with the count; for example, 3 split trips put 3 into the
            // preview headline.
            splitTripsSectionHeader.setText(getString(R.string.tripDetailSplittedTripsPreview, trips.size()));

            // Each TripVO is wrapped in a DriversLogModelTrip in the presenter's order, then all
            // are formatted together.
            ArrayList<DriversLogModelTrip> splittedTrips = new ArrayList<>(trips.size());
            for (int i = 0; i < trips.size(); i++) {
                DriversLogModelTrip splittedTrip = new DriversLogModelTrip(trips.get(i));
                splittedTrips.add(splittedTrip);
            }

            TripListStickyViewHolder.formatTrips(this, splittedTrips, userSettings);

            TripRecyclerAdapter tripRecyclerViewAdapter = new TripRecyclerAdapter(this, splittedTrips);
            // The preview rows are selectable.
            tripRecyclerViewAdapter.selectable = true;

            splittedTripsRecyclerView.setAdapter(tripRecyclerViewAdapter);

            // Only when the layout is not yet visible does it cross-fade the list in and the
            // progress out. Later calls just swap the adapter.
            if (splittedTripsLayout.getVisibility() != View.VISIBLE) {
                int animationDuration = getResources().getInteger(R.integer.animationDurationVeryLong);

                // fade in the split trips list
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setDuration(animationDuration);
                fadeIn.setRepeatCount(0);
                fadeIn.setAnimationListener(new ViewShowAnimationListener(splittedTripsLayout));
                splittedTripsLayout.startAnimation(fadeIn);

                // fade out the progress indicator
                AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setDuration(animationDuration);
                fadeOut.setRepeatCount(0);
                fadeOut.setAnimationListener(new ViewHideAnimationListener(splittedTripsProgress));
                splittedTripsProgress.startAnimation(fadeOut);
            }
        } else {
            splittedTripsLayout.setVisibility(View.GONE);
            splittedTripsProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showTripSelection() {
        // The only place that sets RESULT_OK, reached after the success dialog of closeView.
        setResult(RESULT_OK);
        finish();
    }
}
