// Stand-in for ThirtyInch's TiFragment (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Fragment that is the view of its presenter: the presenter is made once through
 * {@link #providePresenter()} in onCreate, gets this fragment as view from onStart to onStop and
 * is destroyed with the fragment (kept across a configuration change of its activity when its
 * configuration says so); a fragment instance that is added again after that gets a new presenter.
 */
public abstract class TiFragment<P extends TiPresenter<V>, V extends TiView> extends Fragment {

    private static final String SAVED_PRESENTER_ID = "net.grandcentrix.thirtyinch.fragment_presenter_id";

    private P presenter;
    private String presenterId;
    /** The presenter went with this fragment's onDestroy: a fragment added again gets a new one. */
    private boolean presenterDestroyed;

    @NonNull
    public abstract P providePresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterId = savedInstanceState.getString(SAVED_PRESENTER_ID);
            presenter = (P) PresenterSavior.recover(presenterId);
        }
        if (presenter == null || presenterDestroyed) {
            presenter = providePresenter();
            presenterId = PresenterSavior.newId(this);
            presenterDestroyed = false;
        }
        presenter.create();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStart() {
        super.onStart();
        presenter.attachView((V) this);
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_PRESENTER_ID, presenterId);
    }

    @Override
    public void onDestroy() {
        final TiConfiguration config = presenter.getConfig();
        if (getActivity() != null && getActivity().isChangingConfigurations()
                && config.retainPresenter && config.useStaticSaviorToRetain) {
            PresenterSavior.keep(presenterId, presenter);
        } else {
            presenter.destroy();
            presenterDestroyed = true;
        }
        super.onDestroy();
    }
}
