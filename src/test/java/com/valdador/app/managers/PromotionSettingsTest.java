/*
 * Checks that a saved answer about promotions covers the points less than 25 km from where it was
 * given. Answers are kept apart by kind: a point near a favourite answer is not near a not-allowed
 * one, and the other way round.
 */
package com.valdador.app.managers;

import static com.valdador.AppTestSupport.resetApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PromotionSettings settings = PromotionSettings.getInstance();

    @Before
    public void setUp() {
        resetApp();
    }

    /** An answer covers the points less than 25 km from where it was given (0.2° of latitude is 22 km, 0.25° is 28 km). */
    @Test
    public void answersCoverTheirArea() {
        // A favourite answer in Madrid and a not-allowed answer in Seville.
        settings.recordFavoriteLocation(context, at(40.4167754, -3.7037902));
        settings.recordNotAllowedLocation(context, at(37.3890924, -5.9844589));

        // 0.2° north is about 22 km away, inside the area; 0.25° north is about 28 km away,
        // outside it.
        assertTrue(settings.isNearFavorite(context, at(40.6167754, -3.7037902)));
        assertFalse(settings.isNearFavorite(context, at(40.6667754, -3.7037902)));
        // Seville is covered by the not-allowed answer, not a favourite one.
        assertFalse(settings.isNearFavorite(context, at(37.3890924, -5.9844589)));
        // 0.2° south of Seville is inside the area, 0.25° south is outside it.
        assertTrue(settings.isNearNotAllowedArea(context, at(37.1890924, -5.9844589)));
        assertFalse(settings.isNearNotAllowedArea(context, at(37.1390924, -5.9844589)));
        assertFalse(settings.isNearNotAllowedArea(context, at(40.4167754, -3.7037902)));
    }

    /**
     * A location with only its coordinates set.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
