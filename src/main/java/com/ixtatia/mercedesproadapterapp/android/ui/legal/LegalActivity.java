/*
 * Shows one legal page in a WebView fragment and lets the user share a localized privacy PDF.
 * onCreate reads the requested page from the intent extras, falls back to the provider information
 * page, and places a LegalFragment in the content container. A click on the toolbar info button
 * goes through ShareClickListener to sharePdf. sharePdf copies the localized PDF asset into the
 * cache on a computation thread and opens a share chooser with a FileProvider URI. When no chooser
 * is shown, or the work fails, the presenter's handleShareFinished calls back onShareFinished.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber.ApiSubscriber;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.AssetUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;

import java.io.File;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;

public class LegalActivity extends GenericActivity implements LegalView {

    @Override
    @NonNull
    public TiPresenter providePresenter() {
        // Gives the presenter the Android main-thread scheduler.
        return new LegalPresenter(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @BindView(R.id.toolbarInfoButton)
    ImageView toolbarInfoButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, because ButterKnife looks the views up in it.
        setContentView(R.layout.activity_legal);
        // Must run before setupActionBar, which uses the bound toolbarInfoButton.
        ButterKnife.bind(this);
        setupActionBar(R.string.legalTitle);

        final Bundle extras = getIntent().getExtras();
        // PROVIDER is the page shown when the intent carries no URL extra or the extra is null.
        LegalUtils.PAGE url = LegalUtils.PAGE.PROVIDER;
        if (extras != null && extras.getSerializable(LegalFragment.URL) != null) {
            url = (LegalUtils.PAGE) extras.getSerializable(LegalFragment.URL);
        }

        // newInstance uses the application context only to work out the localized asset URL,
        // before the fragment is attached.
        final LegalFragment legalFragment = LegalFragment.newInstance(getApplicationContext(), url);
        // replace swaps out any fragment already in R.id.content, such as one restored after
        // recreation, instead of stacking a second one on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, legalFragment, null)
                .commit();
    }

    /**
     * sends (shares) generated PDF dialog
     */
    @Override
    public void sharePdf() {
        // Emits a single placeholder item only to move the file work onto the computation
        // scheduler; onNext ignores the emitted value.
        final Observable fileDoneWorking = Observable.just(String.class).subscribeOn(rx.schedulers.Schedulers.computation());
        fileDoneWorking.subscribe(new ApiSubscriber() {

            @Override
            public void onNext(final Object item) {
                final Context context = LegalActivity.this;
                final String fileName = LegalActivity.this.getString(R.string.privacyPdfFileNameOutgoing);
                final String assetSource = context.getString(R.string.privacyPdfFileName);
                // Builds a tag in the same form LegalUtils uses for its HTML folders; for language
                // "en" and country "gb" it gives "en-GB".
                final String localeCode = String.format(
                        "%s-%s",
                        LocaleUtils.getLocale(context).getLanguage().toLowerCase(LocaleUtils.getLocale(context)),
                        LocaleUtils.getLocale(context).getCountry().toUpperCase());
                final String resolvedAssetSourcePath = AssetUtils.resolveAssetPath(context, localeCode, "pdf", assetSource);
                // If the result is null or doesn't exist, sharing is skipped and the share is
                // reported as finished.
                final File fileWithinAppsCache = AssetUtils.copyAssetToCache(context, fileName, new File(resolvedAssetSourcePath));
                if (fileWithinAppsCache != null && fileWithinAppsCache.exists()) {
                    // share the cached copy through the file provider
                    boolean shared = false;
                    if (fileWithinAppsCache.exists()) {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("application/pdf");
                        // The authority string must match the FileProvider declared in the
                        // manifest, or getUriForFile throws.
                        intent.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(context,
                                        "com.ixtatia.mercedesproadapterapp.android.file.provider", fileWithinAppsCache));
                        // Once the chooser is started, the method returns without calling
                        // handleShareFinished.
                        context.startActivity(Intent.createChooser(intent,
                                context.getString(R.string.commonChooserShareTo)));
                        shared = true;
                    }
                    if (shared) {
                        return;
                    }
                }
                ((LegalPresenter) getPresenter()).handleShareFinished();
            }

            // A failure while preparing the file also reports the share as finished.
            @Override
            public void onError(final Throwable e) {
                ((LegalPresenter) getPresenter()).handleShareFinished();
            }
        });
    }

    /**
     * Reached when sharing ended without a chooser being shown. The screen shows nothing while
     * the PDF is prepared, so there is nothing to take down.
     */
    @Override
    public void onShareFinished() {
        // nothing is pending on the screen
    }

    @Override
    public void setupActionBar(final int titleResId) {
        super.setupActionBar(titleResId);
        // The click listener is set here, so toolbarInfoButton must already be bound when this
        // runs.
        toolbarInfoButton.setOnClickListener(ShareClickListener.create(this));
    }

    @Override
    @NonNull
    public AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public void initComponent(@NonNull final AppComponent component2) {
        // nothing here
    }

    @Override
    public void onBackPressed() {
        // Pops pages that LegalFragment's link handling pushed, one at a time, and closes the
        // activity only when none are left.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
