/*
 * Holds only an empty final class, so it has no behavior.
 */
package com.caltelix.cc.app.toolkit.core_api;

public final class CoreApi
{
}
