/*
 * Shows messages in a sticky-header list with one section per day, plus optional progress sections
 * that act as loading placeholders. Messages come in through addNewMessage, which appends to the
 * end of a day section, or through addMessageByPaging and setMessages, which prepend. Both paths
 * skip messages that isTooOld rejects, and both locate or create the day section through
 * findOrCreateSection and insertSection. The shared sections list then drives the
 * SectioningAdapter callbacks: counts, header and item view types, view holder creation and
 * binding. Item types depend on attachment type, with POI checked before ADDRESS, and on whether
 * senderID equals the driver id given to the constructor.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AttachmentVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.BaseStickyPaginationAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.MessageProgressViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.MessageStickyHeaderViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessageAddressViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessagePoiViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessageReceiverAddressViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi.MessageReceiverPOIViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.standard.MessageDriverStandardViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.standard.MessageReceiverStandardViewHolder;
import com.caltelix.drivermessages.android.model.AttachmentType;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Sticky-header adapter that groups messages into sections by day.
 */
public final class MessageStickyAdapter extends BaseStickyPaginationAdapter<MessageVO, MessageSection> {

  /**
   * Item view type codes, each pairing a message kind (plain, POI or address) with a side (driver
   * or receiver); all eight codes in this block, the header codes included, are distinct values.
   */
  private static final int VIEW_TYPE_CONTENT_DRIVER = 10;
  private static final int VIEW_TYPE_CONTENT_RECEIVER = 11;
  private static final int VIEW_TYPE_CONTENT_POI_DRIVER = 14;
  private static final int VIEW_TYPE_CONTENT_POI_RECEIVER = 15;
  private static final int VIEW_TYPE_CONTENT_ADDRESS_DRIVER = 16;
  private static final int VIEW_TYPE_CONTENT_ADDRESS_RECEIVER = 17;
  /**
   * A section gets HEADER_TYPE_PROGRESS when its progress flag is set, otherwise
   * HEADER_TYPE_DEFAULT.
   */
  private static final int HEADER_TYPE_DEFAULT = 12;
  private static final int HEADER_TYPE_PROGRESS = 13;
  /**
   * Compared with each message's senderID to pick the driver or receiver layout; if this is null,
   * every message with a non-null senderID is treated as a receiver message.
   */
  private final String driverCiamId;
  /**
   * Passed to the POI and address view holders when they are created.
   */
  private final Context context;

  public MessageStickyAdapter(Context context, String driverCiamId) {
    super();
    this.driverCiamId = driverCiamId;
    this.context = context;
  }

