package com.ixtatia.mercedesproadapterapp.android.domain.map;

import com.ixtatia.mercedesproadapterapp.android.R;

/**
 * A map marker is used to indicate arbitrary map positions (e.g. user position, car position, poi, ..)
 *
 */
public final class MarkerVO {

    /**
     * These are boxed types, so any of them may be null. equals and hashCode call methods on
     * latitude and longitude directly, so both must be set before either method is used.
     */
    public Double longitude, latitude;
    public String iconName, title;
    public int iconResId;
    public Float zoomFactor;
    private boolean ignoreZoom;

    /**
     * Constructor
     *
     * @param latitude  the latitude position
     * @param longitude the longitude position
     * @param title     the meaningful name of the location
     */
    private MarkerVO(Double latitude, Double longitude, String title) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
    }

    /**
     * Constructor
     *
     * @param latitude     the latitude position
     * @param longitude    the longitude position
     * @param title        the meaningful name of the location
     * @param drawableIcon the marker icon which should be displayed
     */
    public MarkerVO(Double latitude, Double longitude, String title, String drawableIcon) {
        this(latitude, longitude, title);
        // This constructor always uses this fixed drawable as iconResId. drawableIcon is kept only
        // as iconName, and zoomFactor stays null.
        this.iconResId = R.drawable.icon_van_62_location_active;
        this.iconName = drawableIcon;
    }

    /**
     * Constructor for icon overload
     *
     * @param latitude  the latitude position
     * @param longitude the longitude position
     * @param title     the meaningful name of the location
     * @param iconResId resource icon id
     */
    public MarkerVO(Double latitude, Double longitude, String title, int iconResId) {
        this(latitude, longitude, title);
        this.iconResId = iconResId;
        // Only the resource-id constructor presets a zoom factor, here 0.5.
        this.zoomFactor = 0.5f;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MarkerVO markerVO = (MarkerVO) o;

        // The primitive fields are compared first as a cheap early exit, then the boxed and
        // nullable ones.
        if (iconResId != markerVO.iconResId) return false;
        if (ignoreZoom != markerVO.ignoreZoom) return false;
        if (!latitude.equals(markerVO.latitude)) return false;
        if (!longitude.equals(markerVO.longitude)) return false;
        if (title != null ? !title.equals(markerVO.title) : markerVO.title != null) return false;
        if (iconName != null ? !iconName.equals(markerVO.iconName) : markerVO.iconName != null)
            return false;
        return !(zoomFactor != null ? !zoomFactor.equals(markerVO.zoomFactor) : markerVO.zoomFactor != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal markers get equal hash codes as set entries or
        // map keys.
        int result = latitude.hashCode();
        result = 31 * result + longitude.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (iconName != null ? iconName.hashCode() : 0);
        result = 31 * result + iconResId;
        result = 31 * result + (ignoreZoom ? 1 : 0);
        result = 31 * result + (zoomFactor != null ? zoomFactor.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // iconName and zoomFactor are left out here, so two markers can print the same and still
        // differ in equals.
        return "markerVO[" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", title=" + title +
                ", iconResId=" + iconResId +
                ", ignoreZoom=" + ignoreZoom +
                "]";
    }

}
