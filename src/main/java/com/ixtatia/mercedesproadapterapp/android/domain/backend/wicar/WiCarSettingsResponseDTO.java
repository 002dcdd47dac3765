package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import java.util.List;

/**
 * WICAR settings backend call response DTO.
 */
public class WiCarSettingsResponseDTO {

    /**
     * items has no setter and stays null unless it is filled from outside. Callers must handle a
     * null list.
     */
    List<WiCarSettingDTO> items;

    public List<WiCarSettingDTO> getItems() {
        return items;
    }


    /**
     * Override to get a short description of the object.
     *
     * @return short description
     */
    @Override
    public String toString() {
        return "WiCarSettingsResponseDTO{" +
                "items=" + items +
                '}';
    }
}
