/*
 * Hosts the trip detail screen: a map fragment above a detail fragment, a bottom bar for stepping
 * between trips, and dialogs and editor activities for changing a trip. providePresenter reads the
 * trip and its list position from the launch intent and builds the TripDetailPresenter. The click
 * handlers read and write that presenter's state object directly, then call publishState or
 * loadTripAt. The TripDetailView callbacks, such as showState, setLoading and setPagerState,
 * update the views and pass trip data to the fragments as queued actions. Editor results come back
 * through onActivityResult and are queued on the state as MvpAction objects rather than applied
 * here.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.backpress.AnimationListenerAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.editnote.EditNoteActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail.DrainActionsRunnable;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.detail.TripDetailFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map.TripMapFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split.TripSplitActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.grandcentrix.thirtyinch.ViewAction;

import rx.Observable;

public class TripDetailActivity extends GenericActivity<TripDetailPresenter, TripDetailView> implements DetailInteraction, TripDetailView {
    private final boolean useLegacyLayout = false;

    //<editor-fold desc="Butterknife Bindings">
    @BindView(R.id.main_content) ScrollView scrollView;
    @BindView(R.id.layout_map) LinearLayout mapLayout;
    @BindView(R.id.toolbar_top) Toolbar toolbarTop;
    @BindView(R.id.layout_detail) ViewGroup detailLayout;
    @BindView(R.id.bottom_navigation_layout) ViewGroup bottomNavigationLayout;
    @BindView(R.id.bottom_navigation_info) TextView bottomNavigationInfo;
    @BindView(R.id.next_trip) TextView nextTrip;
    @BindView(R.id.previous_trip) TextView previousTrip;
    @BindView(R.id.layout_map_container) LinearLayout mapLayoutContainer;
    @BindView(R.id.layout_error) ViewGroup errorLayout;
    @BindView(R.id.root_layout) ViewGroup rootLayout;
    //</editor-fold>
    private ArrayList<TripType> tripTypes;
    /**
     * Created once in onCreate and reused by every resetView, showState and setLoading call.
     */
    TripMapFragment mapFragment;
    TripDetailFragment detailFragment;
    /**
     * Last error dialog opened by showViewError, kept so that a later request with code -1 can
     * dismiss it.
     */
    private Dialog errorDialog = null;
    /**
     * Progress dialog managed by setPrevEnabled. It is reused while it is still showing, so a
     * second call opens no duplicate.
     */
    private Dialog waitDialog;
    /**
     * Trip and list position taken from the launch intent in providePresenter; onCreate hands this
     * trip to the detail fragment.
     */
    private DriversLogModelTrip trip;
    private int tripPosition;
    /**
     * Display labels parallel to tripTypes: index i in one matches index i in the other, and
     * showTripType relies on this.
     */
    private ArrayList<String> tripTypeLabels;

    @Override
    @NonNull
    public TripDetailPresenter providePresenter() {
        // Reads the keys written by createIntent; a missing position falls back to 0. The fields
        // are set here as well because onCreate reads the trip.
        Bundle extras = getIntent().getExtras();
        AppComponent appComponent = DVFAApplication.getComponent(this);
        trip = extras.getParcelable(PARAM_TRIP);
        tripPosition = extras.getInt(PARAM_CURRENT_TRIP_POS, 0);
        return new TripDetailPresenter(rx.android.schedulers.AndroidSchedulers.mainThread(), appComponent.getEventBus(), tripPosition, trip, appComponent.getTripManager());
    }

    static final String PARAM_TRIP = "PARAM_TRIP";
    static final String PARAM_CURRENT_TRIP_POS = "PARAM_CURRENT_TRIP_POS";

    /**
     * Stores the trip as a Parcelable next to its position, under the keys that providePresenter
     * reads back.
     */
    public static Intent createIntent(Context context, int tripPosition, DriversLogModelTrip trip) {
        Intent intent = new Intent(context, TripDetailActivity.class);
        intent.putExtra(PARAM_TRIP, trip);
        intent.putExtra(PARAM_CURRENT_TRIP_POS, tripPosition);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow setContentView so that the annotated fields find their views in
        // the inflated layout.
        setContentView(R.layout.activity_trip_detail);
        ButterKnife.bind(this);
        // Both fragments are only created here. resetView attaches them later.
        mapFragment = TripMapFragment.newInstance();
        detailFragment = TripDetailFragment.newInstance(trip);
        setupActionBar(R.string.tripDetailHeadline);
        // The fixed order PRIVATE, BUSINESS, COMMUTE sets the order of the radio dialog, and each
        // label is resolved once from its type's text resource.
        tripTypes = new ArrayList<>(3);
        tripTypes.add(TripType.PRIVATE);
        tripTypes.add(TripType.BUSINESS);
        tripTypes.add(TripType.COMMUTE);
        tripTypeLabels = new ArrayList<>(tripTypes.size());
        for (int i = 0; i < tripTypes.size(); i++) {
            TripType type = tripTypes.get(i);
            tripTypeLabels.add(getString(type.textResId));
        }
        bindToolbarButtons();
    }

    @OnClick(R.id.retry_button)
    public void onRetryButtonClicked() {
        TripDetailPresenter presenter = getPresenter();
        // A save error or an absent trip list leads to a full reload; otherwise only the trip at
        // the current position is fetched again.
        if (presenter.state.saveError != null || !presenter.state.hasTrips()) {
            presenter.loadTrips();
        } else {
            presenter.loadTripAt(presenter.state.tripPosition);
        }
    }

    @OnClick(R.id.previous_trip)
    public void previousTripTextViewClicked() {
        TripDetailPresenter state = getPresenter();
        // The guard keeps the position at 0 or above. The new position is stored before loadTripAt
        // reads it back from the state.
        if (state.state.tripPosition > 0) {
            state.state.setTripPosition(state.state.tripPosition - 1);
            state.loadTripAt(state.state.tripPosition);
        }
    }

    @OnClick(R.id.next_trip)
    public void nextTripTextViewClicked() {
        TripDetailPresenter state = getPresenter();
        // Moves only while a next index exists: with a count of 5, position 3 moves to 4, but
        // position 4 stays.
        if (state.state.tripPosition + 1 < state.state.getTripCount()) {
            state.state.setTripPosition(state.state.tripPosition + 1);
            state.loadTripAt(state.state.tripPosition);
        }
    }

    /**
     * True from onSaveInstanceState until onRestoreInstanceState or onResume. A fragment
     * transaction committed in that window throws IllegalStateException, so resetView skips it.
     */
    private boolean stateSaved = false;

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void resetView() {
        // The whole call is skipped while state is saved, so the fragments are not attached by
        // this call.
        if (!stateSaved) {
            // The Handler binds to the calling thread's Looper, so the transaction runs on a later
            // pass of that loop rather than inside this call.
            Handler handler = new Handler();
            handler.post(() -> {
                FragmentManager fgm = getSupportFragmentManager();
                FragmentTransaction transaction = fgm.beginTransaction();
                // replace swaps out any fragment already in each container, and both changes
                // commit together in one transaction.
                transaction.replace(R.id.layout_map, mapFragment);
                transaction.replace(R.id.layout_detail, detailFragment);
                transaction.commit();
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item finishes the activity. true is returned for every item, so no
        // item reaches the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so that the closing transition fades.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public void showTrip(TripVO trip) {
        // Request code 1003 follows the three editor request codes declared below.
        Intent intent = TripSplitActivity.createIntent(this, trip);
        startActivityForResult(intent, 1003);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @NonNull
    @Override
    public AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public void initComponent(@NonNull AppComponent component) {
        component.injectTripDetailActivity(this);
    }

    @Override
    public void toggleMapExpanded() {
        TripDetailPresenter presenter = getPresenter();
        // Ignored while loading or before trips exist; otherwise the flag flips and publishState
        // sends out the new state.
        if (!presenter.state.loading && presenter.state.hasTrips()) {
            presenter.state.mapExpanded = !presenter.state.mapExpanded;
            presenter.state.publishState();
        }
    }

    /**
     * Map container height saved just before the container grows, so the loading branch of
     * setLoading can shrink it back; 0 means no height has been saved yet.
     */
    private int mapHeight;

    @Override
    public void setLoading(boolean loading) {
        // Queues the min/max icon update on the map fragment, with the loading flag as its value.
        mapFragment.enqueueAction(p -> p.updateMinMaxIcon(loading));
        final int visibility = loading ? View.VISIBLE : View.GONE;
        // Scrolls to the top before the map height changes.
        scrollView.setScrollY(0);
        // Not loading: the map grows from its current height to the root height minus the toolbar
        // height, for example 1800 - 150 = 1650 px. The bottom bar is set to GONE once the
        // animation ends.
        if (!loading) {
            mapHeight = mapLayoutContainer.getHeight();
            Animation animation = animateMapHeight(mapLayoutContainer, rootLayout.getHeight() - toolbarTop.getHeight());
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomNavigationLayout.setVisibility(visibility);
                }
            });
        } else {
            // Loading: the map shrinks back to the saved height and the bottom bar becomes visible
            // after the animation starts. With no saved height, neither of these happens.
            if (mapHeight != 0) {
                Animation animation = animateMapHeight(mapLayoutContainer, mapHeight);
                animation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Shows the bottom navigation on the main thread after 100 ms.
                        Observable.just((Object) null)
                                .delay(100, TimeUnit.MILLISECONDS)
                                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(dummy -> bottomNavigationLayout.setVisibility(visibility));
                    }
                });
            }
        }
    }

    /**
     * Animates only the layout height. Each frame sets height = start + (end - start) * t and
     * requests layout; for example, start 400 and end 1600 at t = 0.5 gives 1000. The started
     * animation is returned so that callers can attach a listener.
     */
    private Animation animateMapHeight(final LinearLayout view, final int endHeight) {
        Animation a = new Animation() {
            int startHeight;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public void initialize(int width, int height, int parentWidth, int parentHeight) {
                super.initialize(width, height, parentWidth, parentHeight);
                // The start height comes from the height passed to initialize, so it is taken when
                // the animation begins rather than when it is built.
                startHeight = height;
            }

            @Override
            public boolean willChangeBounds() {
                // Reports bound changes, so the framework treats this as a resizing animation.
                return true;
            }
        };
        a.setDuration(getResources().getInteger(R.integer.animationDurationMedium));
        view.startAnimation(a);
        return a;
    }

    @Override
    public void setPagerState(boolean hasTrips, boolean loading, int tripPosition, int trips) {
        // INVISIBLE rather than GONE keeps the counter's space in the bar when there are no trips.
        bottomNavigationInfo.setVisibility(hasTrips ? View.VISIBLE : View.INVISIBLE);
        if (hasTrips) {
            // Shows position over total, for example 3/5. With those numbers, next is enabled
            // because 3 < 5 and previous because 3 > 1; both are off while loading.
            bottomNavigationInfo.setText(String.format("%d/%d", tripPosition, trips));
        }
        nextTrip.setEnabled(!loading && hasTrips && tripPosition < trips);
        previousTrip.setEnabled(!loading && hasTrips && tripPosition > 1);
    }

    @Override
    public void showState(TripDetailState state) {
        // Trip data reaches the detail fragment as a queued ViewAction. It binds null while
        // loading, which clears the fragment, and binds the state's trip otherwise.
        TripDetailFragment fragment = detailFragment;
        ViewAction action = view -> {
            TripDetailFragment f = (TripDetailFragment) view;
            if (state.loading) {
                f.bindTrip(null);
            } else {
                f.bindTrip(state.trip);
            }
        };
        fragment.pendingActions.add(action);
        // Otherwise the action stays queued until the fragment is resumed.
        if (fragment.isAdded() && fragment.isResumed() && !fragment.isDetached()) {
            // Drains the queue on the UI thread through the fragment's activity.
            fragment.getActivity().runOnUiThread(DrainActionsRunnable.create(fragment));
        }
        // The map action stores the state and updates the icon every time. It binds the trip only
        // when the state is not loading and has no error, and it redraws the map only once the
        // controller reports ready.
        mapFragment.enqueueAction(p -> {
            p.mapPresenter = state;
            p.updateMinMaxIcon(state.mapExpanded);
            if (!state.loading && state.error == null) {
                p.bindTrip(state.trip);
                if (p.mapController.ready) {
                    p.updateMap(p.mapController);
                }
            }
        });
    }

    @Override
    public void setNextEnabled(boolean hasTrips) {
        // Toggles the error layout: VISIBLE for true, GONE for false.
        errorLayout.setVisibility(hasTrips ? View.VISIBLE : View.GONE);
    }

    /**
     * Request codes that mark which edit a result or a handleEdit call belongs to; showTrip uses
     * 1003.
     */
    private static final int EDIT_ACTION_REQUEST_CODE = 1000;
    private static final int NOTE_ACTION_REQUEST_CODE = 1001;
    private static final int TRIP_TYPE_ACTION_REQUEST_CODE = 1002;

    @Override
    public void showHeader(int hintResId, int maxChars, String purpose, int eventType) {
        // eventType serves as the request code, so the editor's result returns to onActivityResult
        // under that code.
        Intent intent = EditNoteActivity.createIntent(this, hintResId, maxChars, purpose);
        startActivityForResult(intent, eventType);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The text stays null unless the editor returned RESULT_OK with a P_RESULT_TEXT extra, so
        // a cancelled edit is queued with null text.
        String results = null;
        if (resultCode == RESULT_OK && data != null && data.hasExtra("P_RESULT_TEXT")) {
            results = data.getStringExtra("P_RESULT_TEXT");
        }
        MvpAction action = new MvpAction(requestCode, resultCode, results);
        // Results are queued on the state instead of being applied in this method.
        getPresenter().state.pendingActions.add(action);
    }

    @Override
    public void showTripType(TripType currentTripType) {
        // Finds the index of the current type in tripTypes; BUSINESS selects 1, for example. A
        // null or unlisted type leaves index 0, PRIVATE, selected.
        int selected = 0;
        for (int i = 0; i < tripTypes.size(); i++) {
            TripType type = tripTypes.get(i);
            if (currentTripType == type) {
                selected = i;
            }
        }
        DialogHelper.showRadioDialog(this, R.string.tripDetailSelectTripTypeText, tripTypeLabels, selected, (selectedIndex) -> {
            TripDetailPresenter presenter = getPresenter();
            // The picked index maps back through tripTypes, whose order matches tripTypeLabels,
            // and goes to handleEdit under TRIP_TYPE_ACTION_REQUEST_CODE.
            presenter.handleEdit(TRIP_TYPE_ACTION_REQUEST_CODE, tripTypes.get(selectedIndex));
        }, null);
    }

    @Override
    public void showViewError(@NonNull DialogState request) {
        // Code -1 closes any open error dialog; any other code opens a new dialog that shows the
        // request's reason.
        if (request.code == -1) {
            if ((errorDialog != null) && (errorDialog.isShowing())) {
                errorDialog.dismiss();
            }
        } else {
            errorDialog = DialogHelper.showErrorDialog(this, request.reason,
                    () -> {
                        TripDetailPresenter presenter = getPresenter();
                        presenter.handleEdit(request.code, request.data);
                    },
                    () -> {
                        TripDetailPresenter presenter = getPresenter();
                        presenter.state.setDialogRequest(DialogState.EMPTY);
                    });
        }
    }

    @Override
    public void setPrevEnabled(boolean enable) {
        // true opens the progress dialog unless one is already showing; false dismisses it through
        // dismissSafely.
        if (enable) {
            if ((waitDialog == null) || (!waitDialog.isShowing())) {
                waitDialog = DialogHelper.showProgressDialog(this, R.string.tripDetailWaitDialogMessageText);
            }
        } else {
            DialogHelper.dismissSafely(waitDialog);
        }
    }

    @Override
    public ScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public void showEditableState() {
        // Opens the trip type picker for the current trip, going through the presenter's view
        // rather than this.
        TripDetailPresenter presenter = getPresenter();
        ((TripDetailView) presenter.getView()).showTripType(presenter.state.trip.tripType);
    }

    @Override
    public void showPurposeEditor(String value) {
        // Opens the note editor with the purpose headline and hint resources; the result returns
        // under request code 1000.
        TripDetailPresenter presenter = getPresenter();
        ((TripDetailView) presenter.getView()).showHeader(R.string.tripDetailEditPurposeHeadlineText, R.string.tripDetailEditPurposeHintText, value, EDIT_ACTION_REQUEST_CODE);
    }

    @Override
    public void showNoteEditor(String value) {
        // Same editor with the note resources; the result returns under request code 1001.
        TripDetailPresenter presenter = getPresenter();
        ((TripDetailView) presenter.getView()).showHeader(R.string.tripDetailEditNoteHeadlineText, R.string.tripDetailEditNoteHintText, value, NOTE_ACTION_REQUEST_CODE);
    }

    @Override
    public void showTripDetails() {
        // Opens the split screen for the state's trip, going through the presenter's view.
        TripDetailPresenter presenter = getPresenter();
        ((TripDetailView) presenter.getView()).showTrip(presenter.state.trip);
    }
}
