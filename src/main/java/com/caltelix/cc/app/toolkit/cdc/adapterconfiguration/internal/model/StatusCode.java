package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model;

/**
 * Outcome sent in a report: ok for a successful install, err for a failure.
 */
public enum StatusCode {
    ok, err
}
