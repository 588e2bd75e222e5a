/*
 * Follows the league summary chain from ResumenLigas to ResumenLigasEquipos to
 * ResumenLigasJugadores, each screen opened from a tapped row of the one before, and checks rows,
 * headers and the player dialog at each step. It also checks Spanish names on an es device and the
 * toasts shown when StubServer rejects a league or has no data.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LeagueSummariesTest extends AppTestCase {

    @Test
    public void leaguesLeadToTeamsAndTeamsToTheirPlayers() {
        ResumenLigas leagues = start(ResumenLigas.class, (String) null);
        assertEquals(Arrays.asList("\uD83C\uDDEA\uD83C\uDDF8 Spain", "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F England", "\uD83C\uDDEE\uD83C\uDDF9 Italy"),
                rows((ListView) leagues.findViewById(R.id.listview1)));

        // Tapping the first league starts the teams screen, whose header takes the league's name.
        tapRow((ListView) leagues.findViewById(R.id.listview1), 0);
        ResumenLigasEquipos teams = next(leagues, ResumenLigasEquipos.class);
        assertEquals("Spain", text(teams, R.id.cabeceraIzq));
        assertEquals(Arrays.asList("\uD83C\uDDEA\uD83C\uDDF8 Real Madrid", "\uD83C\uDDEA\uD83C\uDDF8 Sevilla"),
                rows((ListView) teams.findViewById(R.id.listview1)));

        tapRow((ListView) teams.findViewById(R.id.listview1), 1);
        // The second team, Sevilla, leads to its players, with the team name as header.
        ResumenLigasJugadores players = next(teams, ResumenLigasJugadores.class);
        assertEquals("Sevilla", text(players, R.id.cabeceraIzq));
        // orden=2: best quality first
        assertEquals(Arrays.asList("\uD83C\uDDE7\uD83C\uDDF7 Silva (23) \u2665\uFE0F  | Fwd | 83",
                        "\uD83C\uDDF5\uD83C\uDDF9 Mendes (22) \u2665\uFE0F \uD83D\uDD30 +3 | Mid | 81",
                        "\uD83C\uDDE6\uD83C\uDDF7 Moreno (20) \u2665\uFE0F  | Gkp | 74"),
                rows((ListView) players.findViewById(R.id.listview1)));

        tapRow((ListView) players.findViewById(R.id.listview1), 0);
        // The dialog title is the full name followed by the marks, and the message names the
        // league.
        assertEquals("Bruno Silva \u2665\uFE0F ", shadowOf(dialog()).getTitle());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("League: Spain \uD83C\uDDEA\uD83C\uDDF8"));
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishDeviceGetsSpanishLeagueNames() {
        ResumenLigas leagues = start(ResumenLigas.class, (String) null);
        assertEquals("\uD83C\uDDEE\uD83C\uDDF9 Italia", rows((ListView) leagues.findViewById(R.id.listview1)).get(2));

        // Opened directly with league 3 and a team name, the player dialog also names the league
        // in Spanish.
        ResumenLigasJugadores players = start(ResumenLigasJugadores.class, "3;Juventus");
        tapRow((ListView) players.findViewById(R.id.listview1), 0);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("Italia \uD83C\uDDEE\uD83C\uDDF9"));
    }

    @Test
    public void aFailedLoadShowsTheServersMessage() throws Exception {
        // Unknown league numbers give a toast with the server's message; the teams screen's
        // bdconnect has three parts, the players screen's two.
        start(ResumenLigasEquipos.class, "9;XX;Nowhere");
        assertTrue(ShadowToast.showedToast("Unknown league: 9"));

        start(ResumenLigasJugadores.class, "8;Nobody");
        assertTrue(ShadowToast.showedToast("Unknown league: 8"));

        // An empty data folder makes the league list fail; only the toast's start, "Server error",
        // is fixed.
        emptyData();
        start(ResumenLigas.class, (String) null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Server error"));
    }
}
