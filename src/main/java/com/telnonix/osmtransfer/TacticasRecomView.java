/*
 * Shows one recommended tactic passed in as a ';'-joined string, and lets the user store it in the
 * first free one of ten preference slots. onCreate reads the color and all ten slots up front,
 * themes the screen, then splits the "bdconnect" extra by index into the text views. The save
 * button asks for confirmation. On yes, it writes the string to the first slot found empty in
 * onCreate, then moves on to TacticsMenu and ends this screen.
 */
package com.telnonix.osmtransfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class TacticasRecomView extends Activity {

    TextView nombretactica, formacion, estilojuego, delanteros, centrocampistas, defensas, marcando, offside, entradas, presionando, estilo, velocidad;
    ImageButton salvarTactica;

    /**
     * Saved tactic strings for slots tactica1 to tactica10. "" marks a free slot, and a missing
     * key also reads as "".
     */
    String tactica1 = "";
    String tactica2 = "";
    String tactica3 = "";
    String tactica4 = "";
    String tactica5 = "";
    String tactica6 = "";
    String tactica7 = "";
    String tactica8 = "";
    String tactica9 = "";
    String tactica10 = "";

    /**
     * Keeps the extra unchanged so the exact string can be saved. Every displayed field is also
     * split from it.
     */
    String bdconnect = "";
    /**
     * Field 0 of the extra, used in the save dialog title. It stays null when no extras arrive.
     */
    String tituloTactica;
    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";

    // Plain Activity has no action bar support; the toolbar is only styled.
    private void setSupportActionBar(Toolbar toolbar) {}

    /**
     * Back starts the tactics list anew and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, TacticasRecomMenu.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prfs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String color = prfs.getString("color", "");
        tactica1 = prfs.getString("tactica1", "");
        tactica2 = prfs.getString("tactica2", "");
        tactica3 = prfs.getString("tactica3", "");
        tactica4 = prfs.getString("tactica4", "");
        tactica5 = prfs.getString("tactica5", "");
        tactica6 = prfs.getString("tactica6", "");
        tactica7 = prfs.getString("tactica7", "");
        tactica8 = prfs.getString("tactica8", "");
        tactica9 = prfs.getString("tactica9", "");
        tactica10 = prfs.getString("tactica10", "");

        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it. Unknown or missing color names use AppTheme.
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

        setContentView(R.layout.tacticasrecom_view);

        Toolbar toolbar = findViewById(R.id.toolbar_viewTactic);
        setSupportActionBar(toolbar);

        salvarTactica = findViewById(R.id.save);

        // The toolbar color follows the same name match, with azul as the default.
        if (color.equals("naranja")) {
            toolbar.setBackgroundColor(Color.parseColor(naranja));
        } else if (color.equals("rosa")) {
            toolbar.setBackgroundColor(Color.parseColor(rosa));
        } else if (color.equals("verde")) {
            toolbar.setBackgroundColor(Color.parseColor(verde));
        } else if (color.equals("gris")) {
            toolbar.setBackgroundColor(Color.parseColor(gris));
        } else if (color.equals("rojo")) {
            toolbar.setBackgroundColor(Color.parseColor(rojo));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(azul));
        }

        nombretactica = findViewById(R.id.nombretactica);
        formacion = findViewById(R.id.formacion);
        estilojuego = findViewById(R.id.estilojuego);
        delanteros = findViewById(R.id.delanteros);
        centrocampistas = findViewById(R.id.centrocampistas);
        defensas = findViewById(R.id.defensas);
        marcando = findViewById(R.id.marcando);
        offside = findViewById(R.id.offside);
        entradas = findViewById(R.id.entradas);
        presionando = findViewById(R.id.statePresionando);
        estilo = findViewById(R.id.stateEstilo);
        velocidad = findViewById(R.id.stateVelocidad);

        Bundle extras = getIntent().getExtras();
        // Without extras, the views keep their layout text.
        if (extras != null) {

            bdconnect = extras.getString("bdconnect");

            // split(";") is recomputed for each field. The string needs at least 12 fields, or an
            // index past the end throws. With the menu's 15-field format, fields 12–14 are ignored
            // here.
            tituloTactica = bdconnect.split(";")[0];

            nombretactica.setText("\uD83D\uDD79\uFE0F   " + bdconnect.split(";")[0]);
            formacion.setText(bdconnect.split(";")[1]);
            // Fields 2–8 are names of string resources, looked up by name at run time. Each must
            // match an existing string; otherwise the id is 0 and setText cannot resolve it.
            estilojuego.setText(getResources().getIdentifier(bdconnect.split(";")[2], "string", getPackageName()));
            delanteros.setText(getResources().getIdentifier(bdconnect.split(";")[3], "string", getPackageName()));
            centrocampistas.setText(getResources().getIdentifier(bdconnect.split(";")[4], "string", getPackageName()));
            defensas.setText(getResources().getIdentifier(bdconnect.split(";")[5], "string", getPackageName()));
            marcando.setText(getResources().getIdentifier(bdconnect.split(";")[6], "string", getPackageName()));
            offside.setText(getResources().getIdentifier(bdconnect.split(";")[7], "string", getPackageName()));
            entradas.setText(getResources().getIdentifier(bdconnect.split(";")[8], "string", getPackageName()));
            // Fields 9–11 are already display text, such as "45% - " plus a label, so they are set
            // directly.
            presionando.setText(bdconnect.split(";")[9]);
            estilo.setText(bdconnect.split(";")[10]);
            velocidad.setText(bdconnect.split(";")[11]);

        }

        salvarTactica.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogSaveTactic = new AlertDialog.Builder(TacticasRecomView.this);
                dialogSaveTactic.setTitle(getResources().getString(R.string.guardartactica) + " " + tituloTactica);
                // Cancelable, so pressing back dismisses the dialog without saving.
                dialogSaveTactic.setMessage("\n" + getResources().getString(R.string.estaseguro)).setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.siPro), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SharedPreferences pref = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor prefEditor = pref.edit();
                                // Checks the slots in order and fills only the first empty one, as
                                // read in onCreate. A tactic saved twice takes two slots, and when
                                // all ten are full nothing is written.
                                if (tactica1.equals("")){
                                    prefEditor.putString("tactica1", bdconnect);
                                    // apply updates the in-memory preferences at once and writes
                                    // to disk in the background.
                                    prefEditor.apply();
                                } else if (tactica2.equals("")){
                                    prefEditor.putString("tactica2", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica3.equals("")){
                                    prefEditor.putString("tactica3", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica4.equals("")){
                                    prefEditor.putString("tactica4", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica5.equals("")){
                                    prefEditor.putString("tactica5", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica6.equals("")){
                                    prefEditor.putString("tactica6", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica7.equals("")){
                                    prefEditor.putString("tactica7", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica8.equals("")){
                                    prefEditor.putString("tactica8", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica9.equals("")){
                                    prefEditor.putString("tactica9", bdconnect);
                                    prefEditor.apply();
                                } else if (tactica10.equals("")){
                                    prefEditor.putString("tactica10", bdconnect);
                                    prefEditor.apply();
                                }
                                // Reached after yes whether or not a slot was free; this screen is
                                // finished so back does not return to it.
                                Intent intent = new Intent(TacticasRecomView.this, TacticsMenu.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.noPro), new DialogInterface.OnClickListener() {
                            // No action is taken: the dialog closes on its own and nothing is
                            // saved.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                AlertDialog alertSalvarTactica = dialogSaveTactic.create();
                alertSalvarTactica.show();
            }

        });
    }
}
