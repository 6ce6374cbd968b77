// Stands in for Flurry Marketing's FlurryMarketingOptions (flurry-marketing): accepts the
// settings and keeps none, as no push ever arrives.
package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

public class FlurryMarketingOptions {

    private FlurryMarketingOptions() {
    }

    public static class Builder {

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
            return this;
        }

        public Builder withDefaultNotificationIconAccentColor(int color) {
            return this;
        }

        public FlurryMarketingOptions build() {
            return new FlurryMarketingOptions();
        }
    }
}
