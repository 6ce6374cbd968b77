// Stands in for Flurry Marketing's FlurryMessage (flurry-marketing): a push message. No push
// service runs here, so only a test makes one.
package com.flurry.android.marketing.messaging.notification;

public class FlurryMessage {

    public FlurryMessage() {
    }
}
