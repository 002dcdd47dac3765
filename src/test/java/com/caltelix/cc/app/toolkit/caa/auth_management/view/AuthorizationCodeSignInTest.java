/*
 * Drives the authorization-code sign-in end to end under Robolectric against a local
 * BackendServer. Each test gets its authenticator from authentication(), which installs the
 * registry, sets a fixed encryption key and starts the component. setCredentials runs on one
 * worker thread while the test thread waits for the started activity. It then builds the
 * intermediate and web-view activities and hands the page's result back, after which the worker's
 * future completes. Process-wide statics are cleared reflectively before and after each test,
 * which also lets one test act out a process restart.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationConfiguration;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.SecureCredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthorizationCodeCredentials;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.ixtatia.mercedesproadapterapp.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * Sign-in through the authentication component as the registry binds it, against the backend
 * stand-in: the code collector opens the authorize page in the web view (standin.host's WebView
 * shadow loads it), the redirect's code is exchanged at the token endpoint and the id_token's
 * claims are read; an error= redirect ends in the error the code defines; the refresh token gets
 * a new access token; sign-out clears the tokens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthorizationCodeSignInTest {

    /**
     * Given to the configuration on every authentication() call, so a registry rebuilt after
     * forgetTheLastTestsProcess() is configured with the same key as the first one.
     */
    private static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    /**
     * A single worker runs session calls one at a time in submission order, off the main looper
     * that the test thread idles itself.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private BackendServer server;
    private Application app;
    /**
     * Set by openAuthorizePage() and read by returnResult(), so for one sign-in the two must be
     * called in that order.
     */
    private AuthorizationCodeIntermediateActivity intermediate;
    private ShadowActivity.IntentForResult pageRequest;

    @Before
    public void startTheStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        // Drops the registry, factory instances and credential store an earlier test left, so this
        // test's components are built on its own Application.
        forgetTheLastTestsProcess();
    }

    @After
    public void stopTheStandIn() throws Exception {
        // shutdownNow interrupts a sign-in still waiting for a page result before the statics are
        // cleared and the server stops.
        background.shutdownNow();
        forgetTheLastTestsProcess();
        server.stop();
    }

    @Test
    public void theCodeFromTheAuthorizePageIsExchangedAndTheClaimsAreRead() throws Exception {
        AuthenticatedSession session = signIn();

        assertTrue(session.isSignedIn());
        assertEquals("ciam-7f3a2c91", session.getClaims().get("ciamId"));
        // Passing the header as the assertion message shows the actual value when it lacks the
        // Bearer prefix.
        String header = inBackground(() -> session.getCredentialsList()[0].getHeaderValue());
        assertTrue(header, header.startsWith("Bearer "));
    }

    @Test
    public void anErrorRedirectEndsInAccessDeniedAndLeavesTheUserSignedOut() throws Exception {
        AuthenticatedSession session = authentication().getDefaultAuthenticator();
        // a client the stand-in does not know: its authorize page answers 400 and stays open
        Future<Void> signIn = inBackgroundLater(() -> {
            session.setCredentials(new AuthorizationCodeCredentials(
                    "dvfa-app", "secret", app.getString(R.string.envAuthRedirectUri)));
            return null;
        });
        WebviewAuthorizationCodeActivity page = openAuthorizePage();
        // The last URL the shadowed web view loaded is the authorize request, whose query is
        // checked for client, redirect URI and response type.
        Uri authorize = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("dvfa-app", authorize.getQueryParameter("client_id"));
        assertEquals(app.getString(R.string.envAuthRedirectUri), authorize.getQueryParameter("redirect_uri"));
        assertEquals("code", authorize.getQueryParameter("response_type"));
        // The page is still open, so its result can only come from the error redirect loaded next.
        assertFalse(page.isFinishing());

        // the user refuses: the page sends the browser to the redirect URI with an error
        page.webView.loadUrl(app.getString(R.string.envAuthRedirectUri)
                + "?error=access_denied&error_description=user%20refused");
        returnResult(page);

        try {
            // get rethrows the worker's failure wrapped in ExecutionException; reaching fail means
            // setCredentials returned normally.
            signIn.get(60, TimeUnit.SECONDS);
            fail("signed in although access was denied");
        } catch (ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof AuthenticationException);
            assertEquals(AuthManagementErrorType.ACCESS_DENIED,
                    ((AuthenticationException) e.getCause()).getAuthManagementErrorType());
        }
        assertFalse(session.isSignedIn());
    }

    @Test
    public void theRefreshTokenGetsANewAccessToken() throws Exception {
        AuthenticatedSession session = signIn();
        String first = inBackground(session::getAccessToken);

        session.refreshToken();

        String second = inBackground(session::getAccessToken);
        assertNotNull(second);
        // Inequality shows refreshToken obtained a new access token rather than leaving the first
        // one in place.
        assertNotEquals(first, second);
        assertTrue(session.isSignedIn());
    }

    @Test
    public void aNewProcessUsesTheStoredAccessTokenWhileItIsValid() throws Exception {
        // signIn() runs here on the test thread; only getAccessToken, bound to the returned
        // session, is sent to the worker.
        String first = inBackground(signIn()::getAccessToken);

        // Clearing the statics and building the authenticator again acts as a new process on the
        // same Application; the equal token shows the stored one is reused.
        forgetTheLastTestsProcess();
        AuthenticatedSession session = authentication().getDefaultAuthenticator();

        assertEquals(first, inBackground(session::getAccessToken));
    }

    @Test
    public void signingOutClearsTheTokensAndClaims() throws Exception {
        AuthenticatedSession session = signIn();

        session.invalidate();

        assertFalse(session.isSignedIn());
        assertTrue(session.getClaims().isEmpty());
        try {
            inBackground(session::getAccessToken);
            fail("an access token after sign-out");
        } catch (ExecutionException e) {
            // The cast assumes the cause is an AuthenticationException; any other cause fails the
            // test with ClassCastException.
            assertEquals(AuthManagementErrorType.NOT_AUTHENTICATED,
                    ((AuthenticationException) e.getCause()).getAuthManagementErrorType());
        }
    }

    /** Signs the data file's user in with the app's client, as UserManagerImpl does. */
    private AuthenticatedSession signIn() throws Exception {
        // Uses the app's client ID, secret and redirect URI from resources, so the server
        // redirects with a code at once and the page is already finishing when opened.
        AuthenticatedSession session = authentication().getDefaultAuthenticator();
        Future<Void> signIn = inBackgroundLater(() -> {
            session.setCredentials(new AuthorizationCodeCredentials(app.getString(R.string.envClientId),
                    app.getString(R.string.envClientSecret), app.getString(R.string.envAuthRedirectUri)));
            return null;
        });
        WebviewAuthorizationCodeActivity page = openAuthorizePage();
        assertTrue("the stand-in redirected with a code", page.isFinishing());
        returnResult(page);
        // Waits up to 60 seconds for the exchange; any failure in it surfaces here as an
        // ExecutionException.
        signIn.get(60, TimeUnit.SECONDS);
        return session;
    }

    private AuthenticationApi authentication() throws Exception {
        AuthenticationApi authentication = ComponentRegistry.install(app).getComponent(AuthenticationApi.class);
        // The key is set on the configuration the component already holds, which is then passed
        // back before start, so start sees the key.
        AuthenticationConfiguration configuration = (AuthenticationConfiguration) authentication.getConfiguration();
        configuration.setEncryptionKey(KEY);
        authentication.configure(configuration);
        authentication.start();
        return authentication;
    }

    /** The collector starts the intermediate activity, which starts the web view's for a result. */
    private WebviewAuthorizationCodeActivity openAuthorizePage() throws InterruptedException {
        Intent started = null;
        // Polls every 20 ms up to 3000 times, about 60 seconds, because the worker starts the
        // activity at an unknown moment; the loop stops at the first started intent.
        for (int i = 0; i < 3000 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the collector starts its activity", started);
        // Only create() runs on the intermediate; that is where it starts the web-view activity
        // for a result, which its shadow records.
        intermediate = Robolectric.buildActivity(AuthorizationCodeIntermediateActivity.class, started).create().get();
        pageRequest = shadowOf(intermediate).getNextStartedActivityForResult();
        WebviewAuthorizationCodeActivity page =
                Robolectric.buildActivity(WebviewAuthorizationCodeActivity.class, pageRequest.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private void returnResult(WebviewAuthorizationCodeActivity page) {
        // Idling first lets the page handle the redirect the web view just loaded, set its result
        // and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // Delivers the page's result code and intent to the intermediate as the answer to its
        // original request, which lets the worker's sign-in continue.
        shadowOf(intermediate).receiveResult(pageRequest.intent,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The session's network calls refuse the main thread. */
    private <T> T inBackground(Callable<T> call) throws Exception {
        // A TimeoutException after 60 seconds ends the test instead of letting it hang.
        return inBackgroundLater(call).get(60, TimeUnit.SECONDS);
    }

    private <T> Future<T> inBackgroundLater(Callable<T> call) {
        // Returns the future at once so the caller can drive activities while the call runs.
        return background.submit(call);
    }

    /**
     * The registry, the components it made and the credential store are process-wide; Robolectric
     * keeps them from one test to the next while each test gets a new Application.
     */
    private static void forgetTheLastTestsProcess() throws Exception {
        // Nulls the registry and credential store singletons and empties the factory's static
        // instances map in place, so the next lookups build new objects.
        setStatic(ComponentRegistry.class, "instance", null);
        Class<?> factory = Class.forName("com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentFactory");
        Field instances = factory.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        setStatic(SecureCredentialStore.class, "instance", null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on owner itself; a wrong name throws
        // NoSuchFieldException and fails the test.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
