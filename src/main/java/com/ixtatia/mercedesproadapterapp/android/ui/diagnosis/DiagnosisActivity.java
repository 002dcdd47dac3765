/*
 * Shows live diagnosis values in a list. The presenter pushes each value through updateValue,
 * which either rewrites the matching row in place or appends a new one. The list adapter holds the
 * rows. The presenter reads its data through the injected SessionManager, so injection must run
 * before the presenter is created.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import javax.inject.Inject;

import net.grandcentrix.thirtyinch.TiPresenter;

public class DiagnosisActivity extends GenericActivity implements DiagnosisView {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @Inject SessionManager vehicleManager;
    DiagnosisAdapter adapter = new DiagnosisAdapter();

    /**
     * Building the presenter reads diagnostics at once through vehicleManager, so initComponent
     * must already have injected it; a null manager fails here.
     */
    @NonNull @Override public TiPresenter providePresenter() {
        return new DiagnosisPresenter(rx.android.schedulers.AndroidSchedulers.mainThread(), vehicleManager);
    }

    @NonNull @Override public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);
        setTitle(R.string.dashboardMenuDiagnosis);

        ButterKnife.bind(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, frequent in-place changes and inserts redraw without animation.
        recyclerView.setItemAnimator(null);
    }

    @Override public final void initComponent(AppComponent delegator) {
        delegator.injectDiagnosisActivity(this);
    }

    /**
     * Finds the row by dataId with a linear scan and copies timestamp, unit and value into it. An
     * unknown dataId appends the passed instance itself, not a copy. With rows A and B, an update
     * for B refreshes index 1, and a value C is added at index 2.
     */
    @Override public final void updateValue(final String dataId, final DiagnosisValue diagnosisValue) {
        boolean updated = false;

        for (int i = 0; i < adapter.items.size(); i++) {
            final DiagnosisValue old = adapter.items.get(i);
            if (old.dataId.equals(dataId)) {
                old.timestamp = diagnosisValue.timestamp;
                old.unit = diagnosisValue.unit;
                old.value = diagnosisValue.value;
                updated = true;
                adapter.notifyItemChanged(i);
                break;
            }
        }

        if (!updated) {
            adapter.items.add(diagnosisValue);
            adapter.notifyItemInserted(adapter.items.size() - 1);
        }
    }
}
