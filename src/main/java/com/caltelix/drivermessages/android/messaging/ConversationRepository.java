/*
 * Keeps a driver's conversations and messages in a local SQLCipher database in step with a REST
 * backend. Each public method runs its superclass version first and reads the fleet and driver ids
 * from the global settings. Where it returns a value, it answers at once from the database, then
 * starts a BackendTask whose onResponse writes fresh data into the database and reports through
 * the caller's callback. syncConversations and syncMessagesForConversation fetch incrementally:
 * the newest stored timestamp becomes a "gt" filter, and results come back through SyncCallback.
 * Parsing a conversation that has new messages starts a message sync for it.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.Context;

import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.callbacks.ConversationCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationListCallback;
import com.caltelix.drivermessages.android.callbacks.ConversationResultCallback;
import com.caltelix.drivermessages.android.callbacks.ErrorCallback;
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

/**
 * Each override calls the superclass method before anything else, so whatever that method checks
 * or throws happens before any database or network work starts.
 */
final class ConversationRepository extends MessageRepository {
	
	@Override
	public void loadConversation(final String conversationId, final ConversationResultCallback callback, final Context context) throws DRMError {
		super.loadConversation(conversationId, callback, context);
		
		// Unlike the other endpoints, this URL is fleet-scoped rather than driver-scoped, and the
		// conversation id goes in the posted body instead of the path.
		final String scriptUrl = JsonMapper.getBaseUrl() + "/fleets/" + DriverMessages.getInstance().getSettings().getFleetId() + "/conversations";
		JSONObject postData = JsonMapper.createConversationBody(conversationId);

		// Both headers use the conversation v1 media type because this request sends a JSON body
		// and expects one back.
		final Map additionalHeaders = new HashMap();
		additionalHeaders.put("Content-Type", "application/vnd.com.wirelesscar.messaginggateway.conversation.v1+json");
		additionalHeaders.put("Accept", "application/vnd.com.wirelesscar.messaginggateway.conversation.v1+json");

		// The ids are captured as finals so the anonymous task can still use them when its
		// response arrives.
		final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
		final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
		BackendTask task = new BackendTask(callback, postData, additionalHeaders) {
			@Override
			protected void onResponse(JSONObject response) {
				
				// Besides parsing, this may start a message sync when the conversation reports new
				// messages for the driver.
				Conversation resultItem = parseConversation(response, fleetId, driverId, context);
				if (resultItem != null) {
					// The boolean result of saveConversation is ignored here, so success is
					// reported whenever parsing produced a conversation.
					saveConversation(resultItem, context, fleetId, driverId, true, true);
					callback.onSuccess(resultItem);
				} else {
					// A response that does not parse becomes INTERNAL_ERROR, whereas
					// getConversation reports the same case as a null success.
					callback.onError(new DRMError(ErrorCode.INTERNAL_ERROR));
				}
			}
        };
        // The method returns void, so the result reaches the caller only through callback.
        task.execute(scriptUrl);
	}

	@Override
	public void sendMessage(final String conversationId, final String body, final List<Attachment> attachments, final MessageCallback callback, final Context context) throws DRMError {
		super.sendMessage(conversationId, body, attachments, callback, context);
		
		final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
		final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
		final String scriptUrl = JsonMapper.getBaseUrl() + "/fleets/" + fleetId + "/drivers/" + driverId
				+ "/conversations/" + conversationId + "/message";

		// Only the text body goes into the posted JSON.
		JSONObject postData = JsonMapper.createMessageBody(body);
		
		final Map additionalHeaders = new HashMap();
		additionalHeaders.put("Content-Type", "application/vnd.com.wirelesscar.messaginggateway.message.v1+json");
		additionalHeaders.put("Accept", "application/vnd.com.wirelesscar.messaginggateway.message.v1+json");

		BackendTask task = new BackendTask(callback, postData, additionalHeaders) {
			@Override
			protected void onResponse(JSONObject response) {
				// The parsed message is tagged with this conversation and driver so updateMessage
				// can store it against them.
				Message2 message = JsonMapper.parseMessage(response, conversationId, driverId);
				if (message != null) {
					// Storing the sent message and clearing the conversation's draft share one
					// transaction, marked successful before it ends, so they commit together.
					DatabaseHelper.getInstance(context).beginTransaction();
					updateMessage(message, context, driverId);
					DatabaseHelper.getInstance(context).updateDraftMessage(null, conversationId);
					DatabaseHelper.getInstance(context).markTransactionSuccessful();
					DatabaseHelper.getInstance(context).endTransaction();
				}
				// Reached even when parsing failed, so the callback can receive a null message.
				callback.onSuccess(message);
			}
		};
		task.execute(scriptUrl);
	}

