package com.ixtatia.mercedesproadapterapp.android.domain.message.attachment;

import android.os.Parcelable;

import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.PoiAttachment;

/**
 * A POI attachment tagged ADDRESS instead of POI. Title, description and location are handled as
 * in PoiAttachmentVO.
 */
public class AddressAttachmentVO extends PoiAttachmentVO implements Parcelable {
    public AddressAttachmentVO(PoiAttachment attachment) {
        super(attachment, AttachmentType.ADDRESS);
    }
}
