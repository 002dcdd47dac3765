package com.caltelix.drivermessages.android.model;

/**
 * Which backend serves requests. Two of the three options are test or mock backends.
 */
public enum BackendSystemType {

    LOCALTESTDATA,      // --> Backend Local Test Data
    MOCK,               // --> Mock backend
    PRODUCTIVE          // --> Productive backend
}
