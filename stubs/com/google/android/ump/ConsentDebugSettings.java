// Stand-in for Google's User Messaging Platform (UMP) SDK (not available here): the debug settings
// that UmpManager builds. Only the debug geography decides anything in this stand-in.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    final int debugGeography;

    private ConsentDebugSettings(Builder builder) {
        this.debugGeography = builder.debugGeography;
    }

    /**
     * Debug geographies. Consent is required only under DEBUG_GEOGRAPHY_EEA; any other value
     * (0 is the builder's default) means outside the EEA.
     */
    public static class DebugGeography {
        /**
         * Only EEA is defined here; UMP also defines DEBUG_GEOGRAPHY_DISABLED (0), where the real
         * location decides, and DEBUG_GEOGRAPHY_NOT_EEA.
         */
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        private int debugGeography;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        /**
         * Every device of this stand-in is a test device, so the id changes nothing.
         */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
