/*
 * Checks the app's Flurry messaging listener after MainActivity has started. A refreshed token is
 * stored in Firebase Database under user/<current uid>/<key from analytics_property_key_token>,
 * and both notification callbacks return false, so the message is not consumed and Flurry handles
 * it.
 */
package com.valdador.app.analytics;

import static com.valdador.AppTestSupport.resetApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.flurry.android.marketing.FlurryPushes;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valdador.R;
import com.valdador.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingListenerTest {

    @Test
    public void pushTokenIsSavedForTheUserAndMessagesAreLeftToFlurry() {
        resetApp();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The listener is read back from FlurryPushes after MainActivity setup has run.
        FlurryMessagingListener listener = FlurryPushes.listener();

        listener.onTokenRefresh("fcm-token-1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String tokenKey = RuntimeEnvironment.getApplication().getString(R.string.analytics_property_key_token);
        assertEquals("fcm-token-1", FirebaseDatabase.getInstance().getReference().child("user").child(uid).child(tokenKey).getValue());

        // Not consumed: Flurry shows the message and opens the app itself.
        FlurryMessage message = new FlurryMessage();
        // false means the app does not consume the message or the click.
        assertFalse(listener.onNotificationReceived(message));
        assertFalse(listener.onNotificationClicked(message));
    }
}
