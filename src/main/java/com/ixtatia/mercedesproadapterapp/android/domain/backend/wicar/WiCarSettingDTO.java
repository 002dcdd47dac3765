/*
 * Mutable holder for one setting, stored as a key and a value string and scoped by a context plus
 * driver, fleet organization, user and vehicle identifiers and its own setting identifier. Every
 * field has a plain getter and setter that check nothing, so any field may be null until set.
 * WiCarSettingsResponseDTO gathers these objects in its items list.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

public class WiCarSettingDTO {

    /**
     * Free-form text; this class places no limit on which contexts are allowed.
     */
    private String context;
    private String key;
    private String platformDriverIdentifier;
    private String platformFleetOrganizationIdentifier;
    private String platformSettingIdentifier;
    private String platformUserIdentifier;
    private String platformVehicleIdentifier;
    /**
     * Kept as a plain string; no parsing or type conversion happens here, so callers must convert
     * it themselves.
     */
    private String value;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPlatformDriverIdentifier() {
        return platformDriverIdentifier;
    }

    public void setPlatformDriverIdentifier(String platformDriverIdentifier) {
        this.platformDriverIdentifier = platformDriverIdentifier;
    }

    public String getPlatformFleetOrganizationIdentifier() {
        return platformFleetOrganizationIdentifier;
    }

    public void setPlatformFleetOrganizationIdentifier(String platformFleetOrganizationIdentifier) {
        this.platformFleetOrganizationIdentifier = platformFleetOrganizationIdentifier;
    }

    public String getPlatformSettingIdentifier() {
        return platformSettingIdentifier;
    }

    public void setPlatformSettingIdentifier(String platformSettingIdentifier) {
        this.platformSettingIdentifier = platformSettingIdentifier;
    }

    public String getPlatformUserIdentifier() {
        return platformUserIdentifier;
    }

    public void setPlatformUserIdentifier(String platformUserIdentifier) {
        this.platformUserIdentifier = platformUserIdentifier;
    }

    public String getPlatformVehicleIdentifier() {
        return platformVehicleIdentifier;
    }

    public void setPlatformVehicleIdentifier(String platformVehicleIdentifier) {
        this.platformVehicleIdentifier = platformVehicleIdentifier;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Each field is wrapped in quotes, and string concatenation turns null into the text null, so
     * a null key prints as key='null'. That is indistinguishable from a key that really holds the
     * text null.
     */
    @Override
    public String toString() {
        return
                "WiCarSettingDTO{" +
                        "context='" + context + '\'' +
                        ", key='" + key + '\'' +
                        ", platformDriverIdentifier='" + platformDriverIdentifier + '\'' +
                        ", platformFleetOrganizationIdentifier='" + platformFleetOrganizationIdentifier + '\'' +
                        ", platformSettingIdentifier='" + platformSettingIdentifier + '\'' +
                        ", platformUserIdentifier='" + platformUserIdentifier + '\'' +
                        ", platformVehicleIdentifier='" + platformVehicleIdentifier + '\'' +
                        ", value='" + value + '\'' +
                        "}";
    }
}
