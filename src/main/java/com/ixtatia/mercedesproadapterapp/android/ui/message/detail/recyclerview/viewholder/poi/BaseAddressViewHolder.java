/*
 * Shared base for message rows that show a text, a time of day and an optional one-line address.
 * bindAddress fills all three from a message and an attachment that the subclass chooses. It also
 * tags the root view with the row's position, which getBoundPosition reads back. The TextView
 * fields are set only when a subclass constructor calls ButterKnife.bind, so they are null until
 * then.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AddressAttachmentVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AttachmentVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.BaseAddressAttachmentVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;
import com.caltelix.drivermessages.android.model.AttachmentType;

import java.util.Locale;

import org.zakariya.stickyheaders.SectioningAdapter;

public class BaseAddressViewHolder extends SectioningAdapter.ItemViewHolder {

    protected final View rootView;

    final Context context;

    @BindView(R.id.message_text)
    TextView messageText;

    @BindView(R.id.message_time)
    TextView messageTime;

    @BindView(R.id.message_address)
    TextView messageAddress;


    protected BaseAddressViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
    }

    // Position stored as the root view's tag by bindAddress
    public final int getBoundPosition() {
        // Calling this before bindAddress fails, because a null tag cannot be unboxed to int.
        return (int) rootView.getTag();
    }

    /**
     * Returns the first attachment of type ADDRESS, or null when the list is null or holds none;
     * the match is cast on the strength of its type field alone.
     */
    @Nullable
    static AddressAttachmentVO findAddressAttachment(MessageVO msg) {
        if (msg.attachments != null) {
            for (AttachmentVO a : msg.attachments) {
                if (a.type == AttachmentType.ADDRESS) {
                    return (AddressAttachmentVO) a;
                }
            }
        }
        return null;
    }

    protected final void bindAddress(final MessageVO msg,
                                     int position,
                                     final BaseAddressAttachmentVO attachment) {
        rootView.setTag(position);

        if (msg.timeCreatedMessage != null) {
            // The pattern gives hours and minutes in 24-hour form, such as 14:07.
            messageTime.setText(DateUtils.formatDateWithPattern(msg.timeCreatedMessage,
                    Locale.getDefault(),
                    "HH:mm"));
        } else {
            // Cleared so a recycled row does not keep the time of the message it showed before.
            messageTime.setText(null);
        }
        final String text = msg.text;
        // An empty or null text hides the line instead of leaving a blank gap.
        messageText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        messageText.setText(text);

        if (attachment != null && (!TextUtils.isEmpty(attachment.city) || !TextUtils.isEmpty(attachment.street))) {
            final String address;
            if (!TextUtils.isEmpty(attachment.street)) {
                if (TextUtils.isEmpty(attachment.city)) {
                    address = attachment.street;
                } else {
                    // Street "Main St 5" and city "Springfield" give "Main St 5, Springfield";
                    // with only one of them set, that one is shown alone.
                    address = String.format("%s, %s", attachment.street, attachment.city);
                }
            } else {
                address = attachment.city;
            }
            // When neither part is set, the old text is left in place, but the visibility check
            // below hides the view.
            messageAddress.setText(address);
        }

        // The view is shown when the city or the street is set.
        messageAddress.setVisibility(attachment == null
                || (TextUtils.isEmpty(attachment.city) && TextUtils.isEmpty(attachment.street)) ? View.GONE :
                View.VISIBLE);
    }
}
