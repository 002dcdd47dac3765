package com.caltelix.cc.app.toolkit.cam.commons;

/**
 * Kind of an error reported by a toolkit component.
 */
public enum ErrorType
{
  CONFIGURATION_ERROR, ILLEGAL_STATE, INTERNAL_ERROR, TIMEOUT, USAGE_ERROR
}
