/*
 * Looks up a resource id by name and type in the app's own package.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {

    public static int getResourceId(final Context context, final ResourceType type,
                                    final String resourceId) {
        try {
            // getIdentifier returns 0 when no resource of that name and type exists, so callers
            // must treat 0 as not found.
            return context.getResources()
                    .getIdentifier(resourceId, type.type, context.getPackageName());
        } catch (Resources.NotFoundException nru) {
            final StringBuilder sb = new StringBuilder();
            sb.append("ResourceUtils: Unable to read string resource for id=").append(resourceId)
                    .append(" and type=").append(type);
            throw nru;
        }
    }

    public enum ResourceType {
        DRAWABLE("drawable"), STRING("string");

        /**
         * Resource type name passed to getIdentifier, such as drawable.
         */
        final String type;

        ResourceType(final String type) {
            this.type = type;
        }
    }
}
