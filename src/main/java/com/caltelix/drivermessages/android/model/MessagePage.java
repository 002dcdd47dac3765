/*
 * One page of messages plus the paging figures inherited from ListResult; toString appends message
 * ids to the parent's summary.
 */
package com.caltelix.drivermessages.android.model;

import java.util.Date;
import java.util.List;

public final class MessagePage extends ListResult {

    private List<Message2> messages;

    public final List<Message2> getMessages() {
        return this.messages;
    }

    public MessagePage(final List<Message2> messages, final Paging paging, final int totalCount, final Date syncTimestamp) {
        super(paging, totalCount, syncTimestamp);

        this.messages = messages;
    }

    @Override
    public final String toString() {
        String toString = super.toString();

        // More than three messages are shortened to the first, second and last id, so messages m1
        // to m4 print "m1, m2, ..., m4".
        if (this.messages.size() > 3) {
            toString += "\n" + messages.get(0).messageId;
            toString += ", " + messages.get(1).messageId;
            toString += ", ..., ";
            toString += messages.get(messages.size() - 1).messageId;
        } else if (this.messages.size() > 0) {
            toString += "\n";
            for (Message2 message : messages) {
                toString += ", " + message.messageId;
            }
        }
        return toString;
    }

}
