package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import android.view.View;

/**
 * Notifies the presenter when the text field gains focus
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
    private final MessageDetailFragment fragment;

    /**
     * Instantiates a new FocusChangeListener.
     */
    private FocusChangeListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates and returns a new FocusChangeListener.
     *
     * @param fragment instance of MessageDetailFragment
     */
    public static View.OnFocusChangeListener create(MessageDetailFragment fragment) {
        return new FocusChangeListener(fragment);
    }


    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {

        // Only gaining focus matters; losing focus does nothing. toggleLoading also triggers this
        // path through requestFocus.
        if (hasFocus) {

            final MessageDetailPresenter presenter = fragment.getPresenter();
            presenter.markNoMoreItems();

        }

    }

}
