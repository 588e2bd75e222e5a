/*
 * Checks that each home-screen entry starts the right activity with the right bdconnect extra, and
 * that picking a colour stores it and repaints the header.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import com.telnonix.osmtransfer.device.Device;

public class HomeScreenTest extends AppTestCase {

    @Test
    public void eachEntryOpensItsScreen() {
        // Two stored ids, so the favourites entry's extra can be checked in full.
        prefs().edit().putString("favoritos", "12_34_").apply();
        TableView home = start(TableView.class, (String) null);
        // Each row is button id, expected activity, expected bdconnect, with null where no extra
        // is sent.
        Object[][] entries = {
                {R.id.jugadores, MainActivity.class, null},
                {R.id.favoritos, MainActivity.class, "?favoritos=12_34_%%FAV%%"},
                {R.id.recomendados, TeamWeekActivity.class, "?recomendados=si"},
                {R.id.resumenLigas, ResumenLigas.class, null},
                {R.id.consejos, ConsejosMenu.class, null},
                {R.id.tacticasRecomendadas, TacticasRecomMenu.class, null},
                {R.id.misTacticas, TacticsMenu.class, null},
                {R.id.eventos, Eventos.class, null},
        };
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            // Each click starts one activity, and getNextStartedActivity takes it off the queue
            // before the next entry.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[2], started.getStringExtra("bdconnect"));
        }
    }

    @Test
    public void chosenColourIsStoredAndRecoloursTheHeader() {
        ActivityController<TableView> controller = Robolectric.buildActivity(TableView.class).setup();
        // With no colour stored the header shows the default azul value, #359fe1.
        assertEquals(Color.parseColor("#359fe1"), headerColour(controller.get()));

        controller.get().findViewById(R.id.naranja).performClick();
        Device.settle();

        assertEquals("naranja", prefs().getString("color", ""));
        // After the click "naranja" is stored and the header shows #F39C12.
        assertEquals(Color.parseColor("#F39C12"), headerColour(controller.get()));
    }

    private static int headerColour(TableView home) {
        return ((ColorDrawable) home.findViewById(R.id.header).getBackground()).getColor();
    }
}
