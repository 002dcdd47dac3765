// Stand-in for ThirtyInch's @DistinctUntilChanged (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch.distinctuntilchanged;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A view method so marked is skipped when a presenter calls it again with arguments equal (by
 * {@link HashComparator}) to the last call's (when the presenter's configuration enables the
 * interceptor).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DistinctUntilChanged {
}
