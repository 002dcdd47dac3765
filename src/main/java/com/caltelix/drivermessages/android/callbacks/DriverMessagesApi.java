package com.caltelix.drivermessages.android.callbacks;

import android.content.Context;

import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.model.Attachment;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.ConversationPage;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.MessagePage;
import com.caltelix.drivermessages.android.model.MessageStatus;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.Sorting;

import java.util.List;

/**
 * API for the Driver Messages backend
 */
public interface DriverMessagesApi {

    /**
     * Loads a page of all conversations according to a given filtering.
     *
     * @param paging   Paging information for retrieving this resource.
     * @param sorting  Sorting information for retrieving this resource.
     * @param callback Callback holding the page of conversations.
     * @throws DRMError エラーが発生した場合
     */
    ConversationPage loadConversations(Paging paging, Sorting[] sorting, ConversationListCallback callback, Context ctx) throws DRMError;

    /**
     * Loads a single conversation,
     *
     * @param conversationId Unique identifier of an existing conversation.
     * @param callback       Callback holding the loaded conversation.
     * @throws DRMError エラーが発生した場合
     */
    Conversation getConversation(String conversationId, ConversationCallback callback, Context ctx) throws DRMError;

    /**
     * Update the draft message text of an existing conversation.
     *
     * @param text           送信するメッセージのテキスト
     * @param attachments    (Optional) Attached address information. Could be null!
     * @param conversationId （必須） Unique identifier of an existing conversation.
     * @throws DRMError エラーが発生した場合
     */
    boolean updateDraft(String text, List<Attachment> attachments, String conversationId, Context ctx) throws DRMError;

    /**
     * Load the given conversation from the Driver Messages Backend.
     *
     * @param conversationId Identifier of the conversation to load.
     * @param callback       Callback holding the loaded conversation.
     * @throws DRMError エラーが発生した場合
     */
    void loadConversation(String conversationId, ConversationResultCallback callback, Context ctx) throws DRMError;

    /**
     * Loads a page of messages with given paging and sorting.
     *
     * @param conversationId （必須） ID of the conversation to get messages from
     * @param paging         （必須） Paging information for retrieving this resource.
     * @param sorting        (Required) Sorting information for retrieving this resource.
     * @param callback       (Required) Callback holding the page of messages.
     * @throws DRMError エラーが発生した場合
     */
    MessagePage loadMessages(String conversationId, Paging paging, Sorting[] sorting, MessageListCallback callback, Context ctx) throws DRMError;

    /**
     * Sending a new message within an existing conversation.
     *
     * @param conversationId （必須） ID of the conversation to post this message in.
     * @param text           (Required) The actual message text.
     * @param attachments    (Optional) Attached address information.
     * @param callback       (Required) Callback holding the result of the operation.
     * @throws DRMError エラーが発生した場合
     */
    void sendMessage(String conversationId, String text, List<Attachment> attachments, MessageCallback callback, Context ctx) throws DRMError;

    /**
     * Sets the state of a stored message of a conversation; READ is the only state accepted.
     *
     * @param state          チャットメッセージの状態; only READ
     * @param messageId      Identifier of the stored message.
     * @param conversationId Identifier of the conversation the message belongs to.
     * @param ctx            アプリケーションコンテキスト
     * @return the message with its new state
     * @throws DRMError エラーが発生した場合
     */
    Message2 createMessage(MessageStatus state, String messageId, String conversationId, Context ctx) throws DRMError;

    /**
     * Reads the draft conversation subject stored for the current fleet and driver.
     *
     * @param context Context of the local database
     * @return the stored draft subject, or null when none is stored
     * @throws DRMError Required parameter missing or invalid
     */
    String getDraftConversationSubject(Context context) throws DRMError;

    /**
     * Stores the draft conversation subject for the current fleet and driver.
     *
     * @param subject 保存する下書きの件名
     * @param ctx     アプリケーションコンテキスト
     * @return whether the subject was written
     * @throws DRMError エラーが発生した場合
     */
    boolean saveDraftConversationSubject(String subject, Context ctx) throws DRMError;

    /**
     * ドライバーの未読メッセージ数を取得します。
     *
     * @param ctx      アプリケーションコンテキスト
     * @param callback 未読メッセージ数を受け取るコールバック
     * @throws DRMError エラーが発生した場合
     */
    long getMessageCount(LongCallback callback, Context ctx) throws DRMError;
}
