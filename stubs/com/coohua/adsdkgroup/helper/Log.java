/* Stand-in for the ad SDK's log switch. */
package com.coohua.adsdkgroup.helper;

public final class Log {
    public static boolean enableDebug;
}
