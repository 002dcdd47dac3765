package com.caltelix.cc.security.rooting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.caltelix.cc.rootdetection.RootChecker;
import com.caltelix.cc.rootdetection.RootMethod;

import java.io.File;

/**
 * Builds a {@link RootChecker} from the signs of a rooted device found on this one: a build
 * signed with test keys, an su binary, the Superuser app file, an installed root management app.
 */
public final class RootCheckerFactory {

    static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/data/local/xbin/su", "/data/local/bin/su",
            "/data/local/su", "/su/bin/su"};

    static final String SUPERUSER_APK = "/system/app/Superuser.apk";

    static final String[] ROOT_APPS = {
            "com.noshufou.android.su", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk"};

    private RootCheckerFactory() {
    }

    public static RootChecker create(Context context) {
        return new RootChecker(
                new RootMethod(isTestKeysBuild(), "testKeys"),
                new RootMethod(anyFileExists(SU_PATHS), "suBinary"),
                new RootMethod(new File(SUPERUSER_APK).exists(), "superuserApk"),
                new RootMethod(anyPackageInstalled(context.getPackageManager(), ROOT_APPS), "rootManagementApp"));
    }

    private static boolean isTestKeysBuild() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    private static boolean anyFileExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyPackageInstalled(PackageManager pm, String[] packages) {
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return false;
    }
}
