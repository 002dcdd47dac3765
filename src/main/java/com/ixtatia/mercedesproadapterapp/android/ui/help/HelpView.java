/*
 * Commands HelpPresenter and the country dialog use to drive the help activity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help;

import com.ixtatia.mercedesproadapterapp.android.ui.help.fragment.adapter.CountryItem;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;

public interface HelpView extends TiView {

    void showHelpFragment();

    void showCountryDialog(List<CountryItem> countries);

    void showEmailChooser(String eMailAddress);

}
