/*
 * Drives the stored-tactics screens through shared preferences. Each tactic is one
 * semicolon-separated string under the keys tactica1, tactica2 and so on, and the menu, view,
 * add/edit and recommended screens read and write those keys. Screens hand the chosen tactic to
 * one another as a zero-based String extra, tactic_position, so position "1" means key tactica2.
 * The tests check that new tactics fill the first free key, gaps included; that an edit overwrites
 * its own key; that a delete shifts later keys up; the one-tactic limit without the pro purchase;
 * the bands of twenty that label each bar; and that the switches of one group exclude each other.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class TacticsTest extends AppTestCase {

    /**
     * Fifteen fields, in the order the tests read them back: the name, the formation, then the
     * chosen switch ids for style, forwards, midfielders, defenders, marking, offside and tackling
     * (indexes 2 to 8), then the three bar labels, then the three raw bar values.
     */
    private static final String FAST = "FAST;4\u20134\u20132-A;estilo2;delanteros3;centros2;defensas1;marcando2;offside1;entradas4;"
            + "65% - High pressing;30% - Counter-attack;85% - Very fast tempo;65;30;85";

    /**
     * String.replace is case-sensitive, so only the leading name matches and the lower-case "fast"
     * in the tempo label stays. For example, tactic("A") gives "A;" followed by the same fourteen
     * fields.
     */
    private static String tactic(String name) {
        return FAST.replace("FAST", name);
    }

    /**
     * The position is put as a String, which is what the tests later read back with
     * getStringExtra.
     */
    private static Intent at(Class<?> type, String position) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("tactic_position", position);
    }

    @Test
    public void myTacticsListsTheStoredTacticsInSlotOrder() {
        prefs().edit().putString("tactica1", tactic("FIRST")).putString("tactica2", tactic("SECOND")).apply();
        TacticsMenu menu = start(TacticsMenu.class, (String) null);
        ListView list = menu.findViewById(R.id.list);

        assertEquals(Arrays.asList("FIRST | 4\u20134\u20132-A", "SECOND | 4\u20134\u20132-A"), rows(list));
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.icon);
        // The row icon must be created from the tactica drawable resource, which is checked
        // through Robolectric's shadow of the drawable.
        assertEquals(R.drawable.tactica, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Tapping the second row passes "1", the zero-based row index, not the key number 2.
        tapRow(list, 1);
        assertEquals("1", next(menu, TacticsView.class).getIntent().getStringExtra("tactic_position"));
        // Back from the menu must start TableView as the next activity.
        menu.onBackPressed();
        next(menu, TableView.class);
    }

    @Test
    public void aNewTacticGoesIntoTheFirstFreeSlot() {
        TacticsMenu menu = start(TacticsMenu.class, (String) null);
        menu.findViewById(R.id.anadirTactica).performClick();
        TacticsAdd add = next(menu, TacticsAdd.class);

        ((EditText) add.findViewById(R.id.busquedaText)).setText("my plan");
        ((Spinner) add.findViewById(R.id.spinnerTacticas)).setSelection(13);
        ((Switch) add.findViewById(R.id.stateEstilo4)).setChecked(true);
        ((SeekBar) add.findViewById(R.id.statePresionando)).setProgress(85);
        ((SeekBar) add.findViewById(R.id.stateEstilo)).setProgress(10);
        add.findViewById(R.id.guardar).performClick();

        // The save lands in tactica1 because no key is taken. The name is stored upper-cased.
        // Spinner item 13 gives its formation. stateEstilo4 gives estilo4, while untouched groups
        // keep their first switch (delanteros1, centros1 and so on). Pressing 85 falls in band 85
        // / 20 = 4, "Very high pressing". Style 10 is band 0, "Passing game". Tempo keeps its
        // default of 50, band 2, "Normal tempo".
        assertEquals("MY PLAN;3\u20135\u20132;estilo4;delanteros1;centros1;defensas1;marcando1;offside1;entradas1;"
                + "85% - Very high pressing;10% - Passing game;50% - Normal tempo;85;10;50", prefs().getString("tactica1", ""));
        // Saving moves on to the menu, which now shows just the new tactic.
        TacticsMenu after = next(add, TacticsMenu.class);
        assertEquals(Arrays.asList("MY PLAN | 3\u20135\u20132"), rows((ListView) after.findViewById(R.id.list)));
    }

    @Test
    public void viewShowsEveryFieldAsText() {
        prefs().edit().putString("tactica1", tactic("FAST")).apply();
        TacticsView view = start(TacticsView.class, at(TacticsView.class, "0"));

        // Each stored switch id is shown as text. estilo2 reads Counter-attack, delanteros3 very
        // wide, centros2 wide, defensas1 central, marcando2 Man marking, offside1 Offside trap and
        // entradas4 Reckless tackling. The title uses a different prefix from the recommended
        // view's.
        assertEquals(Arrays.asList("\ud83d\udccb\ufe0f   FAST", "4\u20134\u20132-A", "Counter-attack", "Forwards: very wide",
                "Midfielders: wide", "Defenders: central", "Man marking", "Offside trap", "Reckless tackling",
                "65% - High pressing", "30% - Counter-attack", "85% - Very fast tempo"), tacticFields(view));
    }

    @Test
    public void editShowsTheStoredValuesAndOverwritesItsSlot() {
        prefs().edit().putString("tactica1", tactic("KEEP")).putString("tactica2", tactic("FAST")).apply();
        // Position "1" opens tactica2, so the edit below may change only that key and must leave
        // tactica1 as it was.
        TacticsView view = start(TacticsView.class, at(TacticsView.class, "1"));
        view.findViewById(R.id.editar).performClick();
        TacticsAdd edit = next(view, TacticsAdd.class);

        // The edit screen restores the stored choices: the formation sits at spinner item 4, and
        // estilo2 is on while the other style switches are off. The style bar is back at 30, and
        // all three labels show their stored texts.
        assertEquals(4, ((Spinner) edit.findViewById(R.id.spinnerTacticas)).getSelectedItemPosition());
        assertTrue(((Switch) edit.findViewById(R.id.stateEstilo2)).isChecked());
        assertFalse(((Switch) edit.findViewById(R.id.stateEstilo1)).isChecked());
        assertTrue(((Switch) edit.findViewById(R.id.stateEntradas4)).isChecked());
        assertEquals(30, ((SeekBar) edit.findViewById(R.id.stateEstilo)).getProgress());
        assertEquals("65% - High pressing", text(edit, R.id.textoPresionando));
        assertEquals("30% - Counter-attack", text(edit, R.id.textoEstilo));
        assertEquals("85% - Very fast tempo", text(edit, R.id.textoVelocidad));

        ((EditText) edit.findViewById(R.id.busquedaText)).setText("renamed");
        edit.findViewById(R.id.guardar).performClick();

        // The stored string keeps all fifteen fields and changes only the upper-cased name. The
        // edit screen then returns to the view of the same position.
        assertEquals(tactic("RENAMED"), prefs().getString("tactica2", ""));
        assertEquals(tactic("KEEP"), prefs().getString("tactica1", ""));
        assertEquals("1", next(edit, TacticsView.class).getIntent().getStringExtra("tactic_position"));
    }

    @Test
    public void aSemicolonInTheNameKeepsTheTacticReadable() {
        TacticsAdd add = start(TacticsAdd.class, (String) null);
        ((EditText) add.findViewById(R.id.busquedaText)).setText("press;ing");
        // Semicolons separate the stored fields, so a semicolon in the name would shift every
        // later field. The test expects it stored as a comma, upper-cased like any name, and shown
        // that way in both the view and the edit field.
        add.findViewById(R.id.guardar).performClick();

        TacticsView view = start(TacticsView.class, at(TacticsView.class, "0"));
        assertEquals("\ud83d\udccb\ufe0f   PRESS,ING", text(view, R.id.nombretactica));
        view.findViewById(R.id.editar).performClick();
        assertEquals("PRESS,ING", text(next(view, TacticsAdd.class), R.id.busquedaText));
    }

    @Test
    public void deleteMovesTheLaterTacticsUp() {
        prefs().edit().putString("tactica1", tactic("A")).putString("tactica2", tactic("B")).putString("tactica3", tactic("C")).apply();
        TacticsView view = start(TacticsView.class, at(TacticsView.class, "1"));
        view.findViewById(R.id.borrar).performClick();
        // The confirm dialog names the tactic at the chosen position, here B in tactica2.
        assertEquals("Delete tactic B", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);

        // Accepting the dialog moves C from tactica3 up to tactica2, and tactica3 then reads as
        // the "" default. The keys therefore stay contiguous from tactica1, and the menu lists A
        // then C.
        assertEquals(tactic("A"), prefs().getString("tactica1", ""));
        assertEquals(tactic("C"), prefs().getString("tactica2", ""));
        assertEquals("", prefs().getString("tactica3", ""));
        TacticsMenu menu = next(view, TacticsMenu.class);
        assertEquals(Arrays.asList("A | 4\u20134\u20132-A", "C | 4\u20134\u20132-A"), rows((ListView) menu.findViewById(R.id.list)));
    }

    @Test
    public void aRecommendedTacticIsSavedIntoTheFirstFreeSlot() {
        prefs().edit().putString("tactica1", tactic("MINE")).apply();
        TacticasRecomMenu recommended = start(TacticasRecomMenu.class, (String) null);
        tapRow((ListView) recommended.findViewById(R.id.listview1), 1);
        TacticasRecomView view = next(recommended, TacticasRecomView.class);

        view.findViewById(R.id.save).performClick();
        press(AlertDialog.BUTTON_POSITIVE);

        // tactica1 is already taken, so the second recommended tactic (row 1), once confirmed,
        // goes into tactica2. It is stored exactly as the string the recommended view received in
        // its bdconnect extra.
        assertEquals(view.getIntent().getStringExtra("bdconnect"), prefs().getString("tactica2", ""));
        TacticsMenu menu = next(view, TacticsMenu.class);
        assertEquals(Arrays.asList("MINE | 4\u20134\u20132-A", "Possession | 4\u20133\u20133-A"), rows((ListView) menu.findViewById(R.id.list)));
    }

    @Test
    public void withoutProOneTacticIsTheLimit() {
        prefs().edit().putString("tactica1", tactic("ONLY")).apply();
        TacticsMenu free = start(TacticsMenu.class, (String) null);
        free.findViewById(R.id.anadirTactica).performClick();
        // Without a purchase, one stored tactic is the limit: adding shows the PRO dialog and
        // starts no activity.
        assertEquals("PRO version", shadowOf(dialog()).getTitle());
        assertEquals(null, shadowOf(free).getNextStartedActivity());

        buy("com.telnonix.osmtransferlite", R.id.comprarLite);
        TacticsMenu lite = start(TacticsMenu.class, (String) null);
        lite.findViewById(R.id.anadirTactica).performClick();
        // The lite purchase does not lift the limit, so still nothing starts.
        assertEquals(null, shadowOf(lite).getNextStartedActivity());

        buy("com.telnonix.osmtransferpro", R.id.comprarPro);
        TacticsMenu pro = start(TacticsMenu.class, (String) null);
        pro.findViewById(R.id.anadirTactica).performClick();
        // Only after the pro purchase does the add screen open.
        next(pro, TacticsAdd.class);
    }

    @Test
    public void eachBarIsLabelledByBandsOfTwenty() {
        TacticsAdd add = start(TacticsAdd.class, (String) null);
        // Both sides of every band edge are tested (19 and 20, 39 and 40, and so on), plus the
        // ends 0 and 100.
        int[] progress = {0, 19, 20, 39, 40, 59, 60, 79, 80, 100};
        String[][] labels = {
                {"Very low pressing", "Low pressing", "Medium pressing", "High pressing", "Very high pressing"},
                {"Passing game", "Counter-attack", "Long ball", "Wing play", "Shoot on sight"},
                {"Very slow tempo", "Slow tempo", "Normal tempo", "Fast tempo", "Very fast tempo"}};
        int[][] bars = {{R.id.statePresionando, R.id.textoPresionando}, {R.id.stateEstilo, R.id.textoEstilo},
                {R.id.stateVelocidad, R.id.textoVelocidad}};
        for (int bar = 0; bar < bars.length; bar++) {
            for (int value : progress) {
                ((SeekBar) add.findViewById(bars[bar][0])).setProgress(value);
                // The label index is progress / 20, capped at 4 so that 100 (100 / 20 = 5) still
                // gets the top label. For example, 59 gives index 2 and 60 gives index 3.
                assertEquals(value + "% - " + labels[bar][Math.min(value / 20, 4)], text(add, bars[bar][1]));
            }
        }
    }

    @Test
    public void switchesOfAGroupExcludeEachOtherAndAnEmptyNameIsUntitled() {
        TacticsAdd add = start(TacticsAdd.class, (String) null);
        Switch[] entradas = {add.findViewById(R.id.stateEntradas1), add.findViewById(R.id.stateEntradas2),
                add.findViewById(R.id.stateEntradas3), add.findViewById(R.id.stateEntradas4)};
        // Checking the third tackling switch must clear the other three, and checking offside2
        // clears offside1 in the same way.
        entradas[2].setChecked(true);
        assertEquals(Arrays.asList(false, false, true, false), Arrays.asList(entradas[0].isChecked(), entradas[1].isChecked(),
                entradas[2].isChecked(), entradas[3].isChecked()));
        ((Switch) add.findViewById(R.id.stateOffside2)).setChecked(true);
        assertFalse(((Switch) add.findViewById(R.id.stateOffside1)).isChecked());

        add.findViewById(R.id.guardar).performClick();
        String[] saved = prefs().getString("tactica1", "").split(";");
        // An empty name is stored as UNTITLED. Index 7 of the split string is the offside choice
        // and index 8 is the tackling choice.
        assertEquals("UNTITLED", saved[0]);
        assertEquals("offside2", saved[7]);
        assertEquals("entradas3", saved[8]);
    }

    @Test
    public void aNewTacticFillsAGapBeforeLaterSlots() {
        prefs().edit().putString("tactica1", tactic("A")).putString("tactica3", tactic("C")).apply();
        TacticsAdd add = start(TacticsAdd.class, (String) null);
        ((EditText) add.findViewById(R.id.busquedaText)).setText("b");
        add.findViewById(R.id.guardar).performClick();

        // Because tactica2 is a gap, the new tactic fills it rather than going after tactica3, and
        // C stays unchanged.
        assertTrue(prefs().getString("tactica2", "").startsWith("B;"));
        assertEquals(tactic("C"), prefs().getString("tactica3", ""));
    }
}
