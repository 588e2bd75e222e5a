/*
 * Shows one saved tactic from ten slots kept in shared preferences, and lets the user delete or
 * edit it. onCreate reads the colour preference to pick a theme and a toolbar colour. It then
 * loads all ten slot strings into fields and uses the zero-based "tactic_position" extra to split
 * the matching slot on ';' and fill the labels. A confirmed delete moves each later slot's string
 * one key down, using the values loaded earlier, then clears the tenth key and returns to
 * TacticsMenu. Edit hands the same position to TacticsAdd; back, a confirmed delete and edit each
 * start another screen and finish this one.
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

/**
 * State is read once in onCreate and kept in fields; the delete handler writes from these copies
 * rather than reading the slots again.
 */
public class TacticsView extends Activity {

    /**
     * Back starts a new TacticsMenu and finishes this screen, so it lands on the menu instead of
     * on whatever sits under this activity in the task stack.
     */
    @Override
    public void onBackPressed() {
        Intent tacticsMenu = new Intent(TacticsView.this, TacticsMenu.class);
        startActivity(tacticsMenu);
        finish();
    }

    /**
     * Copies of the preference values under keys tactica1 to tactica10, each a ';'-separated
     * record and empty until onCreate reads them; position "k" in the extra maps to field
     * tactica(k+1).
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
     * Toolbar colours as #RRGGBB strings for Color.parseColor, one per theme name; azul is the
     * fallback when the colour preference is empty or unrecognised.
     */
    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";

    /**
     * Zero-based slot index as a string, "0" to "9", copied from the extra; without extras it
     * stays "", and then no display branch and no delete branch matches.
     */
    String tactic_position = "";

    /**
     * Bare tactic name (field 0 of the record) for the delete dialog title; it is only set when a
     * display branch runs.
     */
    String tituloTactica;

    /**
     * Buttons and labels are bound in onCreate after setContentView, because findViewById returns
     * null before the layout is inflated.
     */
    ImageButton borrartactica, editartactica;
    TextView nombretactica, formacion, estilojuego, delanteros, centrocampistas, defensas, marcando, offside, entradas, presionando, estilo, velocidad;

    // Plain Activity has no support action bar; the toolbar is only styled, not attached
    private void setSupportActionBar(Toolbar toolbar) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every value this screen uses comes from this preferences file: the "color" key for the
        // theme and the tactica1 to tactica10 records; a missing key reads as "".
        SharedPreferences prefs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String tema = prefs.getString("color", "");

        // All ten slots are loaded up front, not only the one shown, because deleting needs the
        // value of every later slot to shift it down one key.
        tactica1 = prefs.getString("tactica1", "");
        tactica2 = prefs.getString("tactica2", "");
        tactica3 = prefs.getString("tactica3","");
        tactica4 = prefs.getString("tactica4","");
        tactica5 = prefs.getString("tactica5","");
        tactica6 = prefs.getString("tactica6","");
        tactica7 = prefs.getString("tactica7","");
        tactica8 = prefs.getString("tactica8","");
        tactica9 = prefs.getString("tactica9","");
        tactica10 = prefs.getString("tactica10","");

        // setTheme has to run before super.onCreate and setContentView for the style to reach the
        // inflated layout; the same theme names are tested again below for the toolbar colour.
        if (tema.equals("naranja")) {
            setTheme(R.style.AppTheme_Naranja);
        } else if (tema.equals("rosa")) {
            setTheme(R.style.AppTheme_Rosa);
        } else if (tema.equals("verde")) {
            setTheme(R.style.AppTheme_Verde);
        } else if (tema.equals("gris")) {
            setTheme(R.style.AppTheme_Gris);
        } else if (tema.equals("rojo")) {
            setTheme(R.style.AppTheme_Rojo);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tactics_view);

        // The toolbar is kept in a local so its background can be set below; the call on the next
        // line goes to the local no-op method.
        final Toolbar toolbar = findViewById(R.id.toolbar_viewTactic);
        setSupportActionBar(findViewById(R.id.toolbar_viewTactic));
        borrartactica = findViewById(R.id.borrar);
        editartactica = findViewById(R.id.editar);

