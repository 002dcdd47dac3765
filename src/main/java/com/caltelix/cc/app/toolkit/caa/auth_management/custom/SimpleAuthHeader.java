/*
 * Immutable header that returns the name and value given to its constructor on every call, with no
 * encoding or checks applied; nulls are returned as given.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.custom;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;

/**
 * Header with a fixed name and value.
 */
public class SimpleAuthHeader implements AuthHeader {

    private final String name;
    private final String value;

    public SimpleAuthHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getHeaderName() {
        return name;
    }

    @Override
    public String getHeaderValue() {
        return value;
    }
}
