/* Stand-in for the ad SDK's init callback. */
package com.coohua.adsdkgroup.callback;

public interface TTInitCallback {
    void onTTInitCallback(boolean success);

    void onFailed(String message);
}
