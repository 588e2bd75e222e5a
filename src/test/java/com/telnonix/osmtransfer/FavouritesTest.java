/*
 * Covers the favourites list kept in prefs under "favoritos" as ids each followed by "_", e.g.
 * "12_90_". Without PRO, the negative button of a player's dialog opens a PRO prompt whose
 * positive button leads to About; in PRO it adds or removes the player and marks the row with
 * STAR. The same toggles run on MainActivity, TeamWeekActivity and ResumenLigasJugadores, with the
 * stored string checked after each.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telnonix.osmtransfer.device.Device;

import org.junit.Test;

import java.util.Arrays;

public class FavouritesTest extends AppTestCase {

    /**
     * Mark carried by a favourite player's row text.
     */
    private static final String STAR = "\u2B50";

    @Test
    public void withoutProTheFavouritesButtonShowsTheProPrompt() {
        MainActivity main = start(MainActivity.class, (String) null);
        tapRow((ListView) main.findViewById(R.id.listview1), 0);
        // Without a paid tier the negative button is labelled as a PRO feature.
        assertEquals("Favourites (PRO)", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        press(AlertDialog.BUTTON_NEGATIVE);
        // The first press swaps the player dialog for the PRO prompt; its negative button closes
        // it, starts no screen and leaves the list open.
        assertEquals("PRO version", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(null, dialog());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        tapRow((ListView) main.findViewById(R.id.listview1), 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        // This time the positive button is taken: About starts and the list finishes, while
        // favoritos stays empty.
        press(AlertDialog.BUTTON_POSITIVE);
        next(main, About.class);
        assertTrue(main.isFinishing());
        assertEquals("", prefs().getString("favoritos", ""));
    }

    @Test
    public void liteStillShowsTheProPrompt() {
        // LITE is a paid tier but doesn't unlock favourites; the team of the week shows the same
        // prompt.
        buy("com.telnonix.osmtransferlite", R.id.comprarLite);
        assertTrue(tiers().getBoolean("LITE", false));

        TeamWeekActivity week = start(TeamWeekActivity.class, "?recomendados=si");
        tapRow((ListView) week.findViewById(R.id.listview1), 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("PRO version", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        next(week, About.class);
    }

    @Test
    public void inProEachPlayerDialogAddsAndRemovesTheFavourite() {
        buy("com.telnonix.osmtransferpro", R.id.comprarPro);

        MainActivity main = start(MainActivity.class, (String) null);
        toggle(main, 0, "Add to favourites");
        // The first row is id 12, so adding stores "12_" and removing leaves an empty string.
        assertEquals("12_", prefs().getString("favoritos", ""));
        assertTrue(rows((ListView) main.findViewById(R.id.listview1)).get(0).contains(STAR));
        toggle(main, 0, "Remove from favourites");
        assertEquals("", prefs().getString("favoritos", ""));
        assertFalse(rows((ListView) main.findViewById(R.id.listview1)).get(0).contains(STAR));

        TeamWeekActivity week = start(TeamWeekActivity.class, "?recomendados=si");
        toggle(week, 1, "Add to favourites");
        // On the team of the week the second row is id 3.
        assertEquals("3_", prefs().getString("favoritos", ""));
        assertTrue(rows((ListView) week.findViewById(R.id.listview1)).get(1).contains(STAR));
        toggle(week, 1, "Remove from favourites");
        assertEquals("", prefs().getString("favoritos", ""));

        // bdconnect here is a league number and a team name joined by ";"; the third row of this
        // team is id 4.
        ResumenLigasJugadores team = start(ResumenLigasJugadores.class, "2;Arsenal");
        toggle(team, 2, "Add to favourites");
        assertEquals("4_", prefs().getString("favoritos", ""));
        assertTrue(rows((ListView) team.findViewById(R.id.listview1)).get(2).contains(STAR));
        toggle(team, 2, "Remove from favourites");
        assertEquals("", prefs().getString("favoritos", ""));
    }

    @Test
    public void theHomeScreenListsExactlyTheStoredFavourites() {
        // Ids 12 and 90 are stored; the home screen's favourites entry must list exactly these two
        // rows, each with STAR, under the "My favourites" header.
        prefs().edit().putString("favoritos", "12_90_").apply();
        TableView home = start(TableView.class, (String) null);
        home.findViewById(R.id.favoritos).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        MainActivity favourites = start(MainActivity.class, intent);
        // Each row reads as flag, name, age in brackets and marks, then position and quality,
        // joined by " | ".
        assertEquals(Arrays.asList("\uD83C\uDDEA\uD83C\uDDF8 Ruiz (24) \u2B50  | Def | 78", "\uD83C\uDDE7\uD83C\uDDF7 Silva (23) \u2665\uFE0F \u2B50  | Fwd | 83"),
                rows((ListView) favourites.findViewById(R.id.listview1)));
        assertEquals("My favourites", text(favourites, R.id.cabeceraIzq));
    }

    @Test
    public void favouritesMatchWholeIds() {
        // 12 and 23 are both substrings of 123, so only the row named Moreno may carry the star; a
        // substring match would mark others.
        prefs().edit().putString("favoritos", "123_").apply();
        MainActivity main = start(MainActivity.class, (String) null);

        for (String row : rows((ListView) main.findViewById(R.id.listview1))) {
            assertEquals(row, row.contains("Moreno"), row.contains(STAR));
        }
    }

    @Test
    public void removingDropsEveryCopyOfTheIdAndNoOther() {
        buy("com.telnonix.osmtransferpro", R.id.comprarPro);

        // 34 is stored twice beside 134, which ends in 34; removing 34 must drop both copies and
        // keep the rest in order, so "134_34_12_34_" becomes "134_12_".
        prefs().edit().putString("favoritos", "134_34_12_34_").apply();
        MainActivity main = start(MainActivity.class, (String) null);
        toggle(main, 1, "Remove from favourites");
        assertEquals("134_12_", prefs().getString("favoritos", ""));

        // Reset before each screen, since the previous removal changed the stored string.
        prefs().edit().putString("favoritos", "134_34_12_34_").apply();
        TeamWeekActivity week = start(TeamWeekActivity.class, "?recomendados=si");
        toggle(week, 0, "Remove from favourites");
        assertEquals("134_12_", prefs().getString("favoritos", ""));

        prefs().edit().putString("favoritos", "134_34_12_34_").apply();
        ResumenLigasJugadores team = start(ResumenLigasJugadores.class, "1;Sevilla");
        toggle(team, 1, "Remove from favourites");
        assertEquals("134_12_", prefs().getString("favoritos", ""));
    }

    @Test
    public void aReloadHidesTheListAndRebuildsItsClickLists() {
        buy("com.telnonix.osmtransferpro", R.id.comprarPro);

        reload(start(MainActivity.class, (String) null), 0);
        TeamWeekActivity week = start(TeamWeekActivity.class, "?recomendados=si");
        reload(week, 1);
        // Five click entries on the team of the week and three for Arsenal show a reload replaces
        // the entries rather than adding a second set.
        assertEquals(5, week.ListViewIdentificators.size());
        ResumenLigasJugadores team = start(ResumenLigasJugadores.class, "2;Arsenal");
        reload(team, 2);
        assertEquals(3, team.ListViewIdentificators.size());
    }

    /** Adds the row's player; the list can't be tapped until the reload that follows is done. */
    private static void reload(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.listview1);
        tapRow(list, row);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Running one main-looper task starts the reload without finishing it, so the hidden list
        // can be seen before settle completes the load.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, list.getVisibility());
        Device.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static void toggle(Activity screen, int row, String button) {
        tapRow((ListView) screen.findViewById(R.id.listview1), row);
        // The label names the action the press will take, so checking it first proves the player's
        // state before the toggle.
        assertEquals(button, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
    }
}