	@Override
	public ConversationPage loadConversations(final Paging paging, final Sorting[] sortings, final ConversationListCallback callback, final Context context) throws DRMError {
		super.loadConversations(paging, sortings, callback, context);
		
		final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
        final String driverId = DriverMessages.getInstance().getSettings().getDriverId();

        // The page is read from the local cache first and is what this method returns, whatever
        // the sync later finds.
        List<Conversation> result = fetchConversations(paging, sortings, context, fleetId, driverId);
        // Only the first page, or a call without paging, triggers a backend sync; later pages come
        // from the cache alone.
        if (paging == null || paging.page == 0) {
            syncConversations(fleetId, driverId, context, new SyncCallback(callback) {
				@Override
				void onSynced(boolean changes) {
					ListResult stats = DatabaseHelper.getInstance(context).getDriverStats(fleetId, driverId);
					// With no changes the callback gets an empty list plus current stats, so an
					// empty list there means nothing new arrived since the returned page, not that
					// the driver has no conversations.
					if (!changes) {
			        	((ConversationListCallback) callback).onSuccess(new ConversationPage(new LinkedList<Conversation>(), paging, stats.totalCount, stats.syncTimestamp));
			        } else {
			        	// After changes the same page is read again, so the callback's list
			        	// replaces the one returned synchronously.
			        	List<Conversation> list = fetchConversations(paging, sortings, context, fleetId, driverId);
			        	((ConversationListCallback) callback).onSuccess(new ConversationPage(list, paging, stats.totalCount, stats.syncTimestamp));
			        }
				}
			});
        }
        // Totals and sync timestamp are read from the database at return time and pair with the
        // cached list.
        ListResult stats = DatabaseHelper.getInstance(context).getDriverStats(fleetId, driverId);
        return new ConversationPage(result, paging, stats.totalCount, stats.syncTimestamp);
	}

	@Override
	public MessagePage loadMessages(final String conversationId, final Paging paging, final Sorting[] sortings, final MessageListCallback callback, final Context context) throws DRMError {
		super.loadMessages(conversationId, paging, sortings, callback, context);
		
        // Cached messages for the requested page form the synchronous return value.
        List<Message2> result = getMessages(conversationId, paging, sortings, context);
        final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
        final String driverId = DriverMessages.getInstance().getSettings().getDriverId();

        // As with conversations, only the first page refreshes from the backend.
        if (paging == null || paging.page == 0) {
	        syncMessagesForConversation(conversationId, fleetId, driverId, context, new SyncCallback(callback) {
				@Override
				void onSynced(boolean changes) {
					// Stats come from the conversation's own counters, which touchConversationSync
					// updates during the sync.
					ListResult stats = DatabaseHelper.getInstance(context).getConversationStats(conversationId);
					if (!changes) {
			        	((MessageListCallback) callback).onSuccess(new MessagePage(new LinkedList<Message2>(), paging, stats.totalCount, stats.syncTimestamp));
			        } else {
			        	List<Message2> list = getMessages(conversationId, paging, sortings, context);
			        	((MessageListCallback) callback).onSuccess(new MessagePage(list, paging, stats.totalCount, stats.syncTimestamp));
			        }
				}
			});
        }
        ListResult stats = DatabaseHelper.getInstance(context).getConversationStats(conversationId);
	    return new MessagePage(result, paging, stats.totalCount, stats.syncTimestamp);
	}
	
	@Override
	public long getMessageCount(final LongCallback callback, final Context context) throws DRMError {
		super.getMessageCount(callback, context);
		
		final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
		final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
        // The count comes from the cache and is returned at once; the sync below can later report
        // a newer value.
        long result = DatabaseHelper.getInstance(context).getNewMessageCount(fleetId, driverId);
        
        // Unlike the list methods, this syncs on every call because there is no paging.
        syncConversations(fleetId, driverId, context, new SyncCallback(callback) {
			@Override
			void onSynced(boolean changes) {
				// The callback gets a recount after changes and a null Long otherwise, so null
				// means the returned count still holds.
				if (changes) {
					((LongCallback) callback).onSuccess(Long.valueOf(DatabaseHelper.getInstance(context).getNewMessageCount(fleetId, driverId)));
				} else {
					((LongCallback) callback).onSuccess((Long)null);
				}
			}
		});
		
        return result;
	}

