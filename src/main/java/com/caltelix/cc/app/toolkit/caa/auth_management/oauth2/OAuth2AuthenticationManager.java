/*
 * Obtains OAuth 2.0 access tokens from a configured token endpoint and keeps the resulting
 * authentication state in memory and in a credential store. Credentials passed to saveCredentials
 * are stored, turned into a form-encoded token request whose grant type depends on their concrete
 * class, and the response is parsed into an OAuth2AuthenticationResult. On success, the result,
 * any refresh token and any ID-token claims are persisted, so reauthenticate can later repeat the
 * request from stored credentials. Token requests block on network I/O, so the synchronous paths
 * refuse to run on the main thread, and the token URI must be set before any request.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.UTF8FormEncodingBuilder;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.CredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.CredentialStoreException;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.Credentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.CredentialAuthenticator;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthState;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthenticationResultCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthorizationCodeCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.ClientCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.RefreshTokenCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.ResourceOwnerCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.JWTParserException;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.UserInfoStoreException;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.UserInfoStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo.IdTokenParser;
import com.caltelix.cc.app.toolkit.caa.commons.http.HttpClientFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.app.toolkit.cam.commons.AuthError;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;
import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class OAuth2AuthenticationManager
        implements CredentialAuthenticator{

    /**
     * Passed unchanged into every OAuth2AuthenticationResult built in storeTokenResponse;
     * subclasses can change it before authenticating.
     */
    protected long clockSkew = 10;

    /**
     * Optional requested scopes; when non-empty they are sent space-joined as the scope form
     * field, and they are also handed to the authorization code collector.
     */
    private String[] scopes = null;

    /**
     * Token endpoint URL; while null every token request fails with a CONFIGURATION_ERROR.
     */
    private String tokenUri = null;

    private UserInfoStore userInfoStore;
    private IdTokenParser idTokenParser;

    /**
     * In-memory result of the last successful token response; null until then and after logout or
     * clearAuthenticationResult.
     */
    private OAuth2AuthenticationResult authenticationResult = null;

    private CredentialStore credentialStore;
    /**
     * Passed to the client factory on each request, so replacing it affects only later requests.
     */
    private HttpConfiguration httpConfiguration = new HttpConfiguration();
    /**
     * When true, a refresh_token in a token response is not persisted, so the originally stored
     * credentials stay under credentialsKey.
     */
    private boolean disableRefreshToken = false;

    private HttpClientFactory httpClientFactory;


    /** key under which the client credentials or refresh token credentials are stored */
    private String credentialsKey;
    /**
     * Fixed alias for the persisted authentication result, kept apart from credentialsKey so the
     * two entries can be replaced independently.
     */
    private static final String AUTH_RESULT_STORE_KEY = "AUTH_RESULT_STORE_KEY";

    /**
     * Only stores the collaborators; setTokenUri must be called before any authentication attempt.
     */
    public OAuth2AuthenticationManager(String credentialsKey,
                                       CredentialStore credentialStore,
                                       UserInfoStore userInfoStore,
                                       IdTokenParser idTokenParser,
                                       HttpClientFactory httpClientFactory){
        this.credentialsKey = credentialsKey;
        this.credentialStore = credentialStore;
        this.httpClientFactory = httpClientFactory;
        this.userInfoStore = userInfoStore;
        this.idTokenParser = idTokenParser;
    }

    public HttpConfiguration getHttpConfiguration() {
        return httpConfiguration;
    }

    public void setHttpConfiguration(HttpConfiguration httpConfiguration) {
        this.httpConfiguration = httpConfiguration;
    }

    public String[] getScopes() {
        return scopes;
    }

    public void setScopes(String[] scopes) {
        this.scopes = scopes;
    }

    public boolean getDisableRefreshToken() {
        return disableRefreshToken;
    }

    public void setDisableRefreshToken(boolean disableRefreshToken) {
        this.disableRefreshToken = disableRefreshToken;
    }

    /**
     * Accepts ClientCredentials and any subclass; anything else, including null, fails fast with
     * IllegalArgumentException naming the rejected class.
     */
    private void checkSupportedCredentials(Credentials credentials){
        if (credentials == null || !(credentials instanceof ClientCredentials)){
            final String credClazzInfo = credentials == null ? "null" : credentials.getClass().getName();
            throw new IllegalArgumentException(
                    "not OAuth2.0 supported credentials ("+ credClazzInfo +")");
        }
    }

    /**
     * Compares the calling thread's looper with the main looper, so it throws only on the UI
     * thread; threads without a looper have a null looper and pass.
     */
    private void checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException ("You may not call this function in the main thread!" +
                    "To resolve this issue you should call it in the background thread which performs your network activity.");
        }
    }

    @Override
    public void saveCredentials(Credentials credentials) throws AuthenticationException {
        checkNotMainThread();
        checkSupportedCredentials(credentials);
        ClientCredentials clientCredentials = (ClientCredentials)credentials;
        try{
            storeCredentials(credentials, getCredentialsKey());
        }catch(final CredentialStoreException cse){
            throw new AuthenticationException("Authentication failed. Credentials could not be stored.",
                    AuthManagementErrorType.INTERNAL_ERROR, cse);
        }
        //store temporary authentication result
        final Response response = requestToken(clientCredentials);
        this.handleTokenResponse(response, clientCredentials);
    }

    @TargetApi(11)
    @Deprecated
    @Override
    public void saveCredentials(Credentials credentials, final ResultCallback2 callback) {
        checkSupportedCredentials(credentials);
        AsyncTask<Credentials,Void,AuthError> authTask = new AsyncTask <Credentials,Void,AuthError>(){

            @Override
            protected AuthError doInBackground(Credentials... credentialsArray) {
                return runAuthentication(credentialsArray);
            }

            @Override
            protected void onPostExecute(AuthError result) {
                deliverResult(result);
            }

            // Converts every failure into an AuthError instead of letting it escape the background
            // thread; AuthenticationException keeps its error type, any other exception becomes
            // INTERNAL_ERROR. A null return means success.
            protected AuthError runAuthentication(Credentials... credentialsArray) {
                AuthError result = null;
                try{
                    saveCredentials(credentialsArray[0]);
                }catch(AuthenticationException ae){
                    result = new AuthError(ae.getErrorType(), ae.getMessage(), ae);
                }catch(Exception e){
                    result = new AuthError(ErrorType.INTERNAL_ERROR, e.getMessage(), e);
                }
                return result;
            }

            // Runs on the main thread via onPostExecute. Success reaches the callback as
            // onResultMap(null); without a callback, errors are only logged and success is silent.
            protected void deliverResult(AuthError result)
            {
                if (callback != null)
                {
                    if (result == null)
                        callback.onResultMap(null);
                    else
                        callback.onResult(result);
                }
                else
                {
                    if (result != null) {
                        result.logError();
                    }
                }
            }
        };

        // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool executor
        // lets this request run alongside other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Credentials[]{credentials});
        else
            authTask.execute(new Credentials[]{credentials});
    }

    @Override
    public boolean isAuthenticated() {
        // True if the in-memory result is still valid or if anything is stored under
        // credentialsKey, so stored credentials count as authenticated even with no current token.
        // loadCredentials may remove an unreadable entry while answering.
        return (authenticationResult != null && authenticationResult.isValid()) ||
                (loadCredentials(getCredentialsKey()) != null);
    }

    /**
     * Tries to regain a valid access token using before authenticated credentials.
     */
    protected void reauthenticate() throws AuthenticationException{
        // Must run off the main thread because it performs a blocking token request.
        checkNotMainThread();
        Credentials credentials = null;
        try{
            credentials = loadCredentials(getCredentialsKey());
            // Credentials usable here are stored ClientCredentials other than
            // AuthorizationCodeCredentials; otherwise the key is cleared so the next attempt
            // starts clean, and the failure surfaces as NOT_AUTHENTICATED.
            if (credentials == null ||
                    !(credentials instanceof ClientCredentials) ||
                    (credentials instanceof AuthorizationCodeCredentials)){
                removeCredentials(getCredentialsKey());
                throw new CredentialStoreException(
                        "No credentials for re-authentication where found.");
            }
            ClientCredentials clientCredentials = (ClientCredentials) credentials;
            //try to re-authenticate
            final Response response = requestToken(clientCredentials);
            // A successful response here may replace the stored credentials with new
            // RefreshTokenCredentials, so the next reauthentication uses the refresh_token grant.
            this.handleTokenResponse(response, clientCredentials);
        }catch(CredentialStoreException cse){
            throw new AuthenticationException(
                    "Re-authentication failed. Credentials for re-authentication could not be loaded.",
                    AuthManagementErrorType.NOT_AUTHENTICATED, cse);
        }catch(AuthenticationException ae){
            // Keeps the inner error type but wraps the exception so callers see it came from
            // re-authentication.
            throw new AuthenticationException(
                    "Re-authentication failed.",
                    ae.getAuthManagementErrorType(), ae);
        }
    }

    /**
     * Fetches an authorization code through the registered AuthorizationCodeCollector and writes
     * it into the given credentials; no token request is made here, so callers still pass the
     * credentials on afterwards.
     */
    public void authorizeWithAuthorizationCode(AuthorizationCodeCredentials credentials)
            throws AuthenticationException{
        credentials.getAuthorizationCode();
        //try to find an AuthorizationCodeCollector in application component registry
        AuthorizationCodeCollector collector =
                ComponentRegistry.getInstance().getComponent(AuthorizationCodeCollector.class);
        if (collector != null){
            String authCode = collector.collectAuthorizationCode(credentials, this.scopes);
            // The code is set before validation, so the credentials carry the collector's null or
            // empty value even when this method then throws.
            credentials.setAuthorizationCode(authCode);
            if (authCode == null || authCode.isEmpty()){
                throw new AuthenticationException(
                        "Authentication with AuthorizationCodeCredentials failed because the " +
                                "authorization code is missing.",
                        AuthManagementErrorType.INTERNAL_ERROR);
            }
        }else{
            throw new AuthenticationException(
                    "Authentication with AuthorizationCodeCredentials failed because no " +
                            "AuthorizationCodeCollector was found in the AppComponentRegistry.",
                    AuthManagementErrorType.CONFIGURATION_ERROR);
        }
    }

    /**
     * Builds and executes a blocking POST to the token URI. IOException becomes NETWORK_ERROR,
     * AuthenticationException passes through unchanged, and anything else, including the
     * null-credentials IllegalArgumentException, becomes UKNOWN_ERROR.
     */
    private Response requestToken(ClientCredentials credentials) throws AuthenticationException{
        try{
            if (credentials == null){
                throw new IllegalArgumentException("Credentials may not be null!");
            }
            String tokenUri = getTokenUri();
            if (this.tokenUri == null){
                throw new AuthenticationException("token URI not set",
                        AuthManagementErrorType.CONFIGURATION_ERROR);
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(tokenUri);
            requestBuilder.header("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");

            UTF8FormEncodingBuilder formBuilder = new UTF8FormEncodingBuilder();
            addGrantParameters(credentials, requestBuilder, formBuilder);
            // For example, scopes {"openid","profile"} are sent as scope=openid profile; a null or
            // empty array sends no scope field.
            if (scopes != null && scopes.length > 0){
                String scopesString = TextUtils.join(" ", scopes);
                formBuilder.add("scope", scopesString);
            }
            requestBuilder.post(formBuilder.build());

            Request request = requestBuilder.build();
            // The HTTP client comes from the factory per call, so it reflects the current
            // httpConfiguration.
            return getHttpClient().newCall(request).execute();
        }catch(AuthenticationException authE){
            throw authE;
        }catch(IOException e) {
            throw new AuthenticationException(e, AuthManagementErrorType.NETWORK_ERROR);
        }catch(Exception e){
            throw new AuthenticationException(e, AuthManagementErrorType.UKNOWN_ERROR);
        }
    }

    /**
     * Client id and secret always go in an HTTP Basic Authorization header; the grant type is
     * picked by the most specific credential class, checked in the order refresh token, resource
     * owner, authorization code, then plain client credentials.
     */
    private void addGrantParameters(ClientCredentials credentials,
                                    Request.Builder requestBuilder,
                                    UTF8FormEncodingBuilder formBuilder)
            throws AuthenticationException {
        requestBuilder.header("Authorization",
                com.squareup.okhttp.Credentials.basic(
                        credentials.getClientId(), credentials.getClientSecret()));
        if (credentials instanceof  RefreshTokenCredentials){
            //Oauth refresh token
            RefreshTokenCredentials refreshTokenCredentials =
                    (RefreshTokenCredentials)credentials;
            String refreshToken = refreshTokenCredentials.getRefreshToken();
            formBuilder.add("grant_type", "refresh_token");
            formBuilder.add("refresh_token", refreshToken);
        }else if (credentials instanceof ResourceOwnerCredentials){
            //Oauth resource owner credentials
            ResourceOwnerCredentials roCredentials = (ResourceOwnerCredentials)credentials;
            formBuilder.add("grant_type", "password");
            formBuilder.add("username", roCredentials.getUsername());
            formBuilder.add("password", roCredentials.getPassword());
        }else if (credentials instanceof AuthorizationCodeCredentials){
            //Oauth authorization code
            AuthorizationCodeCredentials acCredentials = (AuthorizationCodeCredentials)credentials;
            formBuilder.add("grant_type", "authorization_code");
            formBuilder.add("redirect_uri", acCredentials.getRedirectUri());
            formBuilder.add("code", acCredentials.getAuthorizationCode());
        }else {
            //client credential Flow
            formBuilder.add("grant_type", "client_credentials");
        }
    }

    /**
     * Reads the body once into a string, since an OkHttp response body can be consumed only once.
     * A 2xx status stores the tokens; any other status throws with a type chosen from status and
     * OAuth error. Failures while storing are wrapped as UKNOWN_ERROR.
     */
    private void handleTokenResponse(Response response, ClientCredentials credentials)
            throws AuthenticationException{
        try {
            String error = null;
            String errorDescription = null;
            int httpStatusCode = response.code();
            String httpStatusReason = response.message();
            String responseBody = response.body().string();
            // Best-effort extraction of the OAuth error fields: getString throws when a key is
            // missing, so a non-JSON body or a missing error key leaves both null, and a missing
            // error_description leaves only the description null.
            try {
                JSONObject json = new JSONObject(responseBody);
                error = json.getString("error");
                errorDescription = json.getString("error_description");
            } catch (JSONException e) {
            }

            if (httpStatusCode >= 200 && httpStatusCode < 300) {
                //success: store tokens
                storeTokenResponse(responseBody, credentials);
            } else {
                AuthManagementErrorType errorType = toErrorType(httpStatusCode, error);
                throw new AuthenticationException("failed to authenticate" +
                        " (error: " + errorType +
                        (errorDescription == null ? "" :
                                ", error description: " + errorDescription) +
                        ", http-status: " + httpStatusCode +
                        ", http-reason: " + httpStatusReason + ")", errorType);
            }
        } catch (AuthenticationException ae){
            throw ae;
        } catch (Exception exception) {
            throw new AuthenticationException(exception,
                    AuthManagementErrorType.UKNOWN_ERROR);
        }
    }

    /**
     * The OAuth error string wins unless it is empty or maps to null or UKNOWN_ERROR; the HTTP
     * status is the fallback. For example status 401 with no error gives NOT_AUTHENTICATED, 503
     * gives BACKEND_ERROR, and 302 gives UKNOWN_ERROR.
     */
    private AuthManagementErrorType toErrorType(final int httpStatus, final String oauth2Error) {
        AuthManagementErrorType result = null;
        //first try to extract error specific description
        if (oauth2Error != null && !oauth2Error.equals("")) {
            result = OAuth2AuthManagementException.fromOAuth2Error(oauth2Error);
        }
        //if still no error describing, analyze http status
        if (result == null || result.equals(AuthManagementErrorType.UKNOWN_ERROR)) {
            if (httpStatus == 400) {
                result = AuthManagementErrorType.BAD_REQUEST;
            } else if (httpStatus == 401) {
                result = AuthManagementErrorType.NOT_AUTHENTICATED;
            } else if (httpStatus == 403) {
                result = AuthManagementErrorType.NOT_AUTHORIZED;
            } else if (httpStatus == 404) {
                result = AuthManagementErrorType.RESOURCE_NOT_FOUND;
            } else if (httpStatus >= 500) {
                result = AuthManagementErrorType.BACKEND_ERROR;
            } else {
                result = AuthManagementErrorType.UKNOWN_ERROR;
            }
        }
        return result;
    }

    /**
     * access_token and expires_in are required (getString and getLong throw if absent); scope,
     * refresh_token and id_token are optional.
     */
    protected void storeTokenResponse(String jsonResponse, ClientCredentials credentials)
            throws JSONException, CredentialStoreException, JWTParserException,
            UserInfoStoreException{

        JSONObject json = new JSONObject(jsonResponse);
        String accessToken = json.getString("access_token");
        long expiresIn = json.getLong("expires_in");
        //extract scope and build result object
        String scopesStr = json.optString("scope");
        String[] scopes = null;
        if (!scopesStr.isEmpty()){
            scopes = scopesStr.split("\\s+");
        }
        // The issue time is taken locally when the response is processed, and the same instant is
        // recorded with any refresh token below.
        Date now = new Date();
        OAuth2AuthenticationResult authResult =
                new OAuth2AuthenticationResult(
                        accessToken,
                        now.getTime(),
                        expiresIn,
                        this.clockSkew,
                        scopes);
        // The application id becomes the result's identity, which isCredentialsChanged compares
        // later.
        authResult.setIdentity(credentials.getApplicationId());

        // The in-memory result is set before anything is persisted, so if a later store step
        // throws, this manager still holds the new token.
        this.authenticationResult = authResult;
        //storing Update authentication Result
        storeCredentials(new AuthenticationResultCredentials(authResult),
                getAuthResultStoreKey());
        //store refresh token if present
        final String refreshToken =  json.optString("refresh_token");
        // A non-empty refresh token overwrites whatever is stored under credentialsKey with
        // RefreshTokenCredentials, unless refresh tokens are disabled.
        if (!disableRefreshToken && (refreshToken != null && !refreshToken.isEmpty())) {
            final String clientId = credentials.getClientId();
            final String clientSecret = credentials.getClientSecret();
            storeCredentials(
                    new RefreshTokenCredentials(
                            clientId,clientSecret,refreshToken,
                            now, credentials.getApplicationId()),
                    getCredentialsKey());
        }

        final String idToken = json.optString("id_token");
        // With an ID token the parsed claims replace the stored user info; without one the store
        // is cleared, so claims never outlive the response that supplied them.
        if (idToken != null && !idToken.isEmpty()) {
            final Map<String, String> idClaims = idTokenParser.parseClaims(idToken);
            userInfoStore.storeClaims(idClaims);
        }else{
            userInfoStore.clear();
        }

        // debug summary; it is built but not output
    }

    /**
     * Reports whether authentication for newApplicationId would differ from the current one. A
     * null id always counts as changed. Otherwise the in-memory result's identity is compared
     * first, falling back to the stored credentials' application id; e.g. no result and nothing
     * stored returns true, and a stored "appA" versus "appA" returns false.
     */
    public boolean isCredentialsChanged(String newApplicationId) {
        ClientCredentials storedCredentials = (ClientCredentials)loadCredentials(getCredentialsKey());
        OAuth2AuthenticationResult authenticationResult = getCurrentResult();
        final boolean aResult = newApplicationId == null;
        final boolean aResultApplicationChanged;
        if (authenticationResult != null) {
            aResultApplicationChanged = !TextUtils.equals(authenticationResult.getIdentity(), newApplicationId);
        } else {
            aResultApplicationChanged = storedCredentials == null ||
                    !TextUtils.equals(storedCredentials.getApplicationId(), newApplicationId);
        }
        return aResult || aResultApplicationChanged;
    }

    /**
     * @return the alias used for storing the client or refresh token credentials
     */
    String getCredentialsKey(){
        return credentialsKey;
    }

    /**
     * @return the alias used for storing {@link com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthenticationResult}
     */
    String getAuthResultStoreKey(){
        return AUTH_RESULT_STORE_KEY;
    }

    /**
     * Tries to load credentials from credential store
     * @return credentials
     */
    Credentials loadCredentials(String credentialsKey) {
        // On a load failure the entry is removed so later loads do not hit the same failure, and
        // null is returned; a failed removal is also ignored.
        try{
            return credentialStore.load(credentialsKey);
        }catch(CredentialStoreException cse){
            try{
                credentialStore.remove(credentialsKey);
            }catch(CredentialStoreException e){
            }
        }
        return null;
    }

    /**
     * Tries to store the given credentials. If {@link Credentials#isReusable()} returns true,
     * the credentials are stored in the credential store.
     */
    protected void storeCredentials(Credentials credentials, String alias) throws CredentialStoreException{
        // Non-reusable credentials are silently not persisted, so they cannot be used by
        // reauthenticate or counted by isAuthenticated.
        if (credentials == null){
            throw new IllegalArgumentException("Credentials object may not be null!");
        }
        if (credentials.isReusable()){
            credentialStore.save(alias, credentials);
        }
    }

    /**
     * Removes the credentials stored with the given key from the credential store
     * @param key
     */
    protected void removeCredentials(String key){
        try {
            credentialStore.remove(key);
        } catch (CredentialStoreException ignore) {
            // a failed removal is ignored
        }
    }


    @Override
    public void logout() {
        // Clears the in-memory result first; store and user-info failures are swallowed, so logout
        // never throws.
        this.authenticationResult = null;
        try {
            this.credentialStore.remove(getCredentialsKey());
            this.credentialStore.remove(getAuthResultStoreKey());
        } catch (CredentialStoreException ignored) {
        }
        try {
            this.userInfoStore.clear();
        } catch (UserInfoStoreException ignored) {
        }
    }

    @Override
    public AuthState getTokenResponse() {
        // Returns the in-memory result directly, which may be null or expired; no token request is
        // made.
        return getCurrentResult();
    }

    void setAuthenticationResult(OAuth2AuthenticationResult authenticationResult) {
        this.authenticationResult = authenticationResult;
    }

    public OAuth2AuthenticationResult getCurrentResult(){
        return this.authenticationResult;
    }

    protected void clearAuthenticationResult() {
        this.authenticationResult = null;
    }

    @Override
    public Map<String, String> getClaims() {
        try {
            final Map<String, String> claims = userInfoStore.loadClaims();
            if (claims != null) {
                return Collections.unmodifiableMap(claims);
            }
        } catch (UserInfoStoreException ignored) {
        }
        return Collections.emptyMap();
    }

    protected OkHttpClient getHttpClient() {
        return httpClientFactory.createClient(httpConfiguration);
    }

    public String getTokenUri() {
        return tokenUri;
    }

    public void setTokenUri(String tokenUri) {
        this.tokenUri = tokenUri;
    }


}
