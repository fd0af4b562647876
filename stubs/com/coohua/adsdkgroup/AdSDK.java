/* Stand-in for the ad SDK: it keeps what it is given and shows no ad; a reward video is reported
 * watched with a fresh ad event id. */
package com.coohua.adsdkgroup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.coohua.adsdkgroup.callback.TTInitCallback;
import com.coohua.adsdkgroup.hit.UserProperty;
import java.util.UUID;

public final class AdSDK {
    private static final AdSDK INSTANCE = new AdSDK();
    private Application application;
    private UserProperty userProperty;
    private String accessKey;
    private boolean debug;
    private String ttAppId;
    private String gdtAppId;
    private String ksAppId;

    public interface RewardVideoCallback {
        void onReward(String eid);

        void onSkip();

        void onTimeIllegal();

        void onError(String message);
    }

    public static AdSDK instance() {
        return INSTANCE;
    }

    public void init(Application application, Context context, String accessKey, int appId, String appName,
                     boolean tfCheck, boolean flag) {
        this.application = application;
        this.accessKey = accessKey;
    }

    public void setEnableDebug(boolean debug) {
        this.debug = debug;
    }

    public void upDateUserProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public Application getApplication() {
        return application;
    }

    public void setTtAppId(String id, TTInitCallback callback) {
        ttAppId = id;
        if (application == null) callback.onFailed("AdSDK not initialised");
        else callback.onTTInitCallback(true);
    }

    public void setGdtAppId(String id) {
        gdtAppId = id;
    }

    public void setKsAppId(String id) {
        ksAppId = id;
    }

    public void loadRewardVideo(Activity activity, int pos, RewardVideoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (application == null) callback.onError("AdSDK not initialised");
            else callback.onReward(UUID.randomUUID().toString());
        });
    }
}
