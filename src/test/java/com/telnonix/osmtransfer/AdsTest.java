/*
 * Checks when the players list and the team of the week load an ad, through the "contador" counter
 * in prefs and the static isAdLoadedOnce flags, which AppTestCase resets before each test.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdsTest extends AppTestCase {

    @Test
    public void theFreeTierShowsAnAdOnEveryFifthPlayersList() {
        // The first four openings count 1 to 4 in "contador" with no ad; the -1 default would
        // expose a missing key.
        for (int opening = 1; opening <= 4; opening++) {
            start(MainActivity.class, (String) null);
            assertEquals(opening, prefs().getInt("contador", -1));
            assertFalse(MainActivity.isAdLoadedOnce);
        }
        // The fifth opening wraps the counter back to 0 and loads the ad.
        start(MainActivity.class, (String) null);
        assertEquals(0, prefs().getInt("contador", -1));
        assertTrue(MainActivity.isAdLoadedOnce);
    }

    @Test
    public void theFreeTierShowsAnAdOnEachTeamOfTheWeek() {
        start(TeamWeekActivity.class, "?recomendados=si");
        assertTrue(TeamWeekActivity.isAdLoadedOnce);
    }

    @Test
    public void liteAndProShowNoAdsAndLeaveTheCounter() {
        // Starting at 4 means one more free-tier opening would show an ad, so an unchanged 4
        // proves the paid tiers neither count nor show ads.
        prefs().edit().putInt("contador", 4).apply();
        buy("com.telnonix.osmtransferlite", R.id.comprarLite);
        start(MainActivity.class, (String) null);
        start(TeamWeekActivity.class, "?recomendados=si");
        assertFalse(MainActivity.isAdLoadedOnce);
        assertFalse(TeamWeekActivity.isAdLoadedOnce);
        assertEquals(4, prefs().getInt("contador", -1));

        buy("com.telnonix.osmtransferpro", R.id.comprarPro);
        start(MainActivity.class, (String) null);
        start(TeamWeekActivity.class, "?recomendados=si");
        assertFalse(MainActivity.isAdLoadedOnce);
        assertFalse(TeamWeekActivity.isAdLoadedOnce);
        assertEquals(4, prefs().getInt("contador", -1));
    }
}
