package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map;

import net.grandcentrix.thirtyinch.TiView;

/**
 * Interface definition for trip detail map
 */
interface TripMapView extends TiView {
}