        // Example: colour "verde" selects AppTheme_Verde above and background #2DD35D here, while
        // "" or any unknown name selects AppTheme and #359fe1.
        if (tema.equals("naranja")) {
            toolbar.setBackgroundColor(Color.parseColor(naranja));
        } else if (tema.equals("rosa")) {
            toolbar.setBackgroundColor(Color.parseColor(rosa));
        } else if (tema.equals("verde")) {
            toolbar.setBackgroundColor(Color.parseColor(verde));
        } else if (tema.equals("gris")) {
            toolbar.setBackgroundColor(Color.parseColor(gris));
        } else if (tema.equals("rojo")) {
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

        // With no extras the labels keep their layout text and tactic_position stays "", so the
        // buttons below act on no slot.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {

            // The ten if-blocks below are independent, but each compares against a different
            // value, so at most one of them runs.
            tactic_position = bundle.getString("tactic_position");

            if (tactic_position.equals("0")) {
                // Record fields by ';' index: 0 is the name, 1 the formation text, 2 to 8 names of
                // string resources, and 9 to 11 text shown as is. The slot must split into at
                // least twelve parts, and because String.split drops trailing empty parts, the
                // twelfth field must not be empty.
                tactica1 = prefs.getString("tactica1", "");
                // The title keeps the bare name; the label below adds a fixed prefix and three
                // spaces for display only.
                tituloTactica = tactica1.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica1.split(";")[0]);
                formacion.setText(tactica1.split(";")[1]);
                // getIdentifier turns the stored name into a string resource id of this package,
                // so these labels show localised text; the stored value must match an existing
                // string resource name, since a lookup miss gives id 0.
                estilojuego.setText(getResources().getIdentifier(tactica1.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica1.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica1.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica1.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica1.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica1.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica1.split(";")[8], "string",getPackageName()));
                // Indices 9 to 11 go to their labels verbatim, with no resource lookup.
                presionando.setText(tactica1.split(";")[9]);
                estilo.setText(tactica1.split(";")[10]);
                velocidad.setText(tactica1.split(";")[11]);
            }

