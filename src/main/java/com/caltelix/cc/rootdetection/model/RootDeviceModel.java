package com.caltelix.cc.rootdetection.model;

/**
 * Wrapper for basic JSON Data Structure.
 */
public class RootDeviceModel {
}
