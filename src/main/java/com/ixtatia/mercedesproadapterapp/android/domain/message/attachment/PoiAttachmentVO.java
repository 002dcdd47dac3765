/*
 * Parcelable view of a point-of-interest attachment that adds a title, a description and a map
 * location to its parent's state. Instances are built either from a PoiAttachment model, copying
 * those three fields, or from a Parcel. In the parcel the parent's data comes first, then the
 * title, the description and the location in that fixed order. writeToParcel emits the same
 * sequence, so the two must change together.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.message.attachment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.caltelix.drivermessages.android.model.AttachmentType;
import com.caltelix.drivermessages.android.model.PoiAttachment;

public class PoiAttachmentVO extends BaseAddressAttachmentVO implements Parcelable {
    public static final Parcelable.Creator<PoiAttachmentVO> CREATOR = new Parcelable.Creator<PoiAttachmentVO>(){

        @Override
        public PoiAttachmentVO createFromParcel(Parcel parcel) {
            return new PoiAttachmentVO(parcel);
        }

        @Override
        public PoiAttachmentVO[] newArray(int size) {
            return new PoiAttachmentVO[size];
        }
    };
    private String description;
    public LatLng location;
    private String title;

    public PoiAttachmentVO(PoiAttachment poiAttachment) {
        // Defaults the type to POI; subclasses pass their own type through the two-argument
        // constructor.
        this(poiAttachment, AttachmentType.POI);
    }

    protected PoiAttachmentVO(Parcel parcel) {
        // The parent's data must be read first because writeToParcel writes it first.
        super(parcel);
        this.title = parcel.readString();
        this.description = parcel.readString();
        // LatLng's class loader is needed to unmarshal the nested parcelable.
        this.location = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
    }

    public PoiAttachmentVO(PoiAttachment poiAttachment, AttachmentType attachmentType) {
        super(poiAttachment, attachmentType);
        this.title = poiAttachment.getTitle();
        this.description = poiAttachment.getDescription();
        this.location = poiAttachment.getLocation();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds in the parent hash and then each field, multiplying by 31 between steps; a null
        // field adds 0. Example: parent hash 1 with all fields null gives 31, then 961, then
        // 29791.
        int result = 31 * super.hashCode();
        result = 31 * (result + (this.title != null ? this.title.hashCode() : 0));
        result = 31 * (result + (this.description != null ? this.description.hashCode() : 0));
        return result + (this.location != null ? this.location.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        // Passes the caller's flags on to the nested location parcelable.
        parcel.writeParcelable(this.location, flags);
    }

}
