/*
 * A point-of-interest attachment fixed to the ADDRESS type. It adds no fields, so its parcel
 * layout is exactly the one its parent writes and reads.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message.attachment;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.PoiAttachment;

public class AddressAttachmentVO extends PoiAttachmentVO implements Parcelable {
    /**
     * Rebuilds this subclass itself from a parcel, so an unparcelled address stays an
     * AddressAttachmentVO and does not come back as a plain PoiAttachmentVO.
     */
    public static final Parcelable.Creator<AddressAttachmentVO> CREATOR = new Parcelable.Creator<AddressAttachmentVO>(){

        @Override
        public AddressAttachmentVO createFromParcel(Parcel parcel) {
            return new AddressAttachmentVO(parcel);
        }

        @Override
        public AddressAttachmentVO[] newArray(int size) {
            return new AddressAttachmentVO[size];
        }
    };

    public AddressAttachmentVO(PoiAttachment attachment) {
        // Passes ADDRESS instead of the POI type that the one-argument parent constructor would
        // choose.
        super(attachment, AttachmentType.ADDRESS);
    }

    protected AddressAttachmentVO(Parcel parcel) {
        // Reads nothing of its own, so it matches the inherited writeToParcel.
        super(parcel);
    }
}
