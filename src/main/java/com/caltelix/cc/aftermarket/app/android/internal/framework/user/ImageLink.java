/*
 * Immutable carrier of one image link string, read and written by Gson under the JSON name
 * imageLink.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.google.gson.annotations.SerializedName;

public final class ImageLink {

    @SerializedName(value = "imageLink")
    private final String imageLink;

    public ImageLink(final String imageLink) {
        this.imageLink = imageLink;
    }

    public final String getImageLink() {
        return imageLink;
    }
}
