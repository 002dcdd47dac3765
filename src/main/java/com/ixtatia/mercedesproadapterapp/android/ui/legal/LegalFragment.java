/*
 * Shows one legal HTML page in a WebView and keeps link navigation inside the app. newInstance
 * stores a localized asset URL in the arguments. onViewCreated loads that URL, or else falls back
 * to a "mode" file name or to privacy.html, both resolved through LegalUtils. Link clicks are
 * handled in three ways: mailto links open an email chooser, and web links open outside the app.
 * Every other URL is shown in a new LegalFragment, pushed onto the back stack in the same
 * container, and that container's id travels along under CONTENT_ID.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;

public final class LegalFragment extends Fragment {

    /**
     * The {@link Bundle} key for the url to load.
     */
    static final String URL = "URL";
    /**
     * The container this fragment sits in, used as the target when a link opens a new page.
     */
    private int contentId;

    public static LegalFragment newInstance(final Context context, final LegalUtils.PAGE page) {
        final String assetPath = LegalUtils.localizedAssetUrl(context, page.page);
        final LegalFragment fragment = new LegalFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(URL, assetPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disclaimer, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The background is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0x00000000);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when CONTENT_ID is missing, as it is for fragments made by
            // newInstance.
            contentId = arguments.getInt("CONTENT_ID");

            if (arguments.containsKey(URL)) {
                // The URL is loaded as given, without localizing it again, because newInstance and
                // the link handler both store full URLs.
                final String url = arguments.getString(URL, "privacy.html");
                webView.loadUrl(url);
            } else if (arguments.containsKey("mode")) {
                final String mode = arguments.getString("mode", "privacy.html");
                webView.loadUrl(LegalUtils.localizedAssetUrl(getActivity(), mode));
            } else {
                webView.loadUrl(LegalUtils.localizedAssetUrl(getActivity(), "privacy.html"));
            }
        } else {
            webView.loadUrl(LegalUtils.localizedAssetUrl(getActivity(), "privacy.html"));
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (url.startsWith("mailto:")) {
                    view.stopLoading();
                    // Takes the text after the first colon, so "mailto:x" gives "x"; anything
                    // after a second colon is dropped.
                    final String email = url.split(":")[1];
                    final Context context = getActivity();
                    IntentUtils.sendEmail(context, email, context.getString(R.string.commonChooserShareTo));
                } else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("www.")) {
                    IntentUtils.openUrl(getActivity(), url);
                    return true;
                } else {
                    view.stopLoading();
                    // A contentId of 0 falls back to R.id.content, the container LegalActivity
                    // uses.
                    if (contentId <= 0) {
                        contentId = R.id.content;
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putString(URL, url);
                    bundle.putInt("CONTENT_ID", contentId);
                    final LegalFragment fragment = new LegalFragment();
                    fragment.setArguments(bundle);
                    // addToBackStack lets LegalActivity.onBackPressed go back to the previous
                    // page.
                    getFragmentManager()
                            .beginTransaction()
                            .replace(contentId, fragment)
                            .addToBackStack(null)
                            .commit();
                }
                // Returning true stops the WebView from loading the URL itself.
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // getActivity is null once the fragment is detached, and then the title update is
                // skipped.
                if (getActivity() != null) {
                    getActivity().setTitle(view.getTitle());
                }
            }
        });
    }
}
