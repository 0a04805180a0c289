package com.zaldalin.fac.utils.sites;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiteNameLookupTest {

    @Test
    public void knownNameComesBackAsItsTextAndUnknownAsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        // A known name comes back as its resource text, here differing in case. An unknown name
        // comes back unchanged.
        assertEquals("District of Columbia", SiteNameLookup.getName("District Of Columbia", context));
        assertEquals("Nowhere Land", SiteNameLookup.getName("Nowhere Land", context));
    }
}
