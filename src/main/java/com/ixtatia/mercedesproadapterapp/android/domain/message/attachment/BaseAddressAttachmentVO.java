/*
 * Copies street and city from a PoiAttachment and carries them through a Parcel after the fields
 * that AttachmentVO writes.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message.attachment;

import android.os.Parcel;

import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.PoiAttachment;

/**
 * An attachment that carries a postal address (street and city) of the message's place.
 */
public class BaseAddressAttachmentVO extends AttachmentVO {
    public String street;
    public String city;

    public BaseAddressAttachmentVO(PoiAttachment poiAttachment, AttachmentType attachmentType) {
        this.type = attachmentType;
        // poiAttachment must not be null; its street and city are read only here.
        this.street = poiAttachment.street;
        this.city = poiAttachment.city;
    }

    /**
     * Reads in the order writeToParcel writes: the type, street, then city.
     */
    protected BaseAddressAttachmentVO(Parcel parcel) {
        super(parcel);
        this.street = parcel.readString();
        this.city = parcel.readString();
    }

    @Override
    public int hashCode() {
        // The hash combines type, street and city with the factor 31, counting a null as 0.
        int result = this.type != null ? this.type.hashCode() : 0;
        result = 31 * result + (this.street != null ? this.street.hashCode() : 0);
        return 31 * result + (this.city != null ? this.city.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The superclass fields go first, matching the Parcel constructor that calls super(parcel)
        // before reading street and city. Changing either order breaks unparcelling.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.street);
        parcel.writeString(this.city);
    }
}
