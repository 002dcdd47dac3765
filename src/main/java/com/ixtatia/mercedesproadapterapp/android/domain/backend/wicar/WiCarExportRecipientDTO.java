package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * A recipient of a trip export: the e-mail address and the time zone and locale of the report.
 */
public class WiCarExportRecipientDTO {

    private final String email;

    private String timezone;

    private String local;

    public WiCarExportRecipientDTO(String email) {
        this.email = email;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
