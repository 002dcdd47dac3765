/*
 * Serves the messaging operations from the local database alone, minting random UUIDs for new
 * conversations and messages and writing them through DatabaseHelper. Each method first calls its
 * superclass counterpart, then takes the fleet and driver ids from the DriverMessages settings.
 * List loads return what is stored at once. For the first page only, they post a task on a Handler
 * 100 ms later that feeds bundled asset JSON or an empty item list through the same parse-and-save
 * path inside one transaction, then reports through the callback. Single-value lookups return
 * their result directly and post a null result to the callback.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.Context;
import android.os.Handler;

import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.ConversationCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationListCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationResultCallback;
import com.caltelix.drivermessages.android.callbacks.LongCallback;
import com.caltelix.drivermessages.android.callbacks.MessageCallback;
import com.caltelix.drivermessages.android.callbacks.MessageListCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;
import com.caltelix.drivermessages.android.model.Attachment;
import com.caltelix.drivermessages.android.model.Conversation;
import com.caltelix.drivermessages.android.model.ConversationPage;
import com.caltelix.drivermessages.android.model.ListResult;
import com.caltelix.drivermessages.android.model.Message2;
import com.caltelix.drivermessages.android.model.MessagePage;
import com.caltelix.drivermessages.android.model.Paging;
import com.caltelix.drivermessages.android.model.Sorting;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class OfflineRepository extends MessageRepository {

  /**
   * Creates a conversation from displayName with a fresh random id, saves it locally and reports
   * it through callback.onSuccess before returning; nothing is posted to a Handler here.
   */
  @Override
  public final void loadConversation(String displayName, final ConversationResultCallback callback, final Context context) throws DRMError {
    super.loadConversation(displayName, callback, context);
    final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
    final String driverId = DriverMessages.getInstance().getSettings().getDriverId();

    JSONObject json = JsonMapper.createConversationBody(displayName);
    try {
      json.put("conversationId", UUID.randomUUID().toString());
    } catch (JSONException e) {
      e.printStackTrace();
      callback.onError(new DRMError(ErrorCode.INTERNAL_ERROR));
    }
    Conversation conversation = JsonMapper.parseConversation(json);
    saveConversation(conversation, context, fleetId, driverId, true, true);
    callback.onSuccess(conversation);
  }

  /**
   * Builds the outgoing message as JSON with a random id, a DRIVER sender carrying the driver id
   * and the current time as sentTimestamp, then parses it back into a Message2. When parsing
   * yields null, nothing is stored and no callback fires.
   */
  @Override
  public final void sendMessage(String conversationId, String message, List<Attachment> attachments, final MessageCallback messageCallback, final Context context) throws DRMError {
    super.sendMessage(conversationId, message, attachments, messageCallback, context);
    final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
    final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
    JSONObject json = JsonMapper.createMessageBody(message);
    try {
      json.put("messageId", UUID.randomUUID().toString());
      json.put("sender", new JSONObject().put("type", "DRIVER").put("id", driverId));
      json.put("sentTimestamp", DateConverter.formatTimestamp(System.currentTimeMillis()));
    } catch (JSONException e) {
      e.printStackTrace();
      messageCallback.onError(new DRMError(ErrorCode.INTERNAL_ERROR));
    }

    Message2 msg = JsonMapper.parseMessage(json, conversationId, driverId);
    if (msg != null) {
      Conversation conversation = DatabaseHelper.getInstance(context).getConversation(conversationId);
      // The conversation's last-message preview is updated in memory first, so the save inside the
      // transaction persists it.
      conversation.lastMessageText = msg.text;
      conversation.lastMessageTimestamp = msg.timeCreated;

      // The conversation save, message write and draft update run in one transaction and are
      // committed together; the callback fires only after endTransaction.
      DatabaseHelper.getInstance(context).beginTransaction();

      DatabaseHelper.getInstance(context).saveConversation(conversation, fleetId, driverId);

      updateMessage(msg, context, driverId);
      DatabaseHelper.getInstance(context).updateDraftMessage(null, conversationId);

      DatabaseHelper.getInstance(context).markTransactionSuccessful();
      DatabaseHelper.getInstance(context).endTransaction();
      messageCallback.onSuccess(msg);
    }
  }

  /**
   * Returns the stored page at once with the driver's total count and sync time. Only a null
   * paging or page 0 schedules the delayed refresh, which seeds from conversations.json when
   * nothing is stored and otherwise processes an empty list.
   */
  @Override
  public final ConversationPage loadConversations(Paging paging, Sorting[] sorting, final ConversationListCallback callback, final Context context) throws DRMError {
    super.loadConversations(paging, sorting, callback, context);
    final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
    final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
    final List<Conversation> stored = fetchConversations(paging, sorting, context, fleetId, driverId);
    if (paging == null || paging.page == 0) {
      // new Handler() binds to the calling thread's Looper, so the task runs on that thread 100 ms
      // later, after this method has returned.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          JSONObject json;
          if (stored.isEmpty()) {
            json = AssetJsonLoader.loadJson(null, context);
          } else {
            try {
              // An empty items array keeps the save loop and comparison running with nothing to
              // add.
              json = new JSONObject("{\n" +
                  "  \"items\": [ ] }");
            } catch (JSONException e) {
              e.printStackTrace();
              json = null;
            }
          }

          List<Conversation> loaded = new LinkedList<>();

          boolean changed = false;
          final List<JSONObject> items = JsonMapper.parseItems(json);
          if (items != null) {
            // Every parsed item is saved, but only indexes below itemsPerPage count toward changed
            // and loaded. Example: itemsPerPage 10 with 25 items saves all 25, while loaded keeps
            // the non-null conversations among the first 10.
            DatabaseHelper.getInstance(context).beginTransaction();
            //save all conversations in local db
            for (int i = 0; i < items.size(); i++) {
              Conversation conversation = JsonMapper.parseConversation(items.get(i));
              if (conversation != null) {
                if (saveConversation(conversation, context, fleetId, driverId, false, false)) {
                  if (paging == null || i < paging.itemsPerPage) {
                    changed = true;
                  }
                }
                if (paging == null || i < paging.itemsPerPage) {
                  loaded.add(conversation);
                }
              }
            }
            // The driver sync stamp is touched inside the same transaction, and only when the item
            // list parsed.
            DatabaseHelper.getInstance(context).touchDriverSync(fleetId, driverId);
            DatabaseHelper.getInstance(context).markTransactionSuccessful();
            DatabaseHelper.getInstance(context).endTransaction();
          }

          boolean newConversation = false;
          // When no save reported a change, a loaded conversation whose id is absent from stored
          // still counts as new. Example: stored [a, b] and loaded [a, c] set newConversation
          // because of c.
          if (!changed) {
            for (Conversation conversation : loaded) {
              boolean isNew = true;
              for (Conversation stored : stored) {
                if (conversation.conversationId.equals(stored.conversationId)) {
                  isNew = false;
                  break;
                }
              }

              if (isNew) {
                newConversation = true;
                break;
              }
            }
          }

          // Stats are read again after the saves, so totalCount and syncTimestamp include them.
          ListResult stat = DatabaseHelper.getInstance(context).getDriverStats(fleetId, driverId);
          // The loaded page goes to the callback when something changed, a new id appeared or the
          // sizes differ; otherwise an empty list is reported with the fresh stats.
          if (changed || newConversation || loaded.size() != stored.size()) {
            callback.onSuccess(new ConversationPage(loaded, paging, stat.totalCount, stat.syncTimestamp));
          } else {
            callback.onSuccess(new ConversationPage(new LinkedList<Conversation>(), paging, stat.totalCount, stat.syncTimestamp));
          }
        }
      }, 100);
    }
    ListResult stat = DatabaseHelper.getInstance(context).getDriverStats(fleetId, driverId);
    return new ConversationPage(stored, paging, stat.totalCount, stat.syncTimestamp);
  }

  /**
   * Returns stored messages immediately. The first-page refresh loads messages_<id>.json only when
   * nothing is stored and the id is exactly four characters long; every other case processes an
   * empty item list.
   */
  @Override
  public final MessagePage loadMessages(final String conversationId, Paging paging, Sorting[] sorting, final MessageListCallback callback, final Context context) throws DRMError {
    super.loadMessages(conversationId, paging, sorting, callback, context);
    final List<Message2> stored = getMessages(conversationId, paging, sorting, context);
    final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
    if (paging == null || paging.page == 0) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          JSONObject json;
          if ((stored != null && !stored.isEmpty()) || conversationId.length() != 4) {
            try {
              json = new JSONObject("{\n" +
                  "  \"items\": [ ] }");
            } catch (JSONException e) {
              e.printStackTrace();
              json = null;
            }
          } else {
            // Settings must be a DefaultSettings instance here, or the cast throws
            // ClassCastException; a DRMError from initLifecycleStart is only printed.
            try {
              ((DefaultSettings) DriverMessages.getInstance().getSettings()).initLifecycleStart(System.currentTimeMillis(), context);
            } catch (DRMError e) {
              e.printStackTrace();
            }
            json = AssetJsonLoader.loadJson(conversationId, context);
          }

          boolean changed = false;
          List<JSONObject> items = JsonMapper.parseItems(json);

          // Unlike loadConversations, the transaction opens even when items is null, so
          // touchConversationSync runs in that case too.
          DatabaseHelper.getInstance(context).beginTransaction();
          if (items != null) {
            for (int i = 0; i < items.size(); i++) {
              final Message2 message = JsonMapper.parseMessage(items.get(i), conversationId, driverId);
              if (message != null) {
                if (updateMessage(message, context, driverId)) {
                  changed = true;
                }
              }
            }
          }
          DatabaseHelper.getInstance(context).touchConversationSync(conversationId);
          DatabaseHelper.getInstance(context).markTransactionSuccessful();
          DatabaseHelper.getInstance(context).endTransaction();

          ListResult stat = DatabaseHelper.getInstance(context).getConversationStats(conversationId);

          // A change re-queries the page so the callback sees the merged rows in the requested
          // order; otherwise it gets an empty list.
          if (changed) {
            callback.onSuccess(new MessagePage(getMessages(conversationId, paging, sorting, context), paging, stat.totalCount, stat.syncTimestamp));
          } else {
            callback.onSuccess(new MessagePage(new LinkedList<Message2>(), paging, stat.totalCount, stat.syncTimestamp));
          }
        }
      }, 100);
    }
    ListResult stat = DatabaseHelper.getInstance(context).getConversationStats(conversationId);
    return new MessagePage(stored, paging, stat.totalCount, stat.syncTimestamp);
  }

  /**
   * Returns the new-message count read synchronously; the callback only receives null 100 ms
   * later.
   */
  @Override
  public final long getMessageCount(final LongCallback callback, Context context) throws DRMError {
    super.getMessageCount(callback, context);
    final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
    final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
    final long messages = DatabaseHelper.getInstance(context).getNewMessageCount(fleetId, driverId);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(null);
      }
    }, 100);
    return messages;
  }

  /**
   * Returns the stored conversation directly; the callback only receives null 100 ms later.
   */
  @Override
  public final Conversation getConversation(String conversationId, final ConversationCallback callback, Context context) throws DRMError {
    super.getConversation(conversationId, callback, context);
    final Conversation conversation = DatabaseHelper.getInstance(context).getConversation(conversationId);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(null);
      }
    }, 100);
    return conversation;
  }
}
