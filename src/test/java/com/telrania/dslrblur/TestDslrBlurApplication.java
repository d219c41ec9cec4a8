package com.telrania.dslrblur;

import com.parse.Parse;

import java.lang.reflect.Method;

/**
 * Robolectric uses this in place of DslrBlurApplication: every test makes a new application in one
 * JVM, while Parse may be initialized once a process, so the last test's Parse state is dropped first.
 */
public class TestDslrBlurApplication extends DslrBlurApplication {
    @Override
    public void onCreate() {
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
