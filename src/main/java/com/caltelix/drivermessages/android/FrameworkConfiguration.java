package com.caltelix.drivermessages.android;

import com.caltelix.drivermessages.android.model.BackendSystemType;

/**
 * Configuration of the driver messages framework.
 */
public interface FrameworkConfiguration
{
    BackendSystemType getBackendSystemType();

    void setBackendSystemType(BackendSystemType backendSystemType);

    /**
     * For MOCK and PRODUCTIVE backends, JsonMapper.getBaseUrl throws BACKEND_BASE_URL_REQUIRED
     * while this is null.
     */
    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    String getFleetId();

    void setFleetId(String fleetId);

    String getDriverId();

    void setDriverId(String driverId);

    /**
     * Read on every request; BackendHttpClient fails with AUTHENTICATION_DELEGATE_REQUIRED while
     * this is null.
     */
    AuthenticationDelegate getAuthenticationDelegate();

    void setAuthenticationDelegate(AuthenticationDelegate authenticationDelegate);

    /**
     * @return Connect timeout in milliseconds.
     */
    int getConnectTimeout();

    /**
     * @return Read timeout in milliseconds.
     */
    int getReadTimeout();
}
