/*
 * Declares what the conversation list screen offers its presenter: adding or replacing
 * conversation rows, switching between loading, paging, refresh, error, offline and empty states,
 * reloading, and opening a new conversation. As a ThirtyInch TiView it is driven by a presenter,
 * which relies on the @CallOnMainThread marks to run calls on the Android main thread.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

/**
 * View contract for the conversation list. Every method except onConversationsLoaded is
 * marked to run on the main thread.
 */
public interface ConversationView extends TiView {

    @CallOnMainThread
    void addConversation(ConversationVO conversation);

    @CallOnMainThread
    void addConversations(List<ConversationVO> conversations);

    @CallOnMainThread
    void showConversations(List<ConversationVO> entries);

    /**
     * Lacking the mark, this call runs on whatever thread the presenter uses.
     */
    void onConversationsLoaded();

    @CallOnMainThread
    void showLoading();

    @CallOnMainThread
    void showPagingProgress(boolean loading);

    @CallOnMainThread
    void showRefreshing(boolean isRefreshing);

    @CallOnMainThread
    void showError();

    @CallOnMainThread
    void showOfflineState();

    @CallOnMainThread
    void showEmptyState();

    @CallOnMainThread
    void hidePagingLoader();

    @CallOnMainThread
    void reloadConversations();

    @CallOnMainThread
    void openNewConversation();

    @CallOnMainThread
    void hideRefreshIndicator();
}
