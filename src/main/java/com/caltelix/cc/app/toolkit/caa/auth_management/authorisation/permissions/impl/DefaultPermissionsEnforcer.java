/*
 * Keeps the granted permissions in insertion order and answers a check by testing each granted
 * permission, split on colons, part by part against the requested one; the first match wins.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.impl;

import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsEnforcer;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Permissions are "resource[:action...]" strings. A granted part "*" matches any part, and a
 * granted permission with fewer parts covers every more specific one: "resource2:*" and
 * "resource3" both grant "resource3:read" / "resource2:write".
 */
public class DefaultPermissionsEnforcer implements PermissionsEnforcer {

    /**
     * Single calls on this synchronized set are atomic, but iterating it needs its lock; adding a
     * permission twice keeps one copy.
     */
    private final Set<String> permissions = Collections.synchronizedSet(new LinkedHashSet<String>());

    @Override
    public void clear() {
        permissions.clear();
    }

    @Override
    public void addPermissions(String... granted) {
        Collections.addAll(permissions, granted);
    }

    @Override
    public boolean isPermitted(String permission) {
        if (permission == null) {
            return false;
        }
        String[] requested = permission.split(":");
        // Iterating a synchronized set needs its lock; without it a concurrent add or clear could
        // throw ConcurrentModificationException.
        synchronized (permissions) {
            for (String granted : permissions) {
                if (implies(granted.split(":"), requested)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean implies(String[] granted, String[] requested) {
        for (int i = 0; i < granted.length; i++) {
            if ("*".equals(granted[i])) {
                continue;
            }
            // Example: granted "a:read" against requested "a" fails at i=1 because the request has
            // one part; granted "a:*" against "a:write" skips i=1 and passes.
            if (i >= requested.length || !granted[i].equals(requested[i])) {
                return false;
            }
        }
        return true;
    }
}
