/*
 * Tests MainActivity's player list as StubServer serves it: row text, header, the toast after
 * loading, the player dialog, the leagues dialog, Spanish variants and a failed load.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PlayersListTest extends AppTestCase {

    @Test
    public void listsThePlayersWithTheirMarksAndOpensARowsDialog() {
        MainActivity main = start(MainActivity.class, (String) null);

        List<String> rows = rows((ListView) main.findViewById(R.id.listview1));
        // The default search lists twelve players; each row joins its non-empty texts with " | ".
        assertEquals(12, rows.size());
        assertEquals("\uD83C\uDDEA\uD83C\uDDF8 Ruiz (24)  | Def | 78", rows.get(0));
        assertEquals("\uD83C\uDDF5\uD83C\uDDF9 Mendes (22) \u2665\uFE0F \uD83D\uDD30 +3 | Mid | 81", rows.get(1));
        assertEquals("Search results", text(main, R.id.cabeceraIzq));
        // When the loaded data carries a date, the toast shows it; the favourites case below
        // covers the counting toast.
        assertEquals("Updated on 14/12/2026", ShadowToast.getTextOfLatestToast());

        tapRow((ListView) main.findViewById(R.id.listview1), 1);
        ShadowAlertDialog shown = org.robolectric.Shadows.shadowOf(dialog());
        assertEquals("Tiago Mendes \u2665\uFE0F \uD83D\uDD30 ", shown.getTitle());
        String message = shown.getMessage().toString();
        // The message lists position, specific position, quality with its bonus and age, one per
        // line in this order.
        assertTrue(message, message.startsWith("Position: Midfielder\nSpecific position: CM\nQuality: 81 +3\nAge: 22 years\n"));
        assertTrue(message, message.contains("League: Spain \uD83C\uDDEA\uD83C\uDDF8\n\nTeam: Sevilla\nValue: 9.0 M"));
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishDeviceReadsTheSpanishFields() {
        MainActivity main = start(MainActivity.class, (String) null);

        tapRow((ListView) main.findViewById(R.id.listview1), 3);
        String message = org.robolectric.Shadows.shadowOf(dialog()).getMessage().toString();
        assertTrue(message, message.contains("Portero"));
        assertTrue(message, message.contains("POR"));
        assertTrue(message, message.contains("Italia \uD83C\uDDEE\uD83C\uDDF9"));
        // Splitting once on " | " drops the name part, so only position and quality are compared;
        // the position comes abbreviated in Spanish.
        assertEquals("Por | 79", rows((ListView) main.findViewById(R.id.listview1)).get(3).split(" \\| ", 2)[1]);
    }

    @Test
    public void withoutAnInFormDateTheToastCountsTheRows() {
        // A favourites query gives no date, so the toast counts rows instead: two ids give "Total:
        // 2 players".
        start(MainActivity.class, "?favoritos=12_1_%%FAV%%");
        assertEquals("Total: 2 players", ShadowToast.getTextOfLatestToast());

        // One row takes the singular "player"; the %%FAV%% marker also sets the favourites header.
        MainActivity one = start(MainActivity.class, "?favoritos=67_%%FAV%%");
        assertEquals("Total: 1 player", ShadowToast.getTextOfLatestToast());
        assertEquals("My favourites", text(one, R.id.cabeceraIzq));
    }

    @Test
    public void aFailedLoadShowsTheServersMessage() {
        MainActivity main = start(MainActivity.class, "?resumenLiga=99");

        assertTrue(ShadowToast.showedToast("Unknown league: 99"));
        // On failure the list gets no adapter at all, and the server's message is toasted.
        assertEquals(null, ((ListView) main.findViewById(R.id.listview1)).getAdapter());
    }

    @Test
    public void theLeaguesButtonShowsTheLeagueList() {
        MainActivity main = start(MainActivity.class, (String) null);

        // The leagues button shows a dialog listing each league on its own line after a leading
        // newline.
        main.findViewById(R.id.botonLigas).performClick();
        com.telnonix.osmtransfer.device.Device.settle();

        AlertDialog shown = dialog();
        assertEquals("Leagues", org.robolectric.Shadows.shadowOf(shown).getTitle());
        assertEquals("\nSpain\nEngland\nItaly", org.robolectric.Shadows.shadowOf(shown).getMessage());
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishDeviceGetsTheSpanishLeagueList() {
        MainActivity main = start(MainActivity.class, (String) null);

        // Calling verLigas directly with a null view must show the same dialog as the button, here
        // with Spanish names.
        main.verLigas(null);
        com.telnonix.osmtransfer.device.Device.settle();

        assertEquals("\nEspaña\nInglaterra\nItalia", org.robolectric.Shadows.shadowOf(dialog()).getMessage());
    }
}
