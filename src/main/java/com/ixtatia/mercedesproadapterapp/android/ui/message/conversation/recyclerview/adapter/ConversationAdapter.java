/*
 * Groups conversations into sticky-header sections for a RecyclerView, split by day, with a single
 * notice row standing in for conversations more than 90 days old. setConversations rebuilds every
 * section from a full list, while addPagedConversations appends only the entries past those
 * already held; both follow the same grouping, duplicate and notice rules. Each row's type comes
 * from getSectionItemUserType (0 conversation, 1 paging progress, 3 notice) and selects the
 * matching holder in onCreateItemViewHolder and onBindItemViewHolder. Conversation rows push taps
 * into the inherited subject, which getItemClicks exposes.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationToOld;
import com.ixtatia.mercedesproadapterapp.android.domain.message.ConversationVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.BaseStickyPaginationAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder.ConversationProgressViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder.ConversationStickyHeaderViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder.ConversationStickyViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.conversation.recyclerview.viewholder.ConversationToOldViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.zakariya.stickyheaders.SectioningAdapter;

import rx.Observable;

public final class ConversationAdapter
        extends BaseStickyPaginationAdapter<ConversationVO, ConversationSection> {

    private final Context context;

    private final LayoutInflater inflater;

    public ConversationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final void addProgressSection(int section) {
        getSectionItems(section).add(null);
    }

    @Override
    public final SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        SectioningAdapter.ItemViewHolder holder;

        View view;

        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_conversation, viewGroup, false);
                holder = new ConversationStickyViewHolder(view, subject);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_progress_loading_messages, viewGroup, false);
                holder = new ConversationProgressViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_conversation_to_old, viewGroup, false);
                holder = new ConversationToOldViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("unrecognized viewType: " + viewType + " does not correspond to VIEW_TYPE_CONTENT,VIEW_TYPE_PROGRESS");
        }
        return holder;
    }

    @Override
    public final SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = inflater.inflate(R.layout.item_conversation_header, parent, false);
        return new ConversationStickyHeaderViewHolder(view);
    }

    @Override
    public final void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder headerViewHolder, int section,
                                             int headerType) {
        ConversationSection entry = sections.get(section);
        ConversationStickyHeaderViewHolder holder = (ConversationStickyHeaderViewHolder) headerViewHolder;
        // A section whose date is null throws at date.getTime().
        Date date = entry.date;
        // Tags the header view with the flat position where its section starts.
        holder.root.setTag(getSectionStartPosition(section));
        if (android.text.format.DateUtils.isToday(date.getTime())) {
            holder.tvHeaderTitle.setText(R.string.messagingTodayTitle);
        } else if (DateUtils.isYesterday(date)) {
            holder.tvHeaderTitle.setText(R.string.messagingYesterdayTitle);
        } else {
            // Dates other than today and yesterday show as dd.MM.yyyy in the default locale.
            holder.tvHeaderTitle.setText(DateUtils.formatDateWithPattern(date, Locale.getDefault(), "dd.MM.yyyy"));
        }
    }

    @Override
    public final void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int section, int position,
                                           int itemType) {
        switch (itemType) {
            case 0:
                ConversationVO vo = sections.get(section).conversations.get(position);
                // The divider is hidden under a section's last row: in a three-row section,
                // position 2 gives last true.
                boolean last = !sections.isEmpty() && sections.size() > section &&
                        position == sections.get(section).getCount() - 1;
                final ConversationStickyViewHolder holder = (ConversationStickyViewHolder) viewHolder;
                holder.root.setTag(getFlatPosition(section, position));
                holder.conversation = vo;
                holder.tvSubject.setText(vo.subject);
                holder.divider.setVisibility(last ? View.GONE : View.VISIBLE);
                // A missing timestamp or message text shows an empty string rather than null.
                holder.tvTime.setText(vo.lastMessageTimestamp != null ? DateUtils.formatDateWithPattern(
                        vo.lastMessageTimestamp, Locale.getDefault(), "HH:mm") : "");
                holder.tvLatestMessageText.setText(vo.lastMessageText != null ? vo.lastMessageText : "");
                // Any unread count above zero switches to the active icon.
                if (vo.countNewMessagesForDriver > 0) {
                    holder.ivConversationIcon.setImageResource(R.drawable.icon_van_57_message_active);
                } else {
                    holder.ivConversationIcon.setImageResource(R.drawable.icon_van_58_message_default);
                }
                break;
            case 1:
                ((ConversationProgressViewHolder) viewHolder).roundProgressBarView.restartAnimation();
                break;
            case 3:
                ConversationToOldViewHolder v = (ConversationToOldViewHolder) viewHolder;
                // Builds the date 90 days from today, the same span isOlderThanThreshold uses, and
                // fills it into the notice text.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(Calendar.DATE, 90);
                String date = DateUtils.formatDateWithPattern(calendar.getTime(), Locale.getDefault(), "dd.MM.yyyy");
                v.textView.setText(context.getString(R.string.messagingOlderMessagesText, date));
                break;
            default:
                throw new IllegalArgumentException("unrecognized viewType: " + itemType + " does not correspond to VIEW_TYPE_CONTENT,VIEW_TYPE_PROGRESS");
        }
    }

    @Override
    public final int getSectionItemUserType(int section, int position) {
        // Returns 3 only for the row that holds the ConversationToOld notice.
        return isPlaceholder(section, position) ? 1
                : (getSectionItems(section).get(position) instanceof ConversationToOld ? 3 : 0);
    }

    /**
     * Dates the new section by the entry that opens it and notifies the insert at the new last
     * index.
     */
    private ConversationSection addSection(ConversationVO entry) {
        ConversationSection section = new ConversationSection();
        section.date = entry.lastMessageTimestamp;
        sections.add(section);
        notifySectionInserted(sections.size() - 1);
        return section;
    }

    /**
     * Treats entries as the whole list loaded so far: it sums the rows already in all sections and
     * handles only the entries past that count. With sections of 3 and 2 rows and 8 entries,
     * indices 5 to 7 are handled. Every held row counts toward the sum, notice and null rows
     * included.
     */
    public final void addPagedConversations(final List<ConversationVO> entries) {
        int elementAmount = 0;
        for (ConversationSection section : sections) {
            elementAmount += section.getCount();
        }
        for (int i = elementAmount; i < entries.size(); i++) {
            ConversationVO item = entries.get(i);
            // The first entry older than 90 days adds the notice section in place of its own row;
            // later old entries take the normal path while the notice section is still last.
            if (isOlderThanThreshold(item) && !lastSectionIsOldMessages()) {
                addOldMessagesSection(item);
            } else {
                ConversationSection section;
                if (sections.size() == 0) {
                    section = addSection(item);
                } else {
                    section = sections.get(sections.size() - 1);
                    // The entry joins the last section unless daysBetween of its timestamp and
                    // that section's date is positive, in which case it opens a new section.
                    if (DateUtils.daysBetween(item.lastMessageTimestamp, section.date, Locale.getDefault()) > 0) {
                        section = addSection(item);
                    }
                }
                int position = section.conversations.size();
                // An entry already in the chosen section gets no second row; updateConversation
                // refreshes it instead.
                if (section.conversations.contains(item)) {
                    updateConversation(item);
                    continue;
                }
                section.conversations.add(item);
                notifySectionItemInserted(sections.indexOf(section), position);
            }
        }
    }

    /**
     * Strictly above 90: a daysBetween of 91 counts as old, 90 does not.
     */
    private static boolean isOlderThanThreshold(ConversationVO item) {
        return DateUtils.daysBetween(item.lastMessageTimestamp, new Date(), Locale.getDefault()) > 90L;
    }

    /**
     * Clears all sections and regroups entries from the start by the same rules as
     * addPagedConversations; the per-row notifications are followed by a full
     * notifyDataSetChanged, which also covers the cleared rows.
     */
    public final void setConversations(final List<ConversationVO> entries) {
        sections.clear();
        for (ConversationVO entry : entries) {
            if (isOlderThanThreshold(entry) && !lastSectionIsOldMessages()) {
                addOldMessagesSection(entry);
                continue;
            }
            ConversationSection section;
            if (sections.size() == 0) {
                section = addSection(entry);
            } else {
                section = sections.get(sections.size() - 1);
                if (DateUtils.daysBetween(entry.lastMessageTimestamp, section.date, Locale.getDefault()) > 0) {
                    section = addSection(entry);
                }
            }
            int position = section.conversations.size();
            if (section.conversations.contains(entry)) {
                updateConversation(entry);
                continue;
            }
            section.conversations.add(position, entry);
            notifySectionItemInserted(sections.indexOf(section), position);
        }
        notifyDataSetChanged();
    }

    // Adds a section holding only the info entry about older conversations
    private void addOldMessagesSection(ConversationVO item) {
        ConversationSection section = new ConversationSection();
        section.date = item.lastMessageTimestamp;
        // The empty section is notified first and its single row at index 0 after, so each
        // notification matches the list at that step.
        int index = sections.size();
        sections.add(section);
        notifySectionInserted(index);
        section.conversations.add(new ConversationToOld());
        notifySectionItemInserted(index, section.getCount() - 1);
    }

    /**
     * True only when the last section holds exactly one row and that row is the notice; once
     * another row joins that section it no longer counts, and a later old entry adds another
     * notice section.
     */
    private boolean lastSectionIsOldMessages() {
        if (sections.isEmpty()) {
            return false;
        }
        ConversationSection section = sections.get(sections.size() - 1);
        int count = section.getCount();
        return count == 1 && section.conversations.get(count - 1) instanceof ConversationToOld;
    }

    /**
     * Looks only in the first section for an entry with the same conversationID. On a match it
     * removes the entry equal to item, appends item at the end of that section and refreshes the
     * whole list; with no match nothing changes. Callers reach it only after choosing a section,
     * so sections is not empty here.
     */
    private void updateConversation(ConversationVO item) {
        ConversationVO existing = null;
        for (ConversationVO conversationVO : sections.get(0).conversations) {
            if (Objects.equals(conversationVO.conversationID, item.conversationID)) {
                existing = item;
                break;
            }
        }
        if (existing != null) {
            sections.get(0).conversations.remove(existing);
            sections.get(0).conversations.add(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public final void removeItem(int section, int position) {
        getSectionItems(section).remove(position);
    }

    @Override
    public final List<ConversationVO> getSectionItems(int section) {
        return sections.get(section).conversations;
    }

    /**
     * Emits the conversation of each tapped row, fed by the subject handed to every
     * ConversationStickyViewHolder.
     */
    public final Observable<ConversationVO> getItemClicks() {
        return subject.asObservable();
    }
}
