// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings: keeps the test devices it is given; no ad fills either way.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
