/*
 * Hosts a debug fragment inside an MVP activity. The presenter is built on the Android main-thread
 * scheduler, and onCreate inflates the layout, binds views and puts the fragment into
 * main_content. The app component injects the two manager fields.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug.fragment.WebserviceDebugFragment;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class WebserviceDebugActivity extends GenericActivity<WebserviceDebugPresenter, WebserviceDebugView> implements WebserviceDebugView {


    /**
     * Created along with the activity, so a recreated activity places a fresh fragment into the
     * container.
     */
    WebserviceDebugFragment fragment = new WebserviceDebugFragment();

    @Inject
    ApiProvider manager;
    @Inject
    UserManager serviceManager;

    @NonNull
    @Override
    public WebserviceDebugPresenter providePresenter() {
        return new WebserviceDebugPresenter(AndroidSchedulers.mainThread());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webservice_debug);
        ButterKnife.bind(this);
        // replace is used rather than add, so any fragment already in main_content is removed
        // before this one is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    @Override
    @NonNull
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.DIAGNOSIS;
    }

    @Override
    public final void initComponent(@NonNull AppComponent appComponent2) {
        // Dagger fills manager and serviceManager through this call; until it runs, both fields
        // hold null.
        appComponent2.injectWebserviceDebugActivity(this);
    }

}
