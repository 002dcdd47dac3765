/*
 * Holds one day's group of messages for the sticky message list; when progress is set, it is
 * instead an empty placeholder section for loading. getItems returns the live message list, not a
 * copy.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.adapter;

import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PageItems;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Class holds a section (group) of {@link MessageVO}s */
public final class MessageSection extends PageItems<MessageVO> {

    final List<MessageVO> messages = new ArrayList<>();
    Date date;
    boolean progress;

    @Override
    public final List<MessageVO> getItems() {
        return messages;
    }
}
