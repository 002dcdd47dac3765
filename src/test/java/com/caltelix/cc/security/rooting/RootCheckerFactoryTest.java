/*
 * Checks the RootChecker that RootCheckerFactory builds against three Robolectric device states:
 * release-keys build tags alone, test-keys tags, and release-keys with a root-manager package
 * installed. Each test sets the build tags before calling create. describeRootMethods lists the
 * detected signs in brackets after a leading space, and gives " []" when it finds none.
 */
package com.caltelix.cc.security.rooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.caltelix.cc.rootdetection.RootChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The root check that the splash screen runs: rooted only when a sign of root is present. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RootCheckerFactoryTest {

    @Test
    public void aDeviceWithoutSignsIsNotRooted() {
        // release-keys rules out the test-keys sign, so only another sign could make the device
        // count as rooted.
        ShadowBuild.setTags("release-keys");
        RootChecker checker = RootCheckerFactory.create(RuntimeEnvironment.getApplication());
        assertFalse(checker.isRooted());
        assertEquals(" []", checker.describeRootMethods());
    }

    @Test
    public void aTestKeysBuildIsRooted() {
        ShadowBuild.setTags("test-keys");
        RootChecker checker = RootCheckerFactory.create(RuntimeEnvironment.getApplication());
        assertTrue(checker.isRooted());
        assertEquals(" [testKeys]", checker.describeRootMethods());
    }

    @Test
    public void anInstalledRootManagerIsRooted() {
        ShadowBuild.setTags("release-keys");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo superSu = new PackageInfo();
        superSu.packageName = "eu.chainfire.supersu";
        // Installing the package through the shadow package manager adds the only sign present in
        // this test.
        shadowOf(app.getPackageManager()).installPackage(superSu);

        RootChecker checker = RootCheckerFactory.create(app);
        assertTrue(checker.isRooted());
        assertEquals(" [rootManagementApp]", checker.describeRootMethods());
    }
}
