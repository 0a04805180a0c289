/*
 * Chooses the builder from build configuration: the extended builder when getProvider matches the
 * provider constant tested first, else the default builder when alternate login is on, else the
 * base builder.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.Provider;

public class SideMenuBuilderFactory {

    public static SideMenuBuilder createBuilder(SideMenuContainerActivity activity) {

        return BuildConfig.getProvider() == Provider.COMCAST ? new ExtendedSideMenuBuilder(activity) :
                BuildConfig.hasAlternateLogin() ? new DefaultSideMenuBuilder(activity) :
                        new SideMenuBuilder(activity);
    }
}
