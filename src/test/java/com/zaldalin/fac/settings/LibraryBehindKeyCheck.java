package com.zaldalin.fac.settings;

import android.content.Context;

import com.zaldalin.fac.finder.HsfLibraryHolder;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.stubs.hsfserver.HsfDataServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app's library holder as it is once the key check has passed (no key passes it here): the
 * library is opened past its constructor's check by the library's own test plumbing, and the
 * stand-in data server offers the test dataset "de".
 */
public final class LibraryBehindKeyCheck {

    public final HsfDataServer server;
    public final HSFLibrary library;

    /**
     * Calls a static method of HsfTestSupport by reflection. setAccessible lets non-public methods
     * be called. An exception thrown inside the call arrives wrapped in InvocationTargetException.
     */
    private static Object support(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = Class.forName("com.zaldalin.hsflibrary.PublicClasses.HsfTestSupport").getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /**
     * Sets a static field, private or not. The field must be declared on the given type itself,
     * because getDeclaredField does not search supertypes.
     */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public LibraryBehindKeyCheck(Context context) throws Exception {
        // Singletons left by an earlier test are reset. AsyncConnectionCheck.instance is cleared
        // so that getInstance below builds a new one for this context.
        support("resetSingletons", new Class<?>[0]);
        setStatic(AsyncConnectionCheck.class, "instance", null);
        File dir = new File(context.getCacheDir(), "server");
        server = (HsfDataServer) support("startServer", new Class<?>[] {File[].class}, (Object) new File[] {
                (File) support("metadata", new Class<?>[] {Context.class, File.class}, context, dir),
                (File) support("dataset", new Class<?>[] {Context.class, File.class, long.class, String[].class},
                        context, new File(dir, "v1"), 1700000000L, new String[0])});
        library = (HSFLibrary) support("openLibrary", new Class<?>[] {Context.class, int.class}, context, 35);
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance creates the holder without running its constructor. Both statics are
        // therefore set by hand, and the listener step from the constructor is repeated below.
        Object holder = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, HsfLibraryHolder.class);
        setStatic(HsfLibraryHolder.class, "instance", holder);
        setStatic(HsfLibraryHolder.class, "library", library);
        // What HsfLibraryHolder's constructor does after the check.
        library.addConnectionListener(AsyncConnectionCheck.getInstance(context.getApplicationContext()));
    }

    /**
     * Undoes the constructor: stops the server, clears both holder statics and resets the
     * singletons, so the next test starts without this library.
     */
    public void close() throws Exception {
        server.stop();
        setStatic(HsfLibraryHolder.class, "instance", null);
        setStatic(HsfLibraryHolder.class, "library", null);
        support("resetSingletons", new Class<?>[0]);
    }
}
