/*
 * Marker interface for the host activity's view; it adds nothing to TiView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation;

import net.grandcentrix.thirtyinch.TiView;

public interface VehicleLocationView extends TiView {

}
