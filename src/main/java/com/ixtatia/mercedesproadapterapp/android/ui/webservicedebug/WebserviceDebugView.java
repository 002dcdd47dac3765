/*
 * Empty view contract beyond TiView; it only types the presenter-activity pairing.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.webservicedebug;

import net.grandcentrix.thirtyinch.TiView;

public interface WebserviceDebugView extends TiView {
}
