/*
 * Shows the OAuth2 authorization page in a WebView and finishes with the code or error found on
 * the redirect URI as the activity result. On the first onResume it reads the client id, scopes
 * and redirect URI from the starting intent. It then reads the authorize URI, UI style id, SSL
 * setting, page timeout and title from string resources, clears session cookies and loads the
 * built authorize URL. AuthorizationWebViewClient checks each page start for the redirect and runs
 * a per-page timeout. It turns SSL, HTTP-auth, load and timeout failures into an error result
 * through finishWithError. Subclasses can replace the WebView configuration and the client.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltelix.cc.app.toolkit.caa.auth_management.AppResources;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity which collects the authorisation code from a webview,
 * after it has navigated to the given redirect uri.
 *
 * This activity reads its configuration from string resources, which therefore need to be
 * added to the application resource files.
 *
 * It uses the intent which is used to start it, to receive the following extras:
 *
 * - client_id
 *     required
 * - scopes
 *     optional
 * - redirect_uri
 *     required
 *
 * The Activity prepares a result Intent with the following extras:
 *
 *  - authorization_code
 *      the collected authorization code
 *  - error, error_description
 *      the error delivered to the redirect uri
 *  - error_message
 *      a description of an error while loading the pages
 *
 */
public class WebviewAuthorizationCodeActivity extends Activity {

    /**
     * Action of every result intent this activity sets, whether for success or for error.
     */
    public static final String RESULT_INTENT = WebviewAuthorizationCodeActivity.class.getName() + ".ResultIntent";

    /**
     * Set by configureWebView; used to load the authorize URL and to stop loading once the
     * redirect is seen.
     */
    protected WebView webView;

    protected String clientId;
    protected String[] scopes;
    protected String redirectUri;

    /**
     * Filled by loadConfiguration; loadPageTimeout is in seconds, and zero or less disables the
     * page timer.
     */
    protected String authorizeUri;
    protected String authUiStyleId;
    protected boolean ignoreSslErrors = false;
    protected int loadPageTimeout = 0;

    private WebViewClient webViewClient;
    /**
     * onResume runs each time the activity returns to the foreground; this flag makes the setup
     * and page load happen only once per instance, so a resume does not clear cookies and restart
     * the login.
     */
    private boolean authorizationPageRequested = false;

    private static final String RESPONSE_TYPE = "response_type";
    private static final String CODE_PARAM = "code";
    private static final String RESPONSE_TYPE_CODE = "code";
    private static final String CLIENT_ID = "client_id";
    private static final String REDIRECT_URI = "redirect_uri";
    private static final String PROMPT = "prompt";
    private static final String LOGIN = "login";
    private static final String APPLICATION = "application";
    private static final String SCOPE = "scope";
    private static final String ERROR_PARAM = "error";
    private static final String ERROR_DESCRIPTION_PARAM = "error_description";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure a webview.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This local variable shadows the field; configureWebView stores it in the field.
        WebView webView = new WebView(WebviewAuthorizationCodeActivity.this);
        webView.setLayoutParams(layoutParams);
        configureWebView(webView);
        setContentView(webView);

