package com.telrania.dslrblur;

import android.Manifest;

import com.parse.Parse;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric uses this in place of DslrBlurApplication: every test makes a new application in one
 * JVM, while Parse may be initialized once a process, so the last test's Parse state is dropped first.
 * Parse can drop its state only with the network state permission, which a device grants at install.
 */
public class TestDslrBlurApplication extends DslrBlurApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
