/*
 * Verifies that resource id constants used as literal ids resolve, through the Robolectric
 * application's Resources, to the entry names their constants carry. Four ids from three holder
 * classes are checked by entry name. If a resource is renamed or ids shift, getResourceEntryName
 * returns another name or throws, and the test fails.
 */
package com.caltelix.cc.app.toolkit.chc.httpconfigurationcomponent;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.app.toolkit.caa.auth_management.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The fixed ids that code uses as literals name the resources their constants carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourceIdsTest {

    @Test
    public void literalIdsResolveToTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("auth_management_tokenURI",
                resources.getResourceEntryName(AppResources.StringResources.auth_management_tokenURI));
        assertEquals("me_statusbar_icon",
                resources.getResourceEntryName(AppResourceIds.DrawableIds.me_statusbar_icon));
        assertEquals("chc_tlsVersions",
                resources.getResourceEntryName(ResourceIds.ArrayIds.chc_tlsVersions));
        assertEquals("google_play_services_version",
                resources.getResourceEntryName(ResourceIds.GooglePlayVersionIds.google_play_services_version));
        // Checks content as well as the name: the first entry of the TLS versions array must be
        // TLSv1.2.
        assertEquals("TLSv1.2", resources.getStringArray(ResourceIds.ArrayIds.chc_tlsVersions)[0]);
    }
}
