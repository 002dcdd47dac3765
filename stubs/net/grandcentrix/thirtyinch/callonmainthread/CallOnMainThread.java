// Stand-in for ThirtyInch's @CallOnMainThread (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch.callonmainthread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A view method so marked is posted to the main thread when a presenter calls it from another
 * thread (when the presenter's configuration enables the interceptor).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CallOnMainThread {
}
