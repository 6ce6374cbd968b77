package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

/** Test-only: the listener the built agent's pushes reach, as the (absent) push service would call it. */
public final class FlurryPushes {

    private FlurryPushes() {
    }

    public static FlurryMessagingListener listener() {
        return FlurryMarketingModule.started.options.messagingListener;
    }
}
