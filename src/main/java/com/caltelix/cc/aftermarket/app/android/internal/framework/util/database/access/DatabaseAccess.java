/*
 * Exposes one reader and one writer over a single database.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

public interface DatabaseAccess {
    DatabaseReader getReader();

    DatabaseWriter getWriter();
}
