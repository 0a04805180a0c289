/*
 * No-argument callback implemented by the dialog, refresh and tutorial callbacks in this package.
 */
package com.zaldalin.fac.sidemenu;

public interface MenuCallback {

    void invoke();
}
