// Stands in for Flurry Marketing's FlurryMarketingOptions (flurry-marketing): keeps the app's
// messaging listener; the notification settings are accepted and kept nowhere, as no push is
// shown here.
package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

public class FlurryMarketingOptions {

    final FlurryMessagingListener messagingListener;

    private FlurryMarketingOptions(FlurryMessagingListener messagingListener) {
        this.messagingListener = messagingListener;
    }

    public static class Builder {

        private FlurryMessagingListener listener;

        public Builder setupMessagingWithAutoIntegration() {
            return this;
        }

        public Builder withDefaultNotificationIconResourceId(int resourceId) {
            return this;
        }

        public Builder withDefaultNotificationChannelId(String channelId) {
            return this;
        }

        public Builder withFlurryMessagingListener(FlurryMessagingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withDefaultNotificationIconAccentColor(int color) {
            return this;
        }

        public FlurryMarketingOptions build() {
            return new FlurryMarketingOptions(listener);
        }
    }
}
