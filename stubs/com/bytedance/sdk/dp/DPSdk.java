/* Stand-in for the drama SDK's entry point: init makes the factory usable. */
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    private static boolean started;

    public static void init(Context context) {
        started = true;
    }

    public static Factory factory() {
        return new Factory();
    }

    public static final class Factory {
        /** Null until the SDK is initialised. */
        public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
            return started ? new DramaFragment(params) : null;
        }
    }
}
