package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model;

/**
 * ACS's acknowledgement of a report. The component reads nothing from it.
 */
public class ReportResponse {
}