	@Override
	public Conversation getConversation(final String conversationId, final ConversationCallback callback,
			final Context context) throws DRMError {
		super.getConversation(conversationId, callback, context);
		
		final String fleetId = DriverMessages.getInstance().getSettings().getFleetId();
        final String driverId = DriverMessages.getInstance().getSettings().getDriverId();
        
        // The cached conversation is returned immediately; the request below only refreshes it.
        Conversation result = DatabaseHelper.getInstance(context).getConversation(conversationId);        
        
        // Sync conversation
        final String conversationUrl = JsonMapper.getBaseUrl() + "/fleets/" + fleetId + "/drivers/" + driverId
                + "/conversations/" + conversationId;

        final Map additionalHeaders = new HashMap();
        additionalHeaders.put("Accept", "application/vnd.com.wirelesscar.messaginggateway.conversation.v1+json");
        
        // This constructor takes no body, and only an Accept header is set, since the request only
        // reads.
        BackendTask task = new BackendTask(callback, additionalHeaders) {
            @Override
            protected void onResponse(JSONObject response) {
            	Conversation resultItem = parseConversation(response, fleetId, driverId, context);
                if (resultItem != null) {
                	// When saveConversation reports that nothing changed, the callback receives
                	// null so the caller keeps the cached copy; a response that does not parse
                	// also yields null.
                	if (!saveConversation(resultItem, context, fleetId, driverId, true, false)) {
                		callback.onSuccess((Conversation) null);
                	} else {
                		callback.onSuccess(resultItem);
                	}
                } else {
                	callback.onSuccess((Conversation) null);
                }
            }
        };
        task.execute(conversationUrl);
        
        return result;
	}
	
	/**
	 * Wraps JsonMapper.parseConversation and, when countNewMessagesForDriver is above zero, starts
	 * a message sync with a null callback, so that sync's results and errors are dropped.
	 */
	private Conversation parseConversation(JSONObject response, String fleetId, String driverId, Context context) {
		Conversation resultItem = JsonMapper.parseConversation(response);
		if (resultItem != null && resultItem.countNewMessagesForDriver > 0) {
			syncMessagesForConversation(resultItem.conversationId, fleetId, driverId, context, null);
		}
		return resultItem;
	}
	
