package com.valdador.app.analytics;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;

/**
 * Both notification callbacks return false. The only action taken is forwarding a refreshed push
 * token to AnalyticsTracker.
 */
public class PushMessagingListener implements FlurryMessagingListener {
    @Override
    public boolean onNotificationReceived(FlurryMessage flurryMessage) {
        return false;
    }

    @Override
    public boolean onNotificationClicked(FlurryMessage flurryMessage) {
        return false;
    }

    @Override
    public void onNotificationCancelled(FlurryMessage flurryMessage) {
    }

    @Override
    public void onTokenRefresh(String token) {
        AnalyticsTracker.setUserToken(token);
    }

    @Override
    public void onNonFlurryNotificationReceived(Object o) {
    }
}