  @Override
  public final void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex,
      int itemIndex, int itemType) {
    // Reads the same sections list the type callbacks use, so itemType matches the message at this
    // index.
    MessageVO message = sections.get(sectionIndex).messages.get(itemIndex);

    switch(itemType) {
      case VIEW_TYPE_CONTENT_DRIVER:
        MessageDriverStandardViewHolder driverTextVH =
            (MessageDriverStandardViewHolder)viewHolder;
        // The row's tag holds its flat adapter position.
        driverTextVH.rootView.setTag(getFlatPosition(sectionIndex, itemIndex));
        driverTextVH.messageText.setText(message.text);
        // The time is set to null when it is missing, so a recycled view holder does not keep the
        // previous message's time.
        if (message.timeCreatedMessage != null)
          driverTextVH.messageTime.setText(DateUtils.formatDateWithPattern(message.timeCreatedMessage, Locale.getDefault(),"HH:mm"));
        else
          driverTextVH.messageTime.setText(null);
        break;

      case VIEW_TYPE_CONTENT_RECEIVER:
        MessageReceiverStandardViewHolder receiverTextVH =
            (MessageReceiverStandardViewHolder)viewHolder;
        receiverTextVH.rootView.setTag(getFlatPosition(sectionIndex, itemIndex));
        // Receiver rows always show the fixed messagingFleetManagerName string rather than a
        // per-message name.
        receiverTextVH.personName.setText(R.string.messagingFleetManagerName);
        receiverTextVH.messageText.setText(message.text);

        if (message.timeCreatedMessage != null)
          receiverTextVH.messageTime.setText(DateUtils.formatDateWithPattern(message.timeCreatedMessage, Locale.getDefault(),"HH:mm"));
        else
          receiverTextVH.messageTime.setText(null);
        break;

      // POI and address rows delegate binding to their view holders, which receive the message and
      // its flat position.
      case VIEW_TYPE_CONTENT_POI_DRIVER: {
        ((MessagePoiViewHolder) viewHolder).bind(message, getFlatPosition(sectionIndex, itemIndex));
        break;
      }
      case VIEW_TYPE_CONTENT_POI_RECEIVER:
        ((MessageReceiverPOIViewHolder) viewHolder).bind(message, getFlatPosition(sectionIndex, itemIndex));
        break;

      case VIEW_TYPE_CONTENT_ADDRESS_DRIVER:
        ((MessageAddressViewHolder) viewHolder).bind(message, getFlatPosition(sectionIndex, itemIndex));
        break;

      case VIEW_TYPE_CONTENT_ADDRESS_RECEIVER:
        ((MessageReceiverAddressViewHolder) viewHolder).bind(message, getFlatPosition(sectionIndex, itemIndex));
        break;

      // getSectionItemUserType only returns the six types handled above, so this case is reached
      // only for a type coming from somewhere else.
      default:
        throw new IllegalArgumentException("unrecognized viewType: " +
          itemType + " does not correspond to VIEW_TYPE_CONTENT,VIEW_TYPE_PROGRESS");
    }
  }

  @Override
  public final void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder,
                                     int sectionIndex, int headerType) {
    switch (headerType){
      case HEADER_TYPE_DEFAULT:

        // insertSection copied this section's date from the timeCreatedMessage of the message that
        // created it.
        MessageSection section = sections.get(sectionIndex);
        MessageStickyHeaderViewHolder messageStickyHeaderViewHolder =
            (MessageStickyHeaderViewHolder)viewHolder;
        Date date = section.date;

        // The header's tag is the flat position where this section begins.
        int position = getSectionStartPosition(sectionIndex);
        messageStickyHeaderViewHolder.rootView.setTag(position);

        // The title is "today", "yesterday" or a dd.MM.yyyy date; for example, a section dated
        // three days ago shows its date in digits.
        if (android.text.format.DateUtils.isToday(date.getTime())) {
          messageStickyHeaderViewHolder.tvHeaderTitle.setText(R.string.messagingTodayTitle);
        } else if (DateUtils.isYesterday(date)) {
          messageStickyHeaderViewHolder.tvHeaderTitle.setText(R.string.messagingYesterdayTitle);
        } else {
          messageStickyHeaderViewHolder.tvHeaderTitle.setText(DateUtils.formatDateWithPattern(date, Locale.getDefault(),"dd.MM.yyyy"));
        }

        break;

      case HEADER_TYPE_PROGRESS:
        MessageProgressViewHolder messageProgressViewHolder = (MessageProgressViewHolder)viewHolder;
        // A progress header has no data to bind; its animation restarts each time the header is
        // bound.
        messageProgressViewHolder.roundProgressBarView.restartAnimation();
        break;

      default:
        throw new IllegalArgumentException("unrecognized headerType: " +
          headerType + " does not correspond to HEADER_TYPE_DEFAULT, HEADER_TYPE_PROGRESS");
    }
  }

  /**
   * Its set of cases mirrors onBindItemViewHolder, so each type gets the holder class that binding
   * casts to.
   */
  @Override
  public final SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                                 int itemType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    SectioningAdapter.ItemViewHolder vh;

    switch (itemType) {
      case VIEW_TYPE_CONTENT_DRIVER:
        View view1 = inflater.inflate(R.layout.item_message_driver_standard, parent, false);
        vh = new MessageDriverStandardViewHolder(view1);
        break;

      case VIEW_TYPE_CONTENT_RECEIVER:
        View view2 = inflater.inflate(R.layout.item_message_receiver_standard, parent, false);
        vh = new MessageReceiverStandardViewHolder(view2);
        break;

      case VIEW_TYPE_CONTENT_POI_DRIVER:
        View view3 = inflater.inflate(R.layout.item_message_driver_poi, parent, false);
        vh = new MessagePoiViewHolder(context, view3);
        break;

      case VIEW_TYPE_CONTENT_POI_RECEIVER:
        View view4 = inflater.inflate(R.layout.item_message_receiver_poi, parent, false);
        vh = new MessageReceiverPOIViewHolder(context, view4);
        break;

      // Address rows reuse the POI layouts but have their own view holder classes.
      case VIEW_TYPE_CONTENT_ADDRESS_DRIVER:
        View view5 = inflater.inflate(R.layout.item_message_driver_poi, parent, false);
        vh = new MessageAddressViewHolder(context, view5);
        break;

      case VIEW_TYPE_CONTENT_ADDRESS_RECEIVER:
        View view6 = inflater.inflate(R.layout.item_message_receiver_poi, parent, false);
        vh = new MessageReceiverAddressViewHolder(context, view6);
        break;

      default:
        throw new IllegalArgumentException("unrecognized itemType: " +
          itemType + " does not correspond to VIEW_TYPE_CONTENT_DRIVER, VIEW_TYPE_CONTENT_RECEIVER");

    }

    return vh;
  }

  @Override
  public final SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent,
                                                                     int headerType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    SectioningAdapter.HeaderViewHolder vh;
    switch (headerType) {
      case HEADER_TYPE_DEFAULT:
        View view1 = inflater.inflate(R.layout.item_message_header, parent, false);
        vh = new MessageStickyHeaderViewHolder(view1);
        break;

      case HEADER_TYPE_PROGRESS:
        View view2 = inflater.inflate(R.layout.item_progress_loading_messages, parent, false);
        vh = new MessageProgressViewHolder(view2);
        break;

      default:
        throw new IllegalArgumentException("unrecognized headerType: " +
          headerType + " does not correspond to HEADER_TYPE_DEFAULT, HEADER_TYPE_PROGRESS");
    }

    return vh;
  }

    @Override
    public final int getSectionHeaderUserType(int section) {

        // Progress sections, created by addProgressSection, get the loading header.
        MessageSection section1 = sections.get(section);
        return section1.progress ? HEADER_TYPE_PROGRESS : HEADER_TYPE_DEFAULT;
    }

    @Override
    public final int getSectionItemUserType(int sectionIndex, int itemIndex) {
      // POI is tested before ADDRESS, so a message with both attachment types renders as POI; a
      // message with neither falls through to the plain text types.
      if (hasAttachmentType(getSectionItems(sectionIndex).get(itemIndex), AttachmentType.POI))
        return isDriverMessage(sectionIndex, itemIndex) ? VIEW_TYPE_CONTENT_POI_DRIVER : VIEW_TYPE_CONTENT_POI_RECEIVER;

      if (hasAttachmentType(getSectionItems(sectionIndex).get(itemIndex), AttachmentType.ADDRESS))
        return isDriverMessage(sectionIndex, itemIndex) ? VIEW_TYPE_CONTENT_ADDRESS_DRIVER : VIEW_TYPE_CONTENT_ADDRESS_RECEIVER;

      return isDriverMessage(sectionIndex, itemIndex) ? VIEW_TYPE_CONTENT_DRIVER : VIEW_TYPE_CONTENT_RECEIVER;
    }

    /**
     * True if any attachment has the given type; a null attachment list gives false.
     */
    private static boolean hasAttachmentType(@NonNull MessageVO message, AttachmentType type){
      List<AttachmentVO> attachments = message.attachments;
      if(attachments != null){
        for (AttachmentVO attachmentVO : attachments) {
          if (attachmentVO.type == type)
            return true;
        }
      }
      return false;
    }

  @Override
  public final int getNumberOfSections() {
    return sections.size();
  }

  @Override
  public final int getNumberOfItemsInSection(int section) {
    // Progress sections hold no messages, so they report zero items.
    return sections.get(section).messages.size();
  }

  @Override
  public final boolean doesSectionHaveHeader(int section) {
    // Every section shows a header, progress sections included; no section has a footer.
    return true;
  }

  @Override
  public final boolean doesSectionHaveFooter(int section) {
    return false;
  }

  @Override
  public final boolean isPlaceholder(int sectionIndex, int itemIndex) {
    // Every item of a progress section counts as a placeholder.
    return sections.get(sectionIndex).progress;
  }

    @Override
    public final void addProgressSection(int position) {
        // A null message makes insertSection build a progress section, with no date and no
        // messages.
        insertSection(null, position);
    }

    // Inserts a section for the message's date, or a progress section when the message is null
    private MessageSection insertSection(MessageVO messageVO, int position){
        MessageSection messageSection = new MessageSection();
        if(messageVO == null){
            messageSection.progress = true;
        }else {
            messageSection.progress = false;
            messageSection.date = messageVO.timeCreatedMessage;
        }
        sections.add(position, messageSection);

        // A dated section is announced on its own, while a progress section triggers a full
        // refresh.
        if(messageVO != null)
            notifySectionInserted(position);
        else
            notifyAllSectionsDataSetChanged();

        return messageSection;
    }

  // Add a new message at the end of its section, returns its position in that section or -1
    public final int addNewMessage(MessageVO messageVO){

        // Returns -1 and changes nothing for a message that isTooOld rejects.
        if (isTooOld(messageVO)) return -1; // do not add very old messages

        MessageSection messageSection;
        // With no sections, findOrCreateSection would also insert at index 0; here the first
        // section is created directly.
        if (sections.size() == 0) { // first message in the adapter ever
            messageSection = insertSection(messageVO, sections.size());
        } else {
            messageSection = findOrCreateSection(messageVO);
        }

        // The message goes to the end of its section; for example, a day section already holding 3
        // messages stores the new one at index 3 and returns 3.
        int i = messageSection.messages.size();
        // The section index is looked up after any insertion, because inserting a section can
        // shift indexes.
        int position = sections.indexOf(messageSection);
        messageSection.messages.add(i, messageVO);
        notifySectionItemInserted(position, i);
        return i;
    }

    // Add messages during pagination
    public final void addMessageByPaging(MessageVO messageVO){

        if (isTooOld(messageVO)) return; // do not add very old messages

        MessageSection messageSection;
        if (sections.size() == 0) { // first message in the adapter ever
            messageSection = insertSection(messageVO, 0 );
        } else {
            messageSection = findOrCreateSection(messageVO);
        }
        int position = sections.indexOf(messageSection);
        // The message is prepended at index 0 of its section, unlike addNewMessage, which appends.
        messageSection.messages.add(0, messageVO);
        notifySectionItemInserted(position, 0);
    }

    /**
     * True when DateUtils.daysBetween from the message time to now is above 90; for example, a
     * result of 90 keeps the message and 91 drops it.
     */
    private static boolean isTooOld(MessageVO messageVO){
        long daysBetween = DateUtils.daysBetween(messageVO.timeCreatedMessage, new Date(), Locale.getDefault());
        return daysBetween > 90;
    }

    private MessageSection findOrCreateSection(MessageVO messageVO){
        MessageSection messageSection;//iterate over section to find date

        // Scans from the last section to the first and skips progress sections. A result of 0
        // reuses the section, a negative result inserts a new section just after index i, and a
        // positive result moves on to the previous section. For example, with two dated sections,
        // a message whose result is positive against the last and negative against the first gets
        // a new section at index 1, between them.
        for (int i = sections.size() - 1; i >= 0; i--) {
            messageSection = sections.get(i);

            if(messageSection.progress) continue;

            long daysBetween = DateUtils.daysBetween(messageVO.timeCreatedMessage, messageSection.date, Locale.getDefault());

            if (daysBetween == 0)
                return messageSection;
            else if (daysBetween < 0){
                return insertSection(messageVO, i +1 );
            }
        }

        // Reached when no dated section matched, including when only progress sections exist; the
        // new section goes first.
        return insertSection(messageVO, 0);
    }

    public final void setMessages(List<MessageVO> pageMessages) {
       // Clears the sections and refreshes the list before re-adding, so no old section can be
       // matched by findOrCreateSection.
       sections.clear();
       notifyAllSectionsDataSetChanged();

       // Each message is prepended by addMessageByPaging, so messages of one day end up in reverse
       // input order; for example, input A then B on the same day gives [B, A].
       for (int i = 0; i < pageMessages.size(); i++) {
         addMessageByPaging(pageMessages.get(i));
       }
  }

  @Override
  public final void removeItem(int sectionIndex, int itemIndex){
    // Removes the item only from the live section list; no change notification is sent here.
    getSectionItems(sectionIndex).remove(itemIndex);
  }

  @Override
  public final List<MessageVO> getSectionItems(int sectionIndex) {
    // Returns the section's own list, so changes made through it change the adapter's data.
    return sections.get(sectionIndex).messages;
  }

  private boolean isDriverMessage(int sectionIndex, int itemIndex) {

      MessageSection section = sections.get(sectionIndex);
      boolean isDriverMessage = true;

      // An index past the end of the section counts as a driver message.
      if (section.messages.size() <= itemIndex){
          // no item with this index: treated as a driver message
      } else {
          MessageVO message = section.messages.get(itemIndex);

          // A null senderID also counts as a driver message; otherwise the sender must equal
          // driverCiamId.
          if(message.senderID == null) {
              // unknown sender: treated as a driver message
          }else{
              isDriverMessage = message.senderID.equals(driverCiamId);
          }
      }
      return isDriverMessage;
  }

}
