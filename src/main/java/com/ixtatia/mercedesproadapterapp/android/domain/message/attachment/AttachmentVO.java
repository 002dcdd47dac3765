/*
 * Base parcelable value for message attachments that carries only the attachment kind. The kind
 * travels through a Parcel as its enum ordinal, with -1 standing for null.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message.attachment;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltelix.drivermessages.android.model.AttachmentType;

public class AttachmentVO
implements Parcelable {
    public static final Parcelable.Creator<AttachmentVO> CREATOR = new Parcelable.Creator<AttachmentVO>(){

        @Override
        public AttachmentVO[] newArray(int size) {
            return new AttachmentVO[size];
        }

        @Override
        public AttachmentVO createFromParcel(Parcel parcel) {
            return new AttachmentVO(parcel);
        }
    };
    /**
     * May be null; such a value is parcelled as -1.
     */
    public AttachmentType type;

    public AttachmentVO() {
    }

    protected AttachmentVO(Parcel parcel) {
        // Must read exactly the single int that writeToParcel writes.
        int ordinal = parcel.readInt();
        // An ordinal outside AttachmentType.values() throws ArrayIndexOutOfBoundsException, for
        // example when the enum order differs between the writer and the reader.
        this.type = ordinal == -1 ? null : AttachmentType.values()[ordinal];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Example: type null gives -1, and the first enum constant gives 0.
        int ordinal = this.type == null ? -1 : this.type.ordinal();
        parcel.writeInt(ordinal);
    }

}