        // Use maximum available screen space.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Configures a given webview to work with this activity and registers a page listener.
     *
     * This method may be overridden by subclasses.
     *
     * @param webView The webview which is configured.
     */
    public void configureWebView(WebView webView) {
        this.webView = webView;

        // By default this is not enabled... enable.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Kept in a field so that onDestroy can cancel the client's timer.
        webViewClient = createWebViewClient();
        this.webView.setWebViewClient(webViewClient);

        // Do not save passwords and form fields.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setSavePassword(false);
            webView.getSettings().setSaveFormData(false);
        }
    }

    /**
     * Override point for subclasses; onDestroy cancels a timer only when the client is an
     * AuthorizationWebViewClient.
     */
    public WebViewClient createWebViewClient() {
        return new AuthorizationWebViewClient();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (authorizationPageRequested) {
            return;
        }
        authorizationPageRequested = true;

        // The extras and configuration must be read first, because loadAuthorizationPage builds
        // the URL from them.
        readIntentExtras();
        loadConfiguration();
        clearSessionCookies();
        loadAuthorizationPage();
    }

    @Override
    protected void onDestroy() {
        // Timer.cancel discards any scheduled timeout task, so it cannot call finishWithError
        // after the activity is destroyed.
        if (webViewClient instanceof AuthorizationWebViewClient) {
            ((AuthorizationWebViewClient) webViewClient).timeoutTimer.cancel();
        }
        super.onDestroy();
    }

    protected void readIntentExtras() {
        // Get intent data
        Intent callingIntent = getIntent();

        // A missing extra yields null; null or empty scopes are simply left out of the URL.
        clientId = callingIntent.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_CLIENT_ID);
        scopes = callingIntent.getStringArrayExtra(ActivityAuthorizationCodeCollector.EXTRA_SCOPES);
        redirectUri = callingIntent.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_REDIRECT_URI);
    }

    protected void loadConfiguration() {
        authorizeUri = getString(AppResources.StringResources.auth_code_collector_webview_authorizeURI);
        authUiStyleId =
                getString(AppResources.StringResources.auth_code_collector_webview_authorizationUIStyleId);
        // parseBoolean gives true only for "true" in any letter case; parseInt throws
        // NumberFormatException for a non-numeric timeout string, and that exception leaves
        // onResume.
        ignoreSslErrors =
                Boolean.parseBoolean(
                        getString(AppResources.StringResources.auth_code_collector_webview_ignoreSslErrors));
        loadPageTimeout =
                Integer.parseInt(
                        getString(AppResources.StringResources.auth_code_collector_webview_loadPageTimeout));

        setTitle(getString(AppResources.StringResources.auth_code_collector_webview_title));
    }

    /**
     * Dropping session cookies from an earlier login, together with prompt=login, makes the page
     * ask for the login again.
     */
    protected void clearSessionCookies() {
        // Clear session cookies.
        CookieManager.getInstance().removeSessionCookie();
    }


    public void loadAuthorizationPage() {

        String url = buildAuthorizeUrl(
                clientId,
                redirectUri,
                authorizeUri,
                scopes,
                authUiStyleId);
        webView.loadUrl(url);
    }

    /**
     * Builds an Authorize Uri from the given client id, redirect uri, scopes and UI style id:
     *  authorize_uri?
     *      client_id=...
     *      &redirect_uri=...
     *      &response_type=code
     *      &prompt=login
     *      &(application=...)
     *      &(scope=...)
     */
    public String buildAuthorizeUrl(String clientId, String redirectUri, String authorizeUri, String[] scopes, String authUiStyleId) {
        // Example: with scopes {"read","write"} and an empty style id, the query is client_id,
        // redirect_uri, response_type=code, prompt=login and scope=read%20write, with the scopes
        // joined by a space and each value percent-encoded by the builder.
        Uri.Builder builder = Uri.parse(authorizeUri).buildUpon();
        builder.appendQueryParameter(CLIENT_ID, clientId);
        builder.appendQueryParameter(REDIRECT_URI, redirectUri);
        builder.appendQueryParameter(RESPONSE_TYPE, RESPONSE_TYPE_CODE);
        builder.appendQueryParameter(PROMPT, LOGIN);

        // A null or empty style id leaves out the application parameter entirely.
        if (authUiStyleId != null && !authUiStyleId.equals("")) {
            builder.appendQueryParameter(APPLICATION, authUiStyleId);
        }

        if (scopes != null && scopes.length != 0) {
            String scopesString = TextUtils.join(" ", scopes);
            builder.appendQueryParameter(SCOPE, scopesString);
        }

        return builder.build().toString();
    }



    /**
     * The error result carries only error_message; the code and OAuth2 error extras are absent.
     */
    protected void finishWithError(String message) {
        // There has been an Error...

        Intent resultIntent = new Intent(RESULT_INTENT);
        resultIntent.putExtra(ActivityAuthorizationCodeCollector.EXTRA_ERROR_MESSAGE, message);

        setResult(ActivityAuthorizationCodeCollector.RESULT_ERROR, resultIntent);
        finish();
    }

    protected void handleRedirectUrl(String currentUri) {
        if (currentUri != null) {
            Uri uri = Uri.parse(currentUri);

            String codeParamValue = uri.getQueryParameter(CODE_PARAM);
            String errorParamValue = uri.getQueryParameter(ERROR_PARAM);
            String errorDescriptionParamValue = uri.getQueryParameter(ERROR_DESCRIPTION_PARAM);

            // If "error" is missing or empty, both the code and the description come from the
            // alternative oauthErrorCode and oauthErrorMsg parameters, which replaces any
            // error_description that was present.
            if (errorParamValue == null || errorParamValue.equals("")) {
                errorParamValue =
                        uri.getQueryParameter(
                                ActivityAuthorizationCodeCollector.EXTRA_OAUTH_ERROR_CODE);
                errorDescriptionParamValue =
                        uri.getQueryParameter(
                                ActivityAuthorizationCodeCollector.EXTRA_OAUTH_ERROR_MSG);
            }

            // Only a URL that starts with the redirect URI and carries a code or an error ends the
            // flow; a redirect without either is left to load.
            if (currentUri.startsWith(redirectUri) && (codeParamValue != null || errorParamValue != null)) {
                // Authorization has finished

                webView.stopLoading();

                Intent resultIntent = new Intent(RESULT_INTENT);
                resultIntent.putExtra(ActivityAuthorizationCodeCollector.EXTRA_AUTHORIZATION_CODE, codeParamValue);
                resultIntent.putExtra(ActivityAuthorizationCodeCollector.EXTRA_ERROR, errorParamValue);
                resultIntent.putExtra(ActivityAuthorizationCodeCollector.EXTRA_ERROR_DESCRIPTION, errorDescriptionParamValue);

                // When both a code and an error are present, the code wins: the result is
                // RESULT_OK, with the error extras still attached.
                if (codeParamValue != null) {
                    setResult(RESULT_OK, resultIntent);
                } else {
                    setResult(ActivityAuthorizationCodeCollector.RESULT_ERROR, resultIntent);
                }
                finish();
            }
        }
    }

    public class AuthorizationWebViewClient extends WebViewClient {

        /**
         * Each client has its own Timer, and timeout tasks run on that timer's background thread
         * rather than on the UI thread.
         */
        private Timer timeoutTimer = new Timer();
        private TimerTask timeoutTask;

        protected AuthorizationWebViewClient() {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            String logMessage = "Webview threw an SSL error. " +
                    "ErrorCode: '" + error.getPrimaryError() + "', " +
                    "Description: '" + error.toString() + "'.";

            // With ignoreSslErrors set, loading continues despite the certificate error; otherwise
            // the request is cancelled and the activity finishes with the SSL details.
            if (ignoreSslErrors) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
                finishWithError(logMessage);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);

            String logMessage = "Authentication error. Initial authentication seems to be invalid. The Webview received an authentication request " +
                    "for host '" + host + "' " +
                    "for realm '" + realm +"'.";

            // Any HTTP authentication challenge ends the flow with an error instead of prompting
            // the user.
            handler.cancel();
            finishWithError(logMessage);
        }

        protected void onPageLoadTimedOut(WebView view, String url) {
            String logMessage = "Webview page loading timed out. " +
                    "Url: '" + url + "'.";

            finishWithError(logMessage);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            String warnMessage = "Webview loads url '" + url + "'.";


            // The redirect is checked when a page starts loading, so the code is taken before the
            // redirect page itself loads.
            handleRedirectUrl(url);


            // Each page start replaces the previous task, so only the latest page is timed; for
            // example, a value of 30 schedules the timeout after 30000 ms.
            if (loadPageTimeout > 0) {
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                }
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        onPageLoadTimedOut(webView, url);
                    }
                };
                timeoutTimer.schedule(timeoutTask, loadPageTimeout * 1000);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A finished page cancels its pending timeout; clearing the reference keeps a later
            // start from cancelling it twice.
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            String logMessage = "Webview threw an error. " +
                    "ErrorCode: '" + errorCode + "', " +
                    "FailingUrl: '" + failingUrl + "', " +
                    "Description: '" + description + "'.";

            // Any load error, including one for a subresource on API levels that still report
            // errors this way, ends the flow with an error result.
            finishWithError(logMessage);
        }
    }
}
