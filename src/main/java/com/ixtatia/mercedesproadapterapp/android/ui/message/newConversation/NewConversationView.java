/*
 * Calls the presenter makes on the new-conversation screen. All but fillInputs are marked to run
 * on the main thread. showProgress and setSubmitEnabled also carry DistinctUntilChanged, so a
 * repeat with the same argument as the last call is skipped.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.newConversation;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

interface NewConversationView extends TiView {

    void fillInputs(@Nullable String subject, @Nullable String message);

    @CallOnMainThread
    void bindListeners();

    @CallOnMainThread
    void showSubjectEmptyError();

    @CallOnMainThread
    void showMessageEmptyError();

    @CallOnMainThread
    void showError(@StringRes int messageRes);

    @CallOnMainThread
    @DistinctUntilChanged
    void showProgress(boolean show);

    @CallOnMainThread
    @DistinctUntilChanged
    void setSubmitEnabled(boolean enabled);

    @CallOnMainThread
    void onConversationCreated(ConversationVO conversation, String unsentMessage);

    @CallOnMainThread
    void setBusy(boolean value);
}
