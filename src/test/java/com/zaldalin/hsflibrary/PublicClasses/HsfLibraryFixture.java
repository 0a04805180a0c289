package com.zaldalin.hsflibrary.PublicClasses;

import android.content.Context;

import com.zaldalin.stubs.hsfserver.HsfDataServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** What each library test starts from: fresh library singletons, a folder for the server's files, and the stand-in server it may start. */
public abstract class HsfLibraryFixture {

    Context context;
    File dir;
    HsfDataServer server;

    @Before
    public void setUp() throws Exception {
        // Reset before as well, so no test starts from helpers an earlier one left.
        HsfTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "server");
    }

    @After
    public void tearDown() throws Exception {
        // Null unless the test stored its started server here.
        if (server != null) {
            server.stop();
        }
        HsfTestSupport.resetSingletons();
    }
}
