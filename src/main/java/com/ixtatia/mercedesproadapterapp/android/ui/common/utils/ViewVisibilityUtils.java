/*
 * Declares a final, empty utility class with no members.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

public final class ViewVisibilityUtils {
}
