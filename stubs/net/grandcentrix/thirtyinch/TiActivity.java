// Stand-in for ThirtyInch's TiActivity (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that is the view of its presenter: the presenter is made once through
 * {@link #providePresenter()} in onCreate, gets this activity as view from onStart to onStop and
 * is destroyed with the screen (kept across a configuration change when its configuration says
 * so).
 */
public abstract class TiActivity<P extends TiPresenter<V>, V extends TiView> extends AppCompatActivity {

    private static final String SAVED_PRESENTER_ID = "net.grandcentrix.thirtyinch.presenter_id";

    private P presenter;
    private String presenterId;

    @NonNull
    public abstract P providePresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterId = savedInstanceState.getString(SAVED_PRESENTER_ID);
            presenter = (P) PresenterSavior.recover(presenterId);
        }
        if (presenter == null) {
            presenter = providePresenter();
            presenterId = PresenterSavior.newId(this);
        }
        presenter.create();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();
        presenter.attachView((V) this);
    }

    @Override
    protected void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_PRESENTER_ID, presenterId);
    }

    @Override
    protected void onDestroy() {
        final TiConfiguration config = presenter.getConfig();
        if (!isFinishing() && isChangingConfigurations() && config.retainPresenter
                && config.useStaticSaviorToRetain) {
            PresenterSavior.keep(presenterId, presenter);
        } else {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
