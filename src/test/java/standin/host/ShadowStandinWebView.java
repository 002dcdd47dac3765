/*
 * Stands in for the system WebView (Chromium) that shows the OAuth page and the app's own asset
 * pages (file:///android_asset/..., finished when the asset exists); Robolectric's own
 * WebView shadow loads nothing. A loaded URL goes the way the toolkit's
 * WebviewAuthorizationCodeActivity expects of the browser: the WebViewClient hears
 * onPageStarted, the page is requested (HTTPS through the JVM's trust store, redirects not
 * followed), a redirect's Location is offered to shouldOverrideUrlLoading and, when the client
 * does not take it, loaded in turn; any other answer ends in onPageFinished, a failed request
 * or too many redirects in onReceivedError. A page the client stops in onPageStarted is not
 * requested. The work is posted to the main looper: the browser calls its client there, after
 * loadUrl has returned.
 */
package standin.host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowStandinWebView extends ShadowWebView {

    private static final int MAX_REDIRECTS = 10;
    private static final String ASSETS = "file:///android_asset/";

    @RealObject
    private WebView view;

    private boolean stopped;

    @Implementation
    @Override
    protected void loadUrl(final String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load(url, MAX_REDIRECTS);
            }
        });
    }

    @Implementation
    protected void stopLoading() {
        stopped = true;
    }

    private void load(String url, int redirectsLeft) {
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        stopped = false;
        client.onPageStarted(view, url, null);
        if (stopped) {
            return;
        }
        if (url.startsWith(ASSETS)) {
            // The app's own pages (file:///android_asset/...): shown when the asset is there.
            try {
                view.getContext().getAssets().open(url.substring(ASSETS.length())).close();
            } catch (IOException e) {
                client.onReceivedError(view, WebViewClient.ERROR_FILE_NOT_FOUND, e.toString(), url);
                return;
            }
            client.onPageFinished(view, url);
            return;
        }
        String location;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            location = status / 100 == 3 ? connection.getHeaderField("Location") : null;
            if (location != null) {
                location = new URL(new URL(url), location).toString();
            }
            connection.disconnect();
        } catch (IOException e) {
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
            return;
        }
        if (location == null) {
            client.onPageFinished(view, url);
        } else if (redirectsLeft == 0) {
            client.onReceivedError(view, WebViewClient.ERROR_REDIRECT_LOOP, "too many redirects", url);
        } else if (!client.shouldOverrideUrlLoading(view, location)) {
            load(location, redirectsLeft - 1);
        }
    }
}
