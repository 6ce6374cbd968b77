// Stands in for Flurry Marketing's FlurryMessage (flurry-marketing): a push message. No push
// arrives here, so none is made.
package com.flurry.android.marketing.messaging.notification;

public class FlurryMessage {

    private FlurryMessage() {
    }
}
