/*
 * Home screen activity that themes itself from the "color" value in the OSMTransferPrefs
 * preferences and sends taps to the other sections. onCreate reads that value once and uses it
 * twice, first to pick a theme and then to paint the header. elegirColor writes the value and
 * recreates the activity, so onCreate runs again with the new choice. abrirSeccion maps the tapped
 * view's id to the activity to start, adding a bdconnect extra for the favourites and recommended
 * lists.
 */
package com.telnonix.osmtransfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen. Each entry opens one section, and the colour buttons store the "color" preference
 * that every screen reads for its theme, header and dialogs.
 */
public class TableView extends AppCompatActivity {

    /**
     * Header colours as hex strings for Color.parseColor, one per colour choice; azul goes with
     * the default theme.
     */
    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        // An unset preference reads as "", which matches no name below and so falls to the default
        // theme and the azul header.
        String color = prefs.getString("color", "");

        // setTheme must come before super.onCreate and setContentView, since the theme applies
        // when views are inflated; called later it would not change the layout.
        if (color.equals("naranja")) {
            setTheme(R.style.AppTheme_Naranja);
        } else if (color.equals("rosa")) {
            setTheme(R.style.AppTheme_Rosa);
        } else if (color.equals("verde")) {
            setTheme(R.style.AppTheme_Verde);
        } else if (color.equals("gris")) {
            setTheme(R.style.AppTheme_Gris);
        } else if (color.equals("rojo")) {
            setTheme(R.style.AppTheme_Rojo);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_view);

        // The header is painted in code, so each name must appear in this chain as well as in the
        // theme chain above, or the header falls back to azul.
        RelativeLayout header = findViewById(R.id.header);
        if (color.equals("naranja")) {
            header.setBackgroundColor(Color.parseColor(naranja));
        } else if (color.equals("rosa")) {
            header.setBackgroundColor(Color.parseColor(rosa));
        } else if (color.equals("verde")) {
            header.setBackgroundColor(Color.parseColor(verde));
        } else if (color.equals("gris")) {
            header.setBackgroundColor(Color.parseColor(gris));
        } else if (color.equals("rojo")) {
            header.setBackgroundColor(Color.parseColor(rojo));
        } else {
            header.setBackgroundColor(Color.parseColor(azul));
        }
    }

    // Abre la sección del botón pulsado
    public void abrirSeccion(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.favoritos) {
            // The stored ids go to the server, and the marker turns on the favourites header.
            String favoritos = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE).getString("favoritos", "");
            intent = new Intent(this, MainActivity.class);
            // With "12_34_" stored the extra becomes "?favoritos=12_34_%%FAV%%"; with nothing
            // stored it is "?favoritos=%%FAV%%".
            intent.putExtra("bdconnect", "?favoritos=" + favoritos + "%%FAV%%");
        } else if (id == R.id.recomendados) {
            intent = new Intent(this, TeamWeekActivity.class);
            intent.putExtra("bdconnect", "?recomendados=si");
        } else if (id == R.id.resumenLigas) {
            intent = new Intent(this, ResumenLigas.class);
        } else if (id == R.id.consejos) {
            intent = new Intent(this, ConsejosMenu.class);
        } else if (id == R.id.tacticasRecomendadas) {
            intent = new Intent(this, TacticasRecomMenu.class);
        } else if (id == R.id.misTacticas) {
            intent = new Intent(this, TacticsMenu.class);
        } else if (id == R.id.eventos) {
            intent = new Intent(this, Eventos.class);
        } else {
            // Any other id, such as the players entry, opens MainActivity with no bdconnect extra.
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
    }

    // Guarda el color elegido (el id del botón es su nombre) y lo aplica al momento
    public void elegirColor(View view) {
        SharedPreferences.Editor editor = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE).edit();
        // The stored value is the button's resource entry name, so the button with id naranja
        // stores "naranja"; a colour button's id must match a name checked in onCreate or the
        // default theme is used.
        editor.putString("color", getResources().getResourceEntryName(view.getId()));
        editor.apply();
        // recreate runs onCreate again, which rereads the preference; apply writes to disk later,
        // but the in-memory preferences already hold the new value.
        recreate();
    }
}
