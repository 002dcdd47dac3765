/*
 * A key and value pair set through two setters; an unset field stays null.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * Body of POST drivers/{id}/settings.
 */
public class WiCarNewSettingDTO {

    private String key;

    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
