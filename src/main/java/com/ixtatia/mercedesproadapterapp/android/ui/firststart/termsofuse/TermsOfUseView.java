/*
 * View contract for the terms screen that adds nothing to TiView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.firststart.termsofuse;

import net.grandcentrix.thirtyinch.TiView;

public interface TermsOfUseView extends TiView {

}
