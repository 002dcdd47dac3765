/*
 * Final class with no members, so it declares nothing and cannot be extended.
 */
package com.caltelix.cc.app.toolkit.cam.commons;

public final class CommonsUtils
{
}
