/*
 * One page of conversations plus the paging figures inherited from ListResult; toString appends
 * conversation ids to the parent's summary so long pages stay short in logs.
 */
package com.caltelix.drivermessages.android.model;

import java.util.Date;
import java.util.List;

public final class ConversationPage extends ListResult {

    private List<Conversation> conversations;

    public final List<Conversation> getConversations() {
        return this.conversations;
    }

    public ConversationPage(final List<Conversation> conversations, final Paging paging, final int totalCount, final Date syncTimestamp) {
        super(paging, totalCount, syncTimestamp);
        this.conversations = conversations;
    }

    @Override
    public final String toString() {
        String toString = super.toString();

        // More than three entries are shortened to the first, second and last id, so five
        // conversations a to e print "a, b, ..., e".
        if (this.conversations.size() > 3) {
            toString += "\n" + conversations.get(0).conversationId;
            toString += ", " + conversations.get(1).conversationId;
            toString += ", ..., ";
            toString += conversations.get(conversations.size() - 1).conversationId;
        } else if (this.conversations.size() > 0) {
            toString += "\n";
            for (Conversation conversation : conversations) {
                toString += ", " + conversation.conversationId;
            }
        }
        return toString;
    }
}
