/*
 * View contract the fragment's OK click goes through to tell the host activity about acceptance.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.fragment;

import net.grandcentrix.thirtyinch.TiView;

public interface SafetyDisclaimerFrameView extends TiView {

    void notifyHostAccepted();

}
