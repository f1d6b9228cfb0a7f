/*
 * Stand-in for the AdRequest of Google's ads SDK, which no registry here serves. The builder
 * collects the test devices into the request; nothing is sent anywhere.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {

        private final Set<String> testDevices = new HashSet<String>();

        /**
         * This stub only stores the id, whereas the SDK's builder makes that device receive test
         * ads.
         */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
