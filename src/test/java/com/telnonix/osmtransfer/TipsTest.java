/*
 * Checks the tips screens. The menu lists three tip titles with a fixed prefix, and a tapped row
 * opens that tip's title and description. Back returns to the menu and then to TableView, and a
 * device set to Spanish gets the Spanish tip texts.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

public class TipsTest extends AppTestCase {

    @Test
    public void aTipOpensItsTextAndBackReturns() {
        ConsejosMenu menu = start(ConsejosMenu.class, (String) null);
        assertEquals(Arrays.asList("\uD83D\uDC42\uD83C\uDFFC  High pressing", "\uD83D\uDC42\uD83C\uDFFC  Young signings", "\uD83D\uDC42\uD83C\uDFFC  Training"),
                rows((ListView) menu.findViewById(R.id.listview1)));

        tapRow((ListView) menu.findViewById(R.id.listview1), 1);
        ConsejosView tip = next(menu, ConsejosView.class);
        // The title in the tip view carries the same prefix as the menu row, but followed by three
        // spaces instead of two.
        assertEquals("\uD83D\uDC42\uD83C\uDFFC   Young signings", text(tip, R.id.tituloConsejo));
        assertEquals("Players under 21 gain value every season.", text(tip, R.id.descripcion));

        // Back from a tip must start ConsejosMenu as the next activity, and back from the menu
        // must start TableView.
        tip.onBackPressed();
        ConsejosMenu again = next(tip, ConsejosMenu.class);
        again.onBackPressed();
        next(again, TableView.class);
    }

    @Test
    public void aTipWithAnEmptyDescriptionOpens() {
        // The string given to start here, "Pass;", has nothing after its semicolon. The screen
        // must still open, with Pass as the title and an empty description.
        ConsejosView tip = start(ConsejosView.class, "Pass;");
        assertEquals("\uD83D\uDC42\uD83C\uDFFC   Pass", text(tip, R.id.tituloConsejo));
        assertEquals("", text(tip, R.id.descripcion));
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishDeviceReadsTheSpanishTips() {
        ConsejosMenu menu = start(ConsejosMenu.class, (String) null);
        tapRow((ListView) menu.findViewById(R.id.listview1), 2);
        ConsejosView tip = next(menu, ConsejosView.class);
        assertEquals("\uD83D\uDC42\uD83C\uDFFC   Entrenamiento", text(tip, R.id.tituloConsejo));
    }
}