            // Same parsing as position "0", applied to key tactica2; each block from here to
            // position "9" differs only in the key and the field it reads.
            if (tactic_position.equals("1")) {
                tactica2 = prefs.getString("tactica2", "");
                tituloTactica = tactica2.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica2.split(";")[0]);
                formacion.setText(tactica2.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica2.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica2.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica2.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica2.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica2.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica2.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica2.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica2.split(";")[9]);
                estilo.setText(tactica2.split(";")[10]);
                velocidad.setText(tactica2.split(";")[11]);
            }

            if (tactic_position.equals("2")) {
                tactica3 = prefs.getString("tactica3", "");
                tituloTactica = tactica3.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica3.split(";")[0]);
                formacion.setText(tactica3.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica3.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica3.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica3.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica3.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica3.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica3.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica3.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica3.split(";")[9]);
                estilo.setText(tactica3.split(";")[10]);
                velocidad.setText(tactica3.split(";")[11]);
            }

            if (tactic_position.equals("3")) {
                tactica4 = prefs.getString("tactica4", "");
                tituloTactica = tactica4.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica4.split(";")[0]);
                formacion.setText(tactica4.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica4.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica4.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica4.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica4.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica4.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica4.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica4.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica4.split(";")[9]);
                estilo.setText(tactica4.split(";")[10]);
                velocidad.setText(tactica4.split(";")[11]);
            }

            if (tactic_position.equals("4")) {
                tactica5 = prefs.getString("tactica5", "");
                tituloTactica = tactica5.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica5.split(";")[0]);
                formacion.setText(tactica5.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica5.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica5.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica5.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica5.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica5.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica5.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica5.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica5.split(";")[9]);
                estilo.setText(tactica5.split(";")[10]);
                velocidad.setText(tactica5.split(";")[11]);
            }

            if (tactic_position.equals("5")) {
                tactica6 = prefs.getString("tactica6", "");
                tituloTactica = tactica6.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica6.split(";")[0]);
                formacion.setText(tactica6.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica6.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica6.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica6.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica6.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica6.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica6.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica6.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica6.split(";")[9]);
                estilo.setText(tactica6.split(";")[10]);
                velocidad.setText(tactica6.split(";")[11]);
            }

            if (tactic_position.equals("6")) {
                tactica7 = prefs.getString("tactica7", "");
                tituloTactica = tactica7.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica7.split(";")[0]);
                formacion.setText(tactica7.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica7.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica7.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica7.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica7.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica7.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica7.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica7.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica7.split(";")[9]);
                estilo.setText(tactica7.split(";")[10]);
                velocidad.setText(tactica7.split(";")[11]);
            }

            if (tactic_position.equals("7")) {
                tactica8 = prefs.getString("tactica8", "");
                tituloTactica = tactica8.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica8.split(";")[0]);
                formacion.setText(tactica8.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica8.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica8.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica8.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica8.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica8.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica8.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica8.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica8.split(";")[9]);
                estilo.setText(tactica8.split(";")[10]);
                velocidad.setText(tactica8.split(";")[11]);
            }

            if (tactic_position.equals("8")) {
                tactica9 = prefs.getString("tactica9", "");
                tituloTactica = tactica9.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica9.split(";")[0]);
                formacion.setText(tactica9.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica9.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica9.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica9.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica9.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica9.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica9.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica9.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica9.split(";")[9]);
                estilo.setText(tactica9.split(";")[10]);
                velocidad.setText(tactica9.split(";")[11]);
            }

            // The last slot, position "9", maps to tactica10, the key that every delete clears.
            if (tactic_position.equals("9")) {
                tactica10 = prefs.getString("tactica10", "");
                tituloTactica = tactica10.split(";")[0];
                nombretactica.setText("\ud83d\udccb\ufe0f   "+tactica10.split(";")[0]);
                formacion.setText(tactica10.split(";")[1]);
                estilojuego.setText(getResources().getIdentifier(tactica10.split(";")[2], "string",getPackageName()));
                delanteros.setText(getResources().getIdentifier(tactica10.split(";")[3], "string",getPackageName()));
                centrocampistas.setText(getResources().getIdentifier(tactica10.split(";")[4], "string",getPackageName()));
                defensas.setText(getResources().getIdentifier(tactica10.split(";")[5], "string",getPackageName()));
                marcando.setText(getResources().getIdentifier(tactica10.split(";")[6], "string",getPackageName()));
                offside.setText(getResources().getIdentifier(tactica10.split(";")[7], "string",getPackageName()));
                entradas.setText(getResources().getIdentifier(tactica10.split(";")[8], "string",getPackageName()));
                presionando.setText(tactica10.split(";")[9]);
                estilo.setText(tactica10.split(";")[10]);
                velocidad.setText(tactica10.split(";")[11]);
            }
        }

        // Delete first asks for confirmation; nothing in preferences changes until the positive
        // button is pressed.
        borrartactica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(TacticsView.this);
                // The title joins the localised prompt and the bare tactic name stored during
                // display, separated by a space.
                builder.setTitle(getResources().getString(R.string.eliminartactica)+" "+tituloTactica);
                // The leading newline spaces the question below the title; setCancelable(true)
                // lets back or a tap outside close the dialog like No, leaving every slot
                // untouched.
                builder.setMessage("\n"+getResources().getString(R.string.estaseguro))
                        .setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.siPro), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                // The values written come from the fields read in onCreate; this
                                // handle only supplies the editor that batches the writes.
                                SharedPreferences prefs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor peditor = prefs.edit();

                                // Shift the following tactics one slot up and clear the last one
                                if (tactic_position.equals("0")) {
                                    // Worked example for position "0": tactica1 takes the old
                                    // tactica2 record, tactica2 the old tactica3, and so on until
                                    // tactica9 takes the old tactica10; then tactica10 is cleared
                                    // and the deleted record is simply overwritten. apply()
                                    // commits the batch to memory at once and writes it to disk in
                                    // the background.
                                    peditor.putString("tactica1", tactica2);
                                    peditor.putString("tactica2", tactica3);
                                    peditor.putString("tactica3", tactica4);
                                    peditor.putString("tactica4", tactica5);
                                    peditor.putString("tactica5", tactica6);
                                    peditor.putString("tactica6", tactica7);
                                    peditor.putString("tactica7", tactica8);
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                // From position "1" on, keys before the deleted slot keep their
                                // records; only the deleted key and those after it are rewritten.
                                if (tactic_position.equals("1")) {
                                    peditor.putString("tactica2", tactica3);
                                    peditor.putString("tactica3", tactica4);
                                    peditor.putString("tactica4", tactica5);
                                    peditor.putString("tactica5", tactica6);
                                    peditor.putString("tactica6", tactica7);
                                    peditor.putString("tactica7", tactica8);
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                // Position "2": tactica3 gets the old tactica4, and so on until
                                // tactica9 gets the old tactica10, then tactica10 is cleared;
                                // tactica1 and tactica2 are untouched, so the remaining records
                                // stay in order with the empty slot last.
                                if (tactic_position.equals("2")) {
                                    peditor.putString("tactica3", tactica4);
                                    peditor.putString("tactica4", tactica5);
                                    peditor.putString("tactica5", tactica6);
                                    peditor.putString("tactica6", tactica7);
                                    peditor.putString("tactica7", tactica8);
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                if (tactic_position.equals("3")) {
                                    peditor.putString("tactica4", tactica5);
                                    peditor.putString("tactica5", tactica6);
                                    peditor.putString("tactica6", tactica7);
                                    peditor.putString("tactica7", tactica8);
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                if (tactic_position.equals("4")) {
                                    peditor.putString("tactica5", tactica6);
                                    peditor.putString("tactica6", tactica7);
                                    peditor.putString("tactica7", tactica8);
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                if (tactic_position.equals("5")) {
                                    peditor.putString("tactica6", tactica7);
                                    peditor.putString("tactica7", tactica8);
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                if (tactic_position.equals("6")) {
                                    peditor.putString("tactica7", tactica8);
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                if (tactic_position.equals("7")) {
                                    peditor.putString("tactica8", tactica9);
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                if (tactic_position.equals("8")) {
                                    peditor.putString("tactica9", tactica10);
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                // Deleting the last slot has nothing to shift, so only its own key
                                // is cleared.
                                if (tactic_position.equals("9")) {
                                    peditor.putString("tactica10", "");
                                    peditor.apply();
                                }

                                // This runs after whichever branch matched, or after none when the
                                // position is "", and replaces this screen with a fresh
                                // TacticsMenu so the deleted record is not shown again.
                                Intent tacticsMenu = new Intent(TacticsView.this, TacticsMenu.class);
                                startActivity(tacticsMenu);
                                finish();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.noPro), new DialogInterface.OnClickListener() {
                            // Pressing No changes nothing; the AlertDialog closes itself when any
                            // of its buttons is pressed.
                            public void onClick(final DialogInterface dialog, final int id) {
                                // just cancel
                            }
                        });
                // A new dialog is built and shown on each tap of the delete button.
                AlertDialog dialogo = builder.create();
                dialogo.show();
            }
        });

        // Edit passes the same zero-based position string to TacticsAdd, including "" when this
        // screen had no extras, and finishes, so back from the editor does not return to this
        // screen.
        editartactica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent tacticAdd = new Intent(TacticsView.this, TacticsAdd.class);
                tacticAdd.putExtra("tactic_position", tactic_position);
                startActivity(tacticAdd);
                finish();
            }
        });

    }

}
