/*
 * Lets the help screen ask its host to load the country list.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help;

public interface CountryListView {

    void loadCountries();
}
