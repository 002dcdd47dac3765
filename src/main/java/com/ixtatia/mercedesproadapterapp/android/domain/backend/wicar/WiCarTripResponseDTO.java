/*
 * Wraps a list of trip summaries with a getter and setter, and names two HTTP response headers,
 * one for a total count and one for a merge-result location.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import java.util.List;

/**
 * WICAR trip backend call response DTO.
 */
public class WiCarTripResponseDTO {

    /**
     * Header names only; this class never reads the headers itself.
     */
    public static final String HEADER_NAME_TOTAL_COUNT = "x-total-count";
    public static final String HEADER_NAME_MERGE_RESULT_IDENTIFIER = "Location";

    private List<WiCarTripSummaryDTO> tripSummaries;

    public List<WiCarTripSummaryDTO> getTripSummaries() {
        return tripSummaries;
    }

    public void setTripSummaries(List<WiCarTripSummaryDTO> tripSummaries) {
        this.tripSummaries = tripSummaries;
    }

    @Override
    public String toString() {
        return "WiCarTripResponseDTO{" +
                "tripSummaries=" + tripSummaries +
                '}';
    }

}
