/*
 * Shows the help page: OS and app version, the adapter serial, and entries for the hotline, FAQ
 * and support e-mail. Its presenter supplies the serial from the session manager through
 * renderView. Each tap goes from the generated binding to a click method, then through the
 * presenter's attached view back to this fragment, so calls follow the HelpFrameView contract. The
 * e-mail request is handed to the host activity, which must implement CountryListView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.help.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ServerUrls;
import com.ixtatia.mercedesproadapterapp.android.app.utils.Environment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.help.CountryListView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class HelpFrameFragment extends BaseFragment implements HelpFrameView {

    @BindView(R.id.osVersionTextView)
    TextView osVersionTextView;

    @BindView(R.id.appVersionTextView)
    TextView appVersion;

    @BindView(R.id.hotlineButton)
    View hotlineButton;

    @BindView(R.id.adapterSNTextView)
    TextView adapterSNTextView;

    @NonNull
    @Override
    public TiPresenter providePresenter() {
        AppComponent appComponent = DVFAApplication.getComponent(getContext());
        // The session manager from the application component is the presenter's source for the
        // displayed serial.
        return new HelpFramePresenter(AndroidSchedulers.mainThread(), appComponent.getSessionManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills the OS pattern with the Android release and the build display string.
        osVersionTextView.setText(getString(R.string.helpListItemOSPattern, Build.VERSION.RELEASE, Build.DISPLAY));

        //build/app-version differentiation
        String versionName = "1.0.1";

        // The " live" suffix is appended only when the LIVE environment's name is not the string
        // "live".
        if (!"live".equals(Environment.LIVE.name)) {
            versionName += " live";
        }

        appVersion.setText(versionName);
    }

    @OnClick
    public void hotlineButtonClicked() {
        ((HelpFrameView) ((HelpFramePresenter) getPresenter()).getView()).showCallDialog();
    }

    @OnClick
    public void faqClicked() {
        ((HelpFrameView) ((HelpFramePresenter) getPresenter()).getView()).openFaq();
    }

    @OnClick
    public void emailSupportButtonClicked() {
        ((HelpFrameView) ((HelpFramePresenter) getPresenter()).getView()).sendEmail();
    }


    @Override
    public final void showCallDialog() {
        // The assistance-center string is shown in the dialog; only the confirm button leads to
        // dialHotline.
        DialogHelper.showConfirmDialog(getContext(), R.string.helpCustomerAssistanceCenter, R.string.helpDialogCallButton, () -> {
            HelpFramePresenter presenter = (HelpFramePresenter) getPresenter();
            ((HelpFrameView) presenter.getView()).dialHotline();
        }, null);
    }

    @Override
    public final void dialHotline() {
        Context context = getActivity();
        String number = getString(R.string.helpCustomerAssistanceCenter);
        try {
            // The DIAL action opens the dialer with the number filled in, without placing the
            // call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no dialer available
        }
    }

    @Override
    public final void showAdapterSerial(String adapterSerial) {
        // A null or empty serial shows the default adapter text instead of a blank field.
        if (adapterSerial == null || adapterSerial.isEmpty()) {
            adapterSNTextView.setText(R.string.helpDefaultOBDAdapter);
        } else {
            adapterSNTextView.setText(adapterSerial);
        }
    }

    @Override
    public final void sendEmail() {
        ((CountryListView) getActivity()).loadCountries();
    }

    @Override
    public final void openFaq() {
        Context context = getActivity();
        Map<String, String> params = new HashMap<>();
        Locale locale = LocaleUtils.getLocale(context);
        // The market parameter joins language and country, for example a German-Germany locale
        // gives de_DE; a locale without a country gives de_.
        StringBuilder market = new StringBuilder(locale.getLanguage());
        market.append("_").append(locale.getCountry());
        params.put("market", market.toString());
        // The FAQ path is resolved against the environment's endpoint, then the market query
        // parameter is appended.
        String url = ServerUrls.buildEndpointUrl(context, context.getString(R.string.envLinkoutUrlFAQ));
        url = ServerUrls.appendQueryParams(url, params);

        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && !"live".equals(Environment.DEV.name) && !"live".equals(Environment.STAGE.name)) {
        }
        IntentUtils.openUrl(context, url);
    }

    @Override
    public final void initComponent(AppComponent component) {

    }

}
