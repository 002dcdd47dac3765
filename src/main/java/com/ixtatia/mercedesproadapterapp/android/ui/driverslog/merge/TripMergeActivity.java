/*
 * Screen that previews a merge of several trips: the merged result sits in one row at the top and
 * the original trips in a list below, with confirm and cancel controls in the toolbar. The trips
 * arrive in the launching intent and are handed to TripMergePresenter, which renders through the
 * TripMergeView methods this activity implements. Confirm asks the presenter to merge the model's
 * split trips. The outcome returns as closeView (RESULT_OK), onMergeFailed (a custom result code),
 * or an error dialog offering retry or finish.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.merge;

import android.app.Activity;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter.TripRecyclerAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder.TripListStickyViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * activity to show merged trips
 */
public class TripMergeActivity extends GenericActivity<TripMergePresenter, TripMergeView> implements TripMergeView {

	public static final String PARAM_TRIPS = "PARAM_TRIPS";

	@BindView(R.id.toolbar_top)
	Toolbar toolbarTop;

	@BindView(R.id.toolbarTitleTextView)
	TextView actionBarTitle;

	@BindView(R.id.root_layout)
	ViewGroup rootLayout;

	@BindView(R.id.main_content)
	ScrollView scrollView;

	@Inject
	UserSettings userSettings;

	@BindView(R.id.multi_trip)
	ViewGroup mergedTripPreview;

	@BindView(R.id.layout_splitted_trips)
	ViewGroup splittedTripsLayout;

	@BindView(R.id.splitted_trips_section_headline)
	TextView splitTripsSectionHeader;

	@BindView(R.id.splitted_trip_recycler_view)
	RecyclerView singleTripRecyclerView;

	private TripListStickyViewHolder tripListViewHolder;

	private Dialog messageDialog = null;
	private Dialog waitDialog;

	@Override
	@NonNull
	public TripMergePresenter providePresenter() {
		// Expects an intent built by createIntent, since the trip list is read from its extras
		// under PARAM_TRIPS.
		final Intent intent = getIntent();
		final Bundle param = intent.getExtras();
		final ArrayList<TripVO> trips = param.getParcelableArrayList(PARAM_TRIPS);
		AppComponent appComponent = DVFAApplication.getComponent(this);
		// The default note text is resolved here from resources, because the presenter uses it
		// both for the merged preview and for the real merge.
		return new TripMergePresenter(AndroidSchedulers.mainThread(), trips, appComponent.getTripManager(),
				getString(R.string.tripListDefaultMergeNoteAndPurposeText));
	}

	/**
	 * Callers should start the activity through this intent so that providePresenter finds the
	 * trip list under PARAM_TRIPS.
	 */
	public static Intent createIntent(final Context context, final ArrayList<TripVO> trips) {
		final Intent intent = new Intent(context, TripMergeActivity.class);
		intent.putParcelableArrayListExtra(PARAM_TRIPS, trips);
		return intent;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cancelled is the default result, so leaving by back, home or the cancel control reports
		// cancellation. Only closeView or onMergeFailed replace it.
		setResult(Activity.RESULT_CANCELED);

		setContentView(R.layout.activity_trip_merge);

		ButterKnife.bind(this);

		// hide arrow on merged trip
		mergedTripPreview.findViewById(R.id.arrow).setVisibility(View.GONE);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		singleTripRecyclerView.setLayoutManager(layoutManager);

		// The sticky row holder draws into the bound merged-trip preview layout, and
		// showMergedTrip later fills it through bind. The plate is hidden in this preview.
		tripListViewHolder = new TripListStickyViewHolder(this, mergedTripPreview, null, null, true);
		tripListViewHolder.plateHidden = true;

		setSupportActionBar(toolbarTop);
		final ActionBar actionbar = getSupportActionBar();

		// The home button and the built-in title are off; the headline goes into the custom title
		// TextView, and the toolbar buttons carry the actions.
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setHomeButtonEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		final String title = getString(R.string.tripListMergeTripsHeadline);
		actionBarTitle.setText(title);
		bindToolbarButtons();
	}