	private void syncMessagesForConversation(final String conversationId, final String fleetId, final String driverId, final Context context, final SyncCallback callback) {
		try {
			SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.databasePassword);
			// The driver's own messages are excluded, so only messages from other senders set the
			// sync point. Example: stored incoming messages at 1000 and 2000 give max 2000, and
			// the request asks only for messages sent after the formatted 2000.
			Cursor cur = database.rawQuery("select max(createTimestamp) from Message where conversationId=? and sender<>?", new String[]{conversationId, driverId});
	    	// max stays 0 when no row is read, and 0 means no sync point, so the full message list
	    	// is requested.
	    	long max = 0;
	    	if(cur != null && cur.moveToFirst()){
	            max  = cur.getLong(0);
	        }
            if (cur != null) {
            	cur.close();
            }
	        
	        String date = null;
	        if (max != 0) {
	        	date = DateConverter.formatTimestamp(max);
	        }
	        
	        // Sync messages
	        String messagesUrl = JsonMapper.getBaseUrl() + "/fleets/" + fleetId + "/drivers/" + driverId
                    + "/conversations/" + conversationId + "/messages";
	        if (date != null) {
	        	messagesUrl += "?_filter=sentTimestamp=gt=" + date;
	        }
	        
	        final Map additionalHeaders = new HashMap();
	        additionalHeaders.put("Accept", "application/vnd.com.wirelesscar.messaginggateway.messages.v1+json");
	        
	        // The error adapter checks for null because parseConversation passes no callback.
	        BackendTask task = new BackendTask(new ErrorCallback() {
				
				@Override
				public void onError(DRMError error) {
		    		if (callback != null) {
		    			callback.onError(error);
		    		}
				}
			}, additionalHeaders) {
	            @Override
	            protected void onResponse(JSONObject response) {
	            	List<JSONObject> items = JsonMapper.parseItems(response);
	            	
	            	// changes becomes true if any single updateMessage call reports a change.
	            	boolean changes = false;
	             	// All message updates and the sync touch share one transaction.
	             	DatabaseHelper.getInstance(context).beginTransaction();
	
	            	if (items != null) {
		            	for (int i = 0; i < items.size(); i++) {
		            		Message2 message = JsonMapper.parseMessage(items.get(i), conversationId, driverId);
		            		if (message != null) {
		            			if (updateMessage(message, context, driverId)) {
		            				changes = true;
		            			}
		            		}
		            	}
	            	}

					// The conversation's sync time is touched even when the response held no
					// items.
					DatabaseHelper.getInstance(context).touchConversationSync(conversationId);
					DatabaseHelper.getInstance(context).markTransactionSuccessful();
					DatabaseHelper.getInstance(context).endTransaction();
					
					if (callback != null) {
						callback.onSynced(changes);
					}
	            }
	        };
	        task.execute(messagesUrl);
		} catch (DRMError error) {
    		if (callback != null) {
    			callback.onError(error);
    		}
		}
	}
	
	private void syncConversations(final String fleetId, final String driverId, final Context context, final SyncCallback callback) throws DRMError {
		SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.databasePassword);
    	// The sync point is the newest lastMessageTimestamp among this fleet and driver's stored
    	// conversations; 0 again means fetch everything.
    	Cursor cur = database.rawQuery("select max(lastMessageTimestamp) from Conversation where fleet=? AND driver=?", ConversationStorage.stringArrayOf(fleetId, driverId));
    	long max = 0;
    	if(cur != null && cur.moveToFirst()){
            max  = cur.getLong(0);
        }
        if (cur != null) {
        	cur.close();
        }
    	
        String date = null;
        if (max != 0) {
        	date = DateConverter.formatTimestamp(max);
        }
        
        // Sync conversations
        String conversationsUrl = JsonMapper.getBaseUrl() + "/fleets/" + fleetId + "/drivers/" + driverId + "/conversations";
        if (date != null) {
        	// The filter compares the latest message's sentTimestamp, so conversations without
        	// newer messages are not returned.
        	conversationsUrl += "?_filter=latestMessage.sentTimestamp=gt=" + date;
        }

        final Map additionalHeaders = new HashMap();
        additionalHeaders.put("Accept", "application/vnd.com.wirelesscar.messaginggateway.conversations.v1+json");
        
        BackendTask task = new BackendTask(new ErrorCallback() {
			@Override
			public void onError(DRMError error) {
	    		if (callback != null) {
	    			callback.onError(error);
	    		}
			}
		}, additionalHeaders) {
            @Override
            protected void onResponse(JSONObject response) {
            	
            	// Check the database configuration
				try {
					// The lifecycle start is initialised on every successful response, before
					// anything is stored; a DRMError from it is ignored, so the sync goes on.
					DefaultSettings defaultSettings = (DefaultSettings)DriverMessages.getInstance().getSettings();
					defaultSettings.initLifecycleStart(0L, context);
				} catch (DRMError e) {
				}
            	
            	List<JSONObject> items = JsonMapper.parseItems(response);
            	
            	// When items is null, no transaction is opened and the driver sync time is not
            	// touched, unlike the message sync; the callback just gets false.
            	if (items != null) {
            		boolean changes = false;
	            	DatabaseHelper.getInstance(context).beginTransaction();
	
	            	for (int i = 0; i < items.size(); i++) {
	            		// Within this transaction, parseConversation may start further message
	            		// syncs; they only start tasks and write later in their own transactions.
	            		Conversation conversation = parseConversation(items.get(i), fleetId, driverId, context);
	            		if (conversation != null) {
	            			if (saveConversation(conversation, context, fleetId, driverId, false, false)) {
	            				changes = true;
	            			}
	            		}
	            	}
	
	            	// The driver's sync time is touched once per successful batch, after all
	            	// conversations are saved and inside the same transaction.
	            	DatabaseHelper.getInstance(context).touchDriverSync(fleetId, driverId);
					DatabaseHelper.getInstance(context).markTransactionSuccessful();
					DatabaseHelper.getInstance(context).endTransaction();
					
					if (callback != null) {
						callback.onSynced(changes);
					}
            	} else if (callback != null) {
            		callback.onSynced(false);
            	}
            }
        };
        task.execute(conversationsUrl);
	}
	
	/**
	 * An inner class holding the caller's callback: onError is final and forwards errors to it,
	 * and subclasses implement onSynced, casting that callback back to its concrete type to
	 * deliver results.
	 */
	abstract class SyncCallback implements ErrorCallback {
		ErrorCallback callback;
		
		SyncCallback(ErrorCallback callback) {
			this.callback = callback;
		}
		
		abstract void onSynced(boolean changes);
		
		@Override
		public final void onError(DRMError error) {
			if (callback != null) {
				callback.onError(error);
			}
		}
	}
}
