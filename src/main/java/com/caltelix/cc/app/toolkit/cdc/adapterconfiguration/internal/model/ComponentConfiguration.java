/*
 * Serializable settings bean for the component, filled through setters and read through getters.
 * Every field is a boxed Integer or a reference, so an unset value reads as null rather than 0.
 * Nothing here checks presence or range.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;

/**
 * Settings of the adapter configuration component: ACS endpoint, HTTP timeouts in seconds,
 * attempts per request, download interval in milliseconds and the tracking database password.
 */
public class ComponentConfiguration implements AppComponentConfiguration {

    private static final long serialVersionUID = 1L;

    private String url;
    private Integer readTimeout;
    private Integer connectionTimeout;
    private Integer maxRetry;
    /**
     * Held as Integer milliseconds, so the longest interval is Integer.MAX_VALUE ms, 2147483647
     * ms, about 24.8 days.
     */
    private Integer downloadInterval;
    /**
     * The same array is stored and returned, not a copy, so clearing the array obtained from the
     * getter clears the configured password too.
     */
    private char[] databasePassword;

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(final Integer readTimeout) {
        this.readTimeout = readTimeout;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(final Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Integer getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(final Integer maxRetry) {
        this.maxRetry = maxRetry;
    }

    public Integer getDownloadInterval() {
        return downloadInterval;
    }

    public void setDownloadInterval(final Integer downloadInterval) {
        this.downloadInterval = downloadInterval;
    }

    public char[] getDatabasePassword() {
        return databasePassword;
    }

    public void setDatabasePassword(final char[] databasePassword) {
        this.databasePassword = databasePassword;
    }

    /**
     * The database password is left out.
     */
    @Override
    public String toString() {
        // Unset timeouts, maxRetry and downloadInterval print as null.
        return "ComponentConfiguration{url=" + url + ", readTimeout=" + readTimeout
                + ", connectionTimeout=" + connectionTimeout + ", maxRetry=" + maxRetry
                + ", downloadInterval=" + downloadInterval + "}";
    }
}
