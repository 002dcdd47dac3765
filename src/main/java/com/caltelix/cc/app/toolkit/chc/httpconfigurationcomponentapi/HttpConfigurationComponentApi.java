/*
 * Holds only an empty final class, so it has no behavior.
 */
package com.caltelix.cc.app.toolkit.chc.httpconfigurationcomponentapi;

public final class HttpConfigurationComponentApi
{
}