	@OnClick
	void onConfirmClicked() {
		final TripMergePresenter presenter = getPresenter();
		// Merges the trips held in the model, which are the same list received in the intent.
		presenter.mergeTrips(presenter.model.splitTrips);
	}

	@OnClick
	void onBackClicked() {
		((TripMergeView) getPresenter().getView()).finish();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				break;
			default:
		}
		// Returns true for every item, so no menu selection is passed on to further handlers.
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// Each way of leaving the screen goes through here, so each exit uses the fade animation.
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
	}

	@Override
	@NonNull
	public AppStateManager.ActivityType getActivityType() {
		return AppStateManager.ActivityType.REGULAR;
	}

	@Override
	public void initComponent(@NonNull AppComponent component) {
		component.injectTripMergeActivity(this);
	}

	@Override
	public void showDialogState(@NonNull DialogState dialogState) {
		// -1 means there is no error to show
		if (dialogState.code == -1) {
			// Code -1 closes an error dialog that is still open, so clearing the model's dialog
			// state also removes it from the screen.
			if ((messageDialog != null) && (messageDialog.isShowing())) {
				messageDialog.dismiss();
			}
		} else {
			// The first callback retries the same merge on the model's trips; the second one
			// finishes the screen.
			messageDialog = DialogHelper.showErrorDialog(this,
					dialogState.reason,
					() -> {
						final TripMergePresenter presenter = getPresenter();
						presenter.mergeTrips(presenter.model.splitTrips);
					},
					() -> ((TripMergeView) getPresenter().getView()).finish());
		}
	}

	@Override
	public void showWaitDialog(final boolean on) {
		if (on) {
			// A new progress dialog is opened only when none is showing, so repeated on calls do
			// not stack dialogs.
			if ((waitDialog == null) || (!waitDialog.isShowing())) {
				waitDialog = DialogHelper.showProgressDialog(this, R.string.tripDetailWaitDialogMessageText);
			}
		} else {
			DialogHelper.dismissSafely(waitDialog);
		}
	}

	@Override
	public void showMergedTrip(final TripVO trip) {
		// The trip is wrapped in a list row model and formatted with the current time, locale and
		// the user's unit system before the holder binds it.
		final DriversLogModelTrip vo = new DriversLogModelTrip(trip);

		// Same dividerVisibility value as each split row in showSplitTrips.
		vo.dividerVisibility = View.GONE;

		TripListStickyViewHolder.formatTrip(this, Calendar.getInstance(), vo, LocaleUtils.getLocale(this),
				userSettings.getUnitSystem());

		tripListViewHolder.bind(vo);
	}

	@Override
	public void showSplitTrips(final ArrayList<TripVO> trips) {
		// A null list leaves the recycler view untouched.
		if (trips != null) {
			DriversLogModelTrip tvo;
			singleTripRecyclerView.setVisibility(View.VISIBLE);
			// The capacity covers the trips only, while the loop also adds separators; the list
			// grows as needed.
			final ArrayList<DriversLogModelTrip> tripsToShow = new ArrayList<>(trips.size());
			for (int i = 0; i < trips.size(); i++) {
				tvo = new DriversLogModelTrip(trips.get(i));
				tvo.dividerVisibility = View.GONE;
				tripsToShow.add(tvo);
				// A null entry is added between neighbouring trips but not after the last one.
				// Three trips give five entries: trip, null, trip, null, trip.
				if (i + 1 < trips.size()) {
					// separator
					tripsToShow.add(null);
				}
			}

			TripListStickyViewHolder.formatTrips(this, tripsToShow, userSettings);
			TripRecyclerAdapter tripRecyclerAdapter = new TripRecyclerAdapter(this, tripsToShow);
			// The adapter's rows are marked selectable before it is attached.
			tripRecyclerAdapter.selectable = true;
			singleTripRecyclerView.setAdapter(tripRecyclerAdapter);
		}
	}

	@Override
	public void closeView() {
		// Called through MergeSucceededAction; the result must be set before finish for the caller
		// to receive it.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onMergeFailed() {
		// Called through MergeFailedAction. The custom result code lets the caller tell a failed
		// merge apart from OK and from cancel.
		setResult(200010);
		finish();
	}
}
