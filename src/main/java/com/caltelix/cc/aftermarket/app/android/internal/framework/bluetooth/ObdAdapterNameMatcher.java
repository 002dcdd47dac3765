/*
 * Static helpers that test a Bluetooth device name against regular expressions. Pattern.matches
 * requires the whole name to match. An invalid pattern is logged as a warning and counts as no
 * match. matchesAnyObdPattern stops at the first pattern that matches and returns false for a null
 * name.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Checks if a bluetooth name matches an OBD adapter pattern.
 */
public final class ObdAdapterNameMatcher {

    private static final Logger logger = Logger.getLogger("carla-fw-bluetooth--");

    public static boolean matchesObdPattern(String target, String pattern) {
        boolean matchesResult;
        try {
            // The match is on the whole string: the pattern OBD.* matches OBDII but not MyOBD.
            matchesResult = Pattern.matches(pattern, target);
        } catch (PatternSyntaxException e) {
            matchesResult = false;
            logger.warning("ObdAdapterNameMatcher#isObdAdapterDevice: invalid OBD adapter pattern expression: '" + pattern + "'.");
        }
        return matchesResult;
    }


    public static boolean matchesAnyObdPattern(String s, List<String> obdAdapterPatterns) {
        boolean result = false;
        final String msgPrefix = "ObdAdapterNameMatcher#createObdAdapterPatterns: '" + s + "' ";
        // A null name returns false without reading the pattern list, so a null list is not
        // touched in that case.
        if (s != null) {
            for (String pattern : obdAdapterPatterns) {
                if (matchesObdPattern(s, pattern)) {
                    result = true;
                    logger.info(msgPrefix + "matches with pattern '" + pattern + "'.");
                    break;
                }
            }
            if (!result) {
                logger.info(msgPrefix + "no match with " + obdAdapterPatterns);
            }
        }
        return result;
    }

}
