/*
 * Hosts the help screen and drives the support e-mail flow. The presenter receives the countries
 * sorted by localized label; its renderView asks this activity to show HelpFrameFragment. When the
 * fragment requests an e-mail, loadCountries turns the presenter's countries into CountryItems,
 * showCountryDialog lists them, and the chosen country's code selects a string resource holding
 * the address handed to the mail chooser.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.pair.LabelValueVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ResourceUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SortUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.help.fragment.HelpFrameFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.help.fragment.adapter.CountryItem;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class HelpActivity extends GenericActivity implements CountryListView, HelpView {

    private HelpFrameFragment helpFragment = new HelpFrameFragment();

    @Override
    @NonNull
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(@NonNull AppComponent component) {
    }

    @NonNull
    @Override
    public TiPresenter providePresenter() {
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Pairs the values and labels string arrays into LabelValueVO entries, sorted ascending by
        // label for the current locale.
        List<LabelValueVO> countryValueLabels = SortUtils.sortLocalized(this,
                Lists.newArrayList(getResources().getStringArray(R.array.helpCountriesValues)),
                Lists.newArrayList(getResources().getStringArray(R.array.helpCountriesLabels)),
                SortUtils.SortOrder.ASC);
        return new HelpPresenter(mainThread, countryValueLabels);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.helpToolbarTitle);
        setupActionBar(0);

    }

    @Override
    public final void showEmailChooser(String eMailAddress) {
        IntentUtils.sendEmail(this, eMailAddress, getString(R.string.commonChooserSendMail));
    }

    @Override
    public final void loadCountries() {
        // Calls go through the presenter's attached view, which is this activity, instead of
        // calling the methods here directly.
        HelpPresenter presenter = (HelpPresenter) getPresenter();
        HelpView view = (HelpView) presenter.getView();
        List<CountryItem> countries = new ArrayList<>();
        for (LabelValueVO countryValueLabel : presenter.countries) {
            countries.add(new CountryItem(countryValueLabel.value, countryValueLabel.label));
        }
        view.showCountryDialog(countries);
    }

    @Override
    public final void showCountryDialog(List<CountryItem> countries) {
        List<String> names = new ArrayList<>();
        for (CountryItem country : countries) {
            names.add(country.name);
        }
        // Index 0 starts preselected; the first lambda runs on a choice and the second on
        // dismissal, which does nothing.
        DialogHelper.showRadioDialog(this,
                R.string.helpEMailCountryDialogTitle, names, 0,

                selectedValueIndex -> {
                    HelpPresenter presenter = (HelpPresenter) getPresenter();
                    String serviceEmail = countries.get(selectedValueIndex).code;
                    // The country code picks the resource by name, for example code FR gives
                    // helpServiceEmailFR; a country with no matching string has no address to
                    // resolve.
                    String resStringName = "helpServiceEmail" + serviceEmail;
                    String ok = getString(ResourceUtils.getResourceId(this, ResourceUtils.ResourceType.STRING, resStringName));
                    ((HelpView) presenter.getView()).showEmailChooser(ok);
                },

                () -> {
                    getPresenter();
                    HelpPresenter.noop();
                });
    }

    @Override
    public final void showHelpFragment() {
        // Replaces whatever is in main_content with the one fragment instance created with this
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, helpFragment).commit();
    }
}
