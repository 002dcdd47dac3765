/*
 * Contract for message and conversation storage, returned as RxJava 1 Observables. It covers
 * fetching and paging messages, creating and adding messages, saving drafts, looking up and
 * deleting conversations by key, and counting unread messages. The fetch methods take a single
 * PageDetectorVO, and the observe methods take a stream of them. getCurrentUserId and clear are
 * the only members that return directly.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.DraftConversationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.paging.PageDetectorVO;
import com.caltelix.drivermessages.android.model.Attachment;
import com.caltelix.drivermessages.android.model.MessageStatus;

import java.util.List;

import rx.Observable;

public interface MessageRepository {
    Observable<List<MessageVO>> fetchMessages(String conversationId);
    Observable<List<MessageVO>> fetchMessagesSince(String conversationId, PageDetectorVO pageDetector);

    /**
     * attachments is marked non-null, so pass an empty list when there are none.
     */
    Observable<MessageVO> createMessage(String toId, String subject, @NonNull List<Attachment> attachments);
    Observable<MessageVO> addMessage(ConversationVO conversationVO, String subject, MessageStatus messageStatus);
    Observable<Boolean> updateConversationMembers(@NonNull ConversationVO conversationVO, @Nullable String conversationSubject, @NonNull List<Attachment> attachments);
    Observable<Boolean> saveDraft(@NonNull DraftConversationVO draftConversationVO);

    /**
     * Produces the key that getConversation and deleteConversation expect.
     */
    Observable<String> getConversationKey(@NonNull ConversationVO conversation);
    Observable<ConversationVO> getConversation(final String conversationKey);
    /**
     * The NonNull annotation marks the returned Observable itself as never null; the annotation
     * documents this but does not enforce it.
     */
    @NonNull
    Observable<DraftConversationVO> getConversationStatus();
    Observable<ConversationVO> deleteConversation(final String conversationKey);

    Observable<List<ConversationVO>> observeConversations(Observable<PageDetectorVO> pageDetector);
    Observable<List<ConversationVO>> fetchConversations(PageDetectorVO pageDetector);
    Observable<List<MessageVO>> observeMessages(Observable<PageDetectorVO> pageDetector, String conversationId);
    Observable<Long> countUnreadMessages();

    String getCurrentUserId();

    void clear();
}
