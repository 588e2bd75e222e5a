/*
 * Shows one tip in full, taking the title and body from the "bdconnect" string built by
 * ConsejosMenu. onCreate applies the saved color to the theme and the toolbar before reading the
 * extras, and Back returns to ConsejosMenu.
 */
package com.telnonix.osmtransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class ConsejosView extends Activity {
    TextView nombreConsejo;
    TextView descripcionConsejo;
    /**
     * Holds the received "name;description" string, and stays empty when the activity starts
     * without extras.
     */
    String bdconnect = "";

    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";

    private void setSupportActionBar(Toolbar toolbar) {}

    /**
     * Opens ConsejosMenu with a new intent and finishes this screen instead of using the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent returnMain = new Intent(ConsejosView.this, ConsejosMenu.class);
        startActivity(returnMain);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences confColor = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String color = confColor.getString("color", "");

        // As in ConsejosMenu, the theme is applied before super.onCreate so the layout uses it. An
        // empty or unknown color gives the default theme.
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
        setContentView(R.layout.consejos_view);



        Toolbar toolbar2 = findViewById(R.id.toolbar_consejos);
        // The same color mapping is used for the toolbar background, with azul as the fallback.
        if (color.equals("naranja")) {
            toolbar2.setBackgroundColor(Color.parseColor(naranja));

        } else if (color.equals("rosa")) {
            toolbar2.setBackgroundColor(Color.parseColor(rosa));

        } else if (color.equals("verde")) {
            toolbar2.setBackgroundColor(Color.parseColor(verde));
        } else if (color.equals("gris")) {
            toolbar2.setBackgroundColor(Color.parseColor(gris));
        } else if (color.equals("rojo")) {
            toolbar2.setBackgroundColor(Color.parseColor(rojo));

        } else {

            toolbar2.setBackgroundColor(Color.parseColor(azul));
        }
        Toolbar toolbar = findViewById(R.id.toolbar_consejos);
        setSupportActionBar(toolbar);
        nombreConsejo = findViewById(R.id.tituloConsejo);
        descripcionConsejo = findViewById(R.id.descripcion);
        Bundle extras = getIntent().getExtras();

        // extras is null when the activity is started without data, and the text views then keep
        // their layout text.
        if (extras != null) {
            bdconnect = extras.getString("bdconnect");
            // The text before the first ';' is the title and the text after it is the body. For
            // example, "Pass;Keep the ball" gives title "Pass" and body "Keep the ball", and
            // "Pass;" an empty body. Any later pieces are not shown.
            nombreConsejo.setText("\uD83D\uDC42\uD83C\uDFFC   " + bdconnect.split(";")[0]);
            descripcionConsejo.setText(bdconnect.split(";", -1)[1]);
        }

    }
}
