/*
 * Checks the team-of-the-week screen for two loads given to start as request strings. A successful
 * load fills five list rows and a header naming the formation, and tapping a row opens a dialog
 * about that player. A failed load shows the returned message as a toast.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TeamWeekTest extends AppTestCase {

    @Test
    public void listsTheRecommendedPlayersWithTheFormation() {
        TeamWeekActivity week = start(TeamWeekActivity.class, "?recomendados=si");

        List<String> rows = rows((ListView) week.findViewById(R.id.listview1));
        assertEquals(5, rows.size());
        assertEquals("MID:   \uD83C\uDDF5\uD83C\uDDF9 Mendes (22)  | CM | 81", rows.get(0));
        assertEquals("Team of the week\nFormation: 4\u20134\u20132-A", text(week, R.id.cabeceraIzq));

        // Row 4 is the last of the five rows. Its dialog title is the player's name with a
        // trailing space, and the message must contain a "Team:" line.
        tapRow((ListView) week.findViewById(R.id.listview1), 4);
        assertEquals("Moreno ", shadowOf(dialog()).getTitle());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("Team: Sevilla"));
    }

    @Test
    public void aFailedLoadShowsTheServersMessage() {
        start(TeamWeekActivity.class, "?resumenLiga=99");
        // showedToast compares the whole text, so the failure message must appear word for word.
        assertTrue(ShadowToast.showedToast("Unknown league: 99"));
    }
}
