/*
 * Edits one saved football tactic, or creates a new one, stored as a single ';'-separated string
 * in the OSMTransferPrefs SharedPreferences under the keys tactica1 to tactica10. onCreate applies
 * the colour theme and reads all ten slots. When a tactic_position extra arrives, it splits that
 * slot's record into fields that fill the name box, the formation spinner, the switch groups and
 * three seek bars. Listeners keep each switch group to one checked option and mirror every bar
 * into a label and the text to be saved. The save handler onClick reads the controls, joins
 * fifteen fields and writes them to the edited slot or to the first empty one.
 */
package com.telnonix.osmtransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * All state lives in instance fields shared by onCreate, the anonymous listeners and onClick. The
 * bar listeners write param9 to param11 and the three percentage strings, and onClick reads them,
 * so a value the user never touches keeps whatever onCreate put there. tactic_position decides
 * both where the record is saved and which screen onClick and onBackPressed open next.
 */
public class TacticsAdd extends Activity {

    /**
     * Formation picker. onCreate selects the item that matches field 1 of a loaded record, and
     * onClick saves the selected item's text back into that same field.
     */
    Spinner formaciones;
    TextView tituloCabecera,textoPresionando,textoEstilo,textoVelocidad;
    /**
     * The switches form groups of five, three, three, three, two, two and four. The listeners set
     * at the end of onCreate keep at most one switch per group checked, and onClick turns each
     * group into a code such as estilo3 or entradas1.
     */
    Switch stateEstilo1,stateEstilo2,stateEstilo3,stateEstilo4,stateEstilo5,stateDelanteros1,stateDelanteros2,stateDelanteros3,
    stateCentro1,stateCentro2,stateCentro3,stateDefensa1,stateDefensa2,stateDefensa3,stateMarcando1,stateMarcando2,
    stateOffside1,stateOffside2,stateEntradas1,stateEntradas2,stateEntradas3,stateEntradas4;
    EditText busquedaText;
    ImageButton saveTactic;
    /**
     * Values parsed from a stored record in onCreate. formacion and estilojuego through entradas
     * hold the codes matched against the spinner and the switches. porcentajePresionando,
     * porcentajeEstilo and porcentajeVelocidad hold the bar positions as decimal strings and are
     * written unchanged as the last three fields. The textoPorcentaje strings hold the current
     * band label of each bar.
     */
    String tituloTactica,nombretactica,formacion,estilojuego,delanteros,centrocampistas,defensas,marcando,
    offside,entradas,presionando,estilo,velocidad,textoPorcentajePresionando,textoPorcentajeEstilo,textoPorcentajeVelocidad,
    porcentajePresionando,porcentajeVelocidad,porcentajeEstilo;
    /**
     * Refreshed with the name box's full text on every change by the TextWatcher added in
     * onCreate.
     */
    String contenidoTexto ="";
    /**
     * Raw records of the ten slots, read in onCreate. An empty string marks a free slot, and that
     * is exactly what onClick checks when it adds a new tactic.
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
     * Toolbar colours as hex strings for Color.parseColor, one for each value of the color
     * preference. azul is used when the preference is empty or holds any other value.
     */
    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";
    /**
     * The joined record that onClick builds just before writing it to preferences.
     */
    String concatParams;
    /**
     * Pieces of the record being built. param1 is the name and param12 the formation, which is
     * stored second. param2 to param8 are the switch-group codes, and param9 to param11 are the
     * bar labels, such as "50% - " followed by a band string.
     */
    String param1,param2,param3,param4,param5,param6,param7,param8,param9,param10,param11,param12;
    /**
     * Slot index received as a string from "0" to "9". It stays empty when no extras arrive, which
     * makes onClick add a new tactic and makes both saving and back navigation go to TacticsMenu.
     */
    String tactic_position = "";

    // Esta Activity no usa ActionBar de soporte; la llamada no hace nada
    private void setSupportActionBar(Toolbar toolbar) {}

    /**
     * The order of steps matters here. The theme comes first, then inflation and view lookup, then
     * the bar listeners, then restoring a record (or setting defaults), then the toolbar colour.
     * The switch listeners come last, so restoring the switches does not trigger them. A record
     * with fewer than fifteen fields, or with percentage fields that are not integers, makes this
     * method throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Slot keys run from tactica1 to tactica10. A missing key reads as the empty string, which
        // is the same value onClick treats as a free slot.
        SharedPreferences preferences = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String colorSistema = preferences.getString("color", ""); // Leemos el color guardado en nuestras preferencias
        tactica1 = preferences.getString("tactica1", "");
        tactica2 = preferences.getString("tactica2", "");
        tactica3 = preferences.getString("tactica3", "");
        tactica4 = preferences.getString("tactica4", "");
        tactica5 = preferences.getString("tactica5", "");
        tactica6 = preferences.getString("tactica6", "");
        tactica7 = preferences.getString("tactica7", "");
        tactica8 = preferences.getString("tactica8", "");
        tactica9 = preferences.getString("tactica9", "");
        tactica10 = preferences.getString("tactica10", "");

        // setTheme runs before super.onCreate and setContentView so that the chosen style applies
        // to the views inflated below. Any other or missing color value, including the empty
        // default, gets AppTheme.
        if (colorSistema.equals("naranja")){
            setTheme(R.style.AppTheme_Naranja);
        }else if (colorSistema.equals("rosa")){
            setTheme(R.style.AppTheme_Rosa);
        }else if (colorSistema.equals("verde")){
            setTheme(R.style.AppTheme_Verde);
        }else if (colorSistema.equals("gris")){
            setTheme(R.style.AppTheme_Gris);
        }else if (colorSistema.equals("rojo")){
            setTheme(R.style.AppTheme_Rojo);
        }else{
            setTheme(R.style.AppTheme);
        }  // Establecemos colorPrimario y colorPrimarioOscuro según el color elegido por el usuario

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tactics_add);
        // Kept in a local final variable because its background is set near the end of this method
        // from the same color preference.
        final Toolbar toolbar_addTactic = findViewById(R.id.toolbar_addTactic);
        setSupportActionBar(findViewById(R.id.toolbar_addTactic));
        // Header text view. It receives the tactic name only in the editing path below, and a new
        // tactic leaves it as the layout defines it.
        tituloCabecera = findViewById(R.id.cabeceraIzq);

        // -------------- Controles de la sección de PRESIONANDO OPONENTE (preferredSpeed) ----------------
        SeekBar statePresionando = findViewById(R.id.statePresionando);
        // Each bar listener is attached before a record is restored, so a later setProgress call
        // can already reach it.
        statePresionando.setOnSeekBarChangeListener(seekBarChangeListenerPresionando);
        textoPresionando = findViewById(R.id.textoPresionando);

        // -------------- Controles de la sección de ESTILO DE JUEGO (playingStyle) ----------------
        SeekBar stateEstilo = findViewById(R.id.stateEstilo);
        stateEstilo.setOnSeekBarChangeListener(seekBarChangeListenerEstilo);
        textoEstilo = findViewById(R.id.textoEstilo);

        // -------------- Controles de la sección de VELOCIDAD DE JUEGO (passingStyle) ----------------
        SeekBar stateVelocidad = findViewById(R.id.stateVelocidad);
        stateVelocidad.setOnSeekBarChangeListener(seekBarChangeListenerVelocidad);
        textoVelocidad = findViewById(R.id.textoVelocidad);

        // -------------- Botón para guardar cualquier cambio realizado ----------------
        saveTactic = findViewById(R.id.guardar);
        busquedaText = findViewById(R.id.busquedaText);
        formaciones = findViewById(R.id.spinnerTacticas);
        
        // -------------- De aquí obtenemos los ESTILO DE JUEGO seleccionados (Posesión, Contragolpe...) ----------------
        stateEstilo1 = findViewById(R.id.stateEstilo1);
        stateEstilo2 = findViewById(R.id.stateEstilo2);
        stateEstilo3 = findViewById(R.id.stateEstilo3);
        stateEstilo4 = findViewById(R.id.stateEstilo4);
        stateEstilo5 = findViewById(R.id.stateEstilo5);

        // -------------- De aquí obtenemos los Delanteros seleccionados (Centrado, Abierto, Muy Ancho) ----------------
        stateDelanteros1 = findViewById(R.id.stateDelanteros1);
        stateDelanteros2 = findViewById(R.id.stateDelanteros2);
        stateDelanteros3 = findViewById(R.id.stateDelanteros3);

        // -------------- De aquí obtenemos los Centrocampistas seleccionados (Centrado, Abierto, Muy Ancho) ----------------
        stateCentro1 = findViewById(R.id.stateCentro1);
        stateCentro2 = findViewById(R.id.stateCentro2);
        stateCentro3 = findViewById(R.id.stateCentro3);

        // -------------- De aquí obtenemos los Defensas Centrales seleccionados (Centrado, Abierto, Muy Ancho) ----------------
        stateDefensa1 = findViewById(R.id.stateDefensa1);
        stateDefensa2 = findViewById(R.id.stateDefensa2);
        stateDefensa3 = findViewById(R.id.stateDefensa3);

        // -------------- De aquí obtenemos los Marcando seleccionados (Por zona / Hombre) ----------------
        stateMarcando1 = findViewById(R.id.stateMarcando1);
        stateMarcando2 = findViewById(R.id.stateMarcando2);

        // -------------- De aquí obtenemos los OffSides seleccionados (Trampa / Fuera) ----------------
        stateOffside1 = findViewById(R.id.stateOffside1);
        stateOffside2 = findViewById(R.id.stateOffside2);

        // -------------- De aquí obtenemos los Entradas seleccionados ----------------
        stateEntradas1 = findViewById(R.id.stateEntradas1);
        stateEntradas2 = findViewById(R.id.stateEntradas2);
        stateEntradas3 = findViewById(R.id.stateEntradas3);
        stateEntradas4 = findViewById(R.id.stateEntradas4);

        // Extras are expected only when an existing tactic is opened for editing. With no extras,
        // the else branch below sets the bar defaults for a new tactic and tactic_position stays
        // empty.
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            tactic_position = extras.getString("tactic_position");
            // Position "0" maps to key tactica1, and so on. The slot is split on ';' into fifteen
            // fields: 0 is the name, 1 the formation, 2 to 8 the switch codes, 9 to 11 the bar
            // labels and 12 to 14 the bar percentages, in the same order onClick writes them.
            // String.split drops trailing empty strings, so an empty slot, or a record ending in
            // empty fields, yields fewer than fifteen entries, and the indexing then throws
            // ArrayIndexOutOfBoundsException.
            if (tactic_position.equals("0")){
                // The slot is read from preferences again here; it comes from the same key that
                // filled this field at the top of onCreate.
                tactica1 = preferences.getString("tactica1", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 1--------------
                tituloTactica = tactica1.split(";")[0];
                nombretactica = tactica1.split(";")[0];
                formacion = tactica1.split(";")[1];
                estilojuego = tactica1.split(";")[2];
                delanteros = tactica1.split(";")[3];
                centrocampistas = tactica1.split(";")[4];
                defensas = tactica1.split(";")[5];
                marcando = tactica1.split(";")[6];
                offside = tactica1.split(";")[7];
                entradas = tactica1.split(";")[8];
                presionando = tactica1.split(";")[9];
                estilo = tactica1.split(";")[10];
                velocidad = tactica1.split(";")[11];
                porcentajePresionando = tactica1.split(";")[12];
                porcentajeEstilo = tactica1.split(";")[13];
                porcentajeVelocidad = tactica1.split(";")[14];
            }
            if (tactic_position.equals("1")){
                tactica2 = preferences.getString("tactica2", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 2--------------
                tituloTactica = tactica2.split(";")[0];
                nombretactica = tactica2.split(";")[0];
                formacion = tactica2.split(";")[1];
                estilojuego = tactica2.split(";")[2];
                delanteros = tactica2.split(";")[3];
                centrocampistas = tactica2.split(";")[4];
                defensas = tactica2.split(";")[5];
                marcando = tactica2.split(";")[6];
                offside = tactica2.split(";")[7];
                entradas = tactica2.split(";")[8];
                presionando = tactica2.split(";")[9];
                estilo = tactica2.split(";")[10];
                velocidad = tactica2.split(";")[11];
                porcentajePresionando = tactica2.split(";")[12];
                porcentajeEstilo = tactica2.split(";")[13];
                porcentajeVelocidad = tactica2.split(";")[14];
            }
            if (tactic_position.equals("2")){
                tactica3 = preferences.getString("tactica3", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 3--------------
                tituloTactica = tactica3.split(";")[0];
                nombretactica = tactica3.split(";")[0];
                formacion = tactica3.split(";")[1];
                estilojuego = tactica3.split(";")[2];
                delanteros = tactica3.split(";")[3];
                centrocampistas = tactica3.split(";")[4];
                defensas = tactica3.split(";")[5];
                marcando = tactica3.split(";")[6];
                offside = tactica3.split(";")[7];
                entradas = tactica3.split(";")[8];
                presionando = tactica3.split(";")[9];
                estilo = tactica3.split(";")[10];
                velocidad = tactica3.split(";")[11];
                porcentajePresionando = tactica3.split(";")[12];
                porcentajeEstilo = tactica3.split(";")[13];
                porcentajeVelocidad = tactica3.split(";")[14];
            }
            if (tactic_position.equals("3")){
                tactica4 = preferences.getString("tactica4", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 4--------------
                tituloTactica = tactica4.split(";")[0];
                nombretactica = tactica4.split(";")[0];
                formacion = tactica4.split(";")[1];
                estilojuego = tactica4.split(";")[2];
                delanteros = tactica4.split(";")[3];
                centrocampistas = tactica4.split(";")[4];
                defensas = tactica4.split(";")[5];
                marcando = tactica4.split(";")[6];
                offside = tactica4.split(";")[7];
                entradas = tactica4.split(";")[8];
                presionando = tactica4.split(";")[9];
                estilo = tactica4.split(";")[10];
                velocidad = tactica4.split(";")[11];
                porcentajePresionando = tactica4.split(";")[12];
                porcentajeEstilo = tactica4.split(";")[13];
                porcentajeVelocidad = tactica4.split(";")[14];
            }
            if (tactic_position.equals("4")){
                tactica5 = preferences.getString("tactica5", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 5--------------
                tituloTactica = tactica5.split(";")[0];
                nombretactica = tactica5.split(";")[0];
                formacion = tactica5.split(";")[1];
                estilojuego = tactica5.split(";")[2];
                delanteros = tactica5.split(";")[3];
                centrocampistas = tactica5.split(";")[4];
                defensas = tactica5.split(";")[5];
                marcando = tactica5.split(";")[6];
                offside = tactica5.split(";")[7];
                entradas = tactica5.split(";")[8];
                presionando = tactica5.split(";")[9];
                estilo = tactica5.split(";")[10];
                velocidad = tactica5.split(";")[11];
                porcentajePresionando = tactica5.split(";")[12];
                porcentajeEstilo = tactica5.split(";")[13];
                porcentajeVelocidad = tactica5.split(";")[14];
            }
            if (tactic_position.equals("5")){
                tactica6 = preferences.getString("tactica6", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 6--------------
                tituloTactica = tactica6.split(";")[0];
                nombretactica = tactica6.split(";")[0];
                formacion = tactica6.split(";")[1];
                estilojuego = tactica6.split(";")[2];
                delanteros = tactica6.split(";")[3];
                centrocampistas = tactica6.split(";")[4];
                defensas = tactica6.split(";")[5];
                marcando = tactica6.split(";")[6];
                offside = tactica6.split(";")[7];
                entradas = tactica6.split(";")[8];
                presionando = tactica6.split(";")[9];
                estilo = tactica6.split(";")[10];
                velocidad = tactica6.split(";")[11];
                porcentajePresionando = tactica6.split(";")[12];
                porcentajeEstilo = tactica6.split(";")[13];
                porcentajeVelocidad = tactica6.split(";")[14];
            }
            if (tactic_position.equals("6")){
                tactica7 = preferences.getString("tactica7", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 7--------------
                tituloTactica = tactica7.split(";")[0];
                nombretactica = tactica7.split(";")[0];
                formacion = tactica7.split(";")[1];
                estilojuego = tactica7.split(";")[2];
                delanteros = tactica7.split(";")[3];
                centrocampistas = tactica7.split(";")[4];
                defensas = tactica7.split(";")[5];
                marcando = tactica7.split(";")[6];
                offside = tactica7.split(";")[7];
                entradas = tactica7.split(";")[8];
                presionando = tactica7.split(";")[9];
                estilo = tactica7.split(";")[10];
                velocidad = tactica7.split(";")[11];
                porcentajePresionando = tactica7.split(";")[12];
                porcentajeEstilo = tactica7.split(";")[13];
                porcentajeVelocidad = tactica7.split(";")[14];
            }
            if (tactic_position.equals("7")){
                tactica8 = preferences.getString("tactica8", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 8--------------
                tituloTactica = tactica8.split(";")[0];
                nombretactica = tactica8.split(";")[0];
                formacion = tactica8.split(";")[1];
                estilojuego = tactica8.split(";")[2];
                delanteros = tactica8.split(";")[3];
                centrocampistas = tactica8.split(";")[4];
                defensas = tactica8.split(";")[5];
                marcando = tactica8.split(";")[6];
                offside = tactica8.split(";")[7];
                entradas = tactica8.split(";")[8];
                presionando = tactica8.split(";")[9];
                estilo = tactica8.split(";")[10];
                velocidad = tactica8.split(";")[11];
                porcentajePresionando = tactica8.split(";")[12];
                porcentajeEstilo = tactica8.split(";")[13];
                porcentajeVelocidad = tactica8.split(";")[14];
            }
            if (tactic_position.equals("8")){
                tactica9 = preferences.getString("tactica9", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 9--------------
                tituloTactica = tactica9.split(";")[0];
                nombretactica = tactica9.split(";")[0];
                formacion = tactica9.split(";")[1];
                estilojuego = tactica9.split(";")[2];
                delanteros = tactica9.split(";")[3];
                centrocampistas = tactica9.split(";")[4];
                defensas = tactica9.split(";")[5];
                marcando = tactica9.split(";")[6];
                offside = tactica9.split(";")[7];
                entradas = tactica9.split(";")[8];
                presionando = tactica9.split(";")[9];
                estilo = tactica9.split(";")[10];
                velocidad = tactica9.split(";")[11];
                porcentajePresionando = tactica9.split(";")[12];
                porcentajeEstilo = tactica9.split(";")[13];
                porcentajeVelocidad = tactica9.split(";")[14];
            }
            // Position "9" reads the tenth slot, tactica10, which is the highest index this screen
            // reads or writes.
            if (tactic_position.equals("9")){
                tactica10= preferences.getString("tactica10", "");
                // --------------- RECOGER DATOS GUARDADOS EN TACTICA 10--------------
                tituloTactica = tactica10.split(";")[0];
                nombretactica = tactica10.split(";")[0];
                formacion = tactica10.split(";")[1];
                estilojuego = tactica10.split(";")[2];
                delanteros = tactica10.split(";")[3];
                centrocampistas = tactica10.split(";")[4];
                defensas = tactica10.split(";")[5];
                marcando = tactica10.split(";")[6];
                offside = tactica10.split(";")[7];
                entradas = tactica10.split(";")[8];
                presionando = tactica10.split(";")[9];
                estilo = tactica10.split(";")[10];
                velocidad = tactica10.split(";")[11];
                porcentajePresionando = tactica10.split(";")[12];
                porcentajeEstilo = tactica10.split(";")[13];
                porcentajeVelocidad = tactica10.split(";")[14];
            }
            // Both the header and the editable name box show field 0. The header gets a clipboard
            // emoji prefix, and the box text is what onClick saves as the name.
            tituloCabecera.setText("📋️   " + nombretactica);
            busquedaText.setText(nombretactica);

            // --------------- MARCAR SPINNER SEGÚN FORMACIÓN --------------
            if (formacion.equals("4\u20133\u20133-A")){
                formaciones.setSelection(0);
            }else if (formacion.equals("4\u20133\u20133-B")){
                formaciones.setSelection(1);
            }else if (formacion.equals("4\u20135\u20131")){
                formaciones.setSelection(2);
            }else if (formacion.equals("4\u20132\u20133\u20131")){
                formaciones.setSelection(3);
            }else if (formacion.equals("4\u20134\u20132-A")){
                formaciones.setSelection(4);
            }else if (formacion.equals("4\u20134\u20132-B")){
                formaciones.setSelection(5);
            }else if (formacion.equals("3\u20132\u20135")){
                formaciones.setSelection(6);
            }else if (formacion.equals("3\u20132\u20133\u20132")){
                formaciones.setSelection(7);
            }else if (formacion.equals("3\u20133\u20134-A")){
                formaciones.setSelection(8);
            }else if (formacion.equals("3\u20133\u20134-B")){
                formaciones.setSelection(9);
            }else if (formacion.equals("3\u20134\u20133-A")){
                formaciones.setSelection(10);
            }else if (formacion.equals("3\u20134\u20133-B")){
                formaciones.setSelection(11);
            }else if (formacion.equals("3\u20133\u20132\u20132")){
                formaciones.setSelection(12);
            }else if (formacion.equals("3\u20135\u20132")){
                formaciones.setSelection(13);
            }else if (formacion.equals("4\u20132\u20134-A")){
                formaciones.setSelection(14);
            }else if (formacion.equals("4\u20132\u20134-B")){
                formaciones.setSelection(15);
            }else if (formacion.equals("5\u20132\u20133-A")){
                formaciones.setSelection(16);
            }else if (formacion.equals("5\u20132\u20133-B")){
                formaciones.setSelection(17);
            }else if (formacion.equals("5\u20133\u20132-A")){
                formaciones.setSelection(18);
            }else if (formacion.equals("5\u20133\u20131\u20131")){
                formaciones.setSelection(19);
            }else if (formacion.equals("5\u20134\u20131-A")){
                formaciones.setSelection(20);
            }else if (formacion.equals("5\u20134\u20131-B")){
                formaciones.setSelection(21);
            }else if (formacion.equals("6\u20133\u20131-A")){
                formaciones.setSelection(22);
            }else if (formacion.equals("6\u20133\u20131-B")){
                formaciones.setSelection(23);
            }

            // --------------- MARCAR SWITCHES SEGÚN ESTILO DE JUEGO --------------
            if (estilojuego.equals("estilo1")){
                stateEstilo1.setChecked(true);
            }else if (estilojuego.equals("estilo2")){
                stateEstilo2.setChecked(true); stateEstilo1.setChecked(false);
            }else if (estilojuego.equals("estilo3")){
                stateEstilo3.setChecked(true); stateEstilo1.setChecked(false);
            }else if (estilojuego.equals("estilo4")){
                stateEstilo4.setChecked(true); stateEstilo1.setChecked(false);
            }else if (estilojuego.equals("estilo5")){
                stateEstilo5.setChecked(true); stateEstilo1.setChecked(false);
            }

            // --------------- MARCAR SWITCHES SEGÚN DELANTEROS --------------
            if (delanteros.equals("delanteros1")){
                stateDelanteros1.setChecked(true);
            }else if (delanteros.equals("delanteros2")){
                stateDelanteros2.setChecked(true); stateDelanteros1.setChecked(false);
            }else if (delanteros.equals("delanteros3")){
                stateDelanteros3.setChecked(true); stateDelanteros1.setChecked(false);
            }

            // --------------- MARCAR SWITCHES SEGÚN CENTROCAMPISTAS --------------
            if (centrocampistas.equals("centros1")){
                stateCentro1.setChecked(true);
            }else if (centrocampistas.equals("centros2")){
                stateCentro2.setChecked(true); stateCentro1.setChecked(false);
            }else if (centrocampistas.equals("centros3")){
                stateCentro3.setChecked(true); stateCentro1.setChecked(false);
            }

            // --------------- MARCAR SWITCHES SEGÚN DEFENSAS --------------
            if (defensas.equals("defensas1")){
                stateDefensa1.setChecked(true);
            }else if (defensas.equals("defensas2")){
                stateDefensa2.setChecked(true); stateDefensa1.setChecked(false);
            }else if (defensas.equals("defensas3")){
                stateDefensa3.setChecked(true); stateDefensa1.setChecked(false);
            }

            // --------------- MARCAR SWITCHES SEGÚN MARCANDO --------------
            if (marcando.equals("marcando1")){
                stateMarcando1.setChecked(true);
            }else if (marcando.equals("marcando2")){
                stateMarcando2.setChecked(true); stateMarcando1.setChecked(false);
            }

            // --------------- MARCAR SWITCHES SEGÚN OFFSIDE --------------
            if (offside.equals("offside1")){
                stateOffside1.setChecked(true);
            }else if (offside.equals("offside2")){
                stateOffside2.setChecked(true); stateOffside1.setChecked(false);
            }

            // --------------- MARCAR SWITCHES SEGÚN ENTRADAS --------------
            if (entradas.equals("entradas1")){
                stateEntradas1.setChecked(true);
            }else if (entradas.equals("entradas2")){
                stateEntradas2.setChecked(true); stateEntradas1.setChecked(false);
            }else if (entradas.equals("entradas3")){
                stateEntradas3.setChecked(true); stateEntradas1.setChecked(false);
            }else if (entradas.equals("entradas4")){
                stateEntradas4.setChecked(true); stateEntradas1.setChecked(false);
            }

            // --------------- MARCAR SEEKBARS SEGÚN PRESIONANDO --------------
            int progressInt = Integer.parseInt(porcentajePresionando);
            // porcentajePresionando is record field 12 and must be an integer string, or parseInt
            // throws NumberFormatException. Labels are chosen in bands of 20: 0–19 gives 1, 20–39
            // gives 2, 40–59 gives 3, 60–79 gives 4 and 80–100 gives 5. For example, 45 gives "45%
            // - " plus presionando3. A value outside 0–100 matches no band and keeps the previous
            // label.
            if(progressInt < 20){
                textoPorcentajePresionando = getResources().getString(R.string.presionando1);
            }else if (progressInt >= 20 && progressInt < 40) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando2);
            }else if (progressInt >= 40 && progressInt < 60) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando3);
            }else if (progressInt >= 60 && progressInt < 80) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando4);
            }else if (progressInt >= 80 && progressInt <= 100) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando5);
            }
            // The label and param9 are set directly rather than left to the bar listener, because
            // setProgress below calls the listener only when the value differs from the bar's
            // current progress.
            textoPresionando.setText(progressInt + "% - " + textoPorcentajePresionando);
            param9 = progressInt + "% - " + textoPorcentajePresionando; // Guardamos el parámetro 9 con el valor del porcentaje
            // When the value does differ, the already-attached listener runs with fromUser false.
            // It sets the same label and param9 again, plus porcentajePresionando as the decimal
            // form of the same number.
            statePresionando.setProgress(progressInt);

            // --------------- MARCAR SEEKBARS SEGÚN ESTILO DE JUEGO --------------
            int progressInt2 = Integer.parseInt(porcentajeEstilo);
            // Record field 13 must be an integer string. It uses the same 20-wide bands as above,
            // taking the label from the estilo strings.
            if(progressInt2 < 20){
                textoPorcentajeEstilo = getResources().getString(R.string.estilo1);
            }else if (progressInt2 >= 20 && progressInt2 < 40) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo2);
            }else if (progressInt2 >= 40 && progressInt2 < 60) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo3);
            }else if (progressInt2 >= 60 && progressInt2 < 80) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo4);
            }else if (progressInt2 >= 80 && progressInt2 <= 100) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo5);
            }
            textoEstilo.setText(progressInt2 + "% - " + textoPorcentajeEstilo);
            param10 = progressInt2 + "% - " + textoPorcentajeEstilo; // Guardamos el parámetro 10 con el valor del porcentaje
            // Same reasoning as for the presionando bar: param10 is already set above in case
            // setProgress brings no callback.
            stateEstilo.setProgress(progressInt2);

            // --------------- MARCAR SEEKBARS SEGÚN VELOCIDAD DE JUEGO --------------
            int progressInt3 = Integer.parseInt(porcentajeVelocidad);
            // Uses the same 20-wide bands as the other bars, labelled velocidad1 to velocidad5.
            // For example, 79 gives velocidad4, while 80 and 100 both give velocidad5; a value
            // outside 0 to 100 keeps the previous label.
            if(progressInt3 < 20){
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad1);
            }else if (progressInt3 >= 20 && progressInt3 < 40) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad2);
            }else if (progressInt3 >= 40 && progressInt3 < 60) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad3);
            }else if (progressInt3 >= 60 && progressInt3 < 80) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad4);
            }else if (progressInt3 >= 80 && progressInt3 <= 100) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad5);
            }
            textoVelocidad.setText(progressInt3 + "% - " + textoPorcentajeVelocidad);
            // param11 holds the same text shown on screen, for example "65% - " followed by the
            // velocidad4 text, and is saved as field 11. On load, fields 9 to 11 are rebuilt from
            // the percentages rather than restored from the stored labels.
            param11 = progressInt3 + "% - " + textoPorcentajeVelocidad; // Guardamos el parámetro 11 con el valor del porcentaje
            stateVelocidad.setProgress(progressInt3);

        }else{
            // --------------- VALORES POR DEFECTO AL INICIO --------------
            textoPresionando.setText("50% - " + getResources().getString(R.string.presionando3));
            // A new tactic starts every bar value at 50, the middle band. These strings are what
            // onClick saves unless the user moves a bar, in which case its listener replaces the
            // label, the param and the percentage together.
            param9 = "50% - " + getResources().getString(R.string.presionando3); // Guardamos el parámetro 9 con el valor del porcentaje
            porcentajePresionando = "50";

            textoEstilo.setText("50% - " + getResources().getString(R.string.estilo3));
            param10 = "50% - " + getResources().getString(R.string.estilo3); // Guardamos el parámetro 10 con el valor del porcentaje
            porcentajeEstilo = "50";

            textoVelocidad.setText("50% - " + getResources().getString(R.string.velocidad3));
            param11 = "50% - " + getResources().getString(R.string.velocidad3); // Guardamos el parámetro 11 con el valor del porcentaje
            porcentajeVelocidad = "50";
        }
        // Uses the same colour names as the theme choice above, so the toolbar matches the theme.
        // An empty preference or any other value uses azul.
        if (colorSistema.equals("naranja")){
            toolbar_addTactic.setBackgroundColor(Color.parseColor(naranja));
        }else if (colorSistema.equals("rosa")){
            toolbar_addTactic.setBackgroundColor(Color.parseColor(rosa));
        }else if (colorSistema.equals("verde")){
            toolbar_addTactic.setBackgroundColor(Color.parseColor(verde));
        }else if (colorSistema.equals("gris")){
            toolbar_addTactic.setBackgroundColor(Color.parseColor(gris));
        }else if (colorSistema.equals("rojo")){
            toolbar_addTactic.setBackgroundColor(Color.parseColor(rojo));
        }else{
            toolbar_addTactic.setBackgroundColor(Color.parseColor(azul));
        }
        
        // -------------- TEXTCHANGEDLISTENER PARA OBTENER EL NOMBRE DE LA TACTICA ----------------
        busquedaText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged does any work; it copies the whole box text after each edit.
                contenidoTexto = busquedaText.getText().toString();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // -------------- Controles de la sección de FORMACIÓN (formacionInicial) ----------------
        formaciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The selected formation is read straight from the spinner in onClick, so nothing
            // needs to happen when the selection changes.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // -------------- Controles de la sección de ESTILO DE JUEGO (playingStyle) ----------------
        stateEstilo1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checking one switch unchecks the other four. Unchecking a switch does nothing,
                // so the user can leave the group with none checked, and onClick then saves
                // estilo1. Each setChecked(false) fires another switch's listener only if that
                // switch was checked, and that call gets isChecked false, so the calls do not
                // cascade.
                if(isChecked == true){
                    stateEstilo2.setChecked(false);
                    stateEstilo3.setChecked(false);
                    stateEstilo4.setChecked(false);
                    stateEstilo5.setChecked(false);
                }
            }
        });
        stateEstilo2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEstilo1.setChecked(false);
                    stateEstilo3.setChecked(false);
                    stateEstilo4.setChecked(false);
                    stateEstilo5.setChecked(false);
                }
            }
        });
        stateEstilo3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEstilo2.setChecked(false);
                    stateEstilo1.setChecked(false);
                    stateEstilo4.setChecked(false);
                    stateEstilo5.setChecked(false);
                }
            }
        });
        stateEstilo4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEstilo2.setChecked(false);
                    stateEstilo3.setChecked(false);
                    stateEstilo1.setChecked(false);
                    stateEstilo5.setChecked(false);
                }
            }
        });
        stateEstilo5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEstilo2.setChecked(false);
                    stateEstilo3.setChecked(false);
                    stateEstilo4.setChecked(false);
                    stateEstilo1.setChecked(false);
                }
            }
        });

        // -------------- Controles de la sección de DELANTEROS (width) ----------------
        stateDelanteros1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            // Three-switch version of the same rule: checking one clears the other two, and with
            // none checked onClick saves delanteros1.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateDelanteros2.setChecked(false);
                    stateDelanteros3.setChecked(false);
                }
            }
        });
        stateDelanteros2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateDelanteros1.setChecked(false);
                    stateDelanteros3.setChecked(false);
                }
            }
        });
        stateDelanteros3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateDelanteros2.setChecked(false);
                    stateDelanteros1.setChecked(false);
                }
            }
        });

        // -------------- Controles de la sección de CENTROCAMPISTAS (width) ----------------
        stateCentro1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            // The midfield group follows the same rule; with none checked, onClick saves centros1.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateCentro2.setChecked(false);
                    stateCentro3.setChecked(false);
                }
            }
        });
        stateCentro2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateCentro1.setChecked(false);
                    stateCentro3.setChecked(false);
                }
            }
        });
        stateCentro3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateCentro1.setChecked(false);
                    stateCentro2.setChecked(false);
                }
            }
        });

        // -------------- Controles de la sección de DEFENSAS (width) ----------------
        stateDefensa1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            // The central defence group follows the same rule; with none checked, onClick saves
            // defensas1.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateDefensa2.setChecked(false);
                    stateDefensa3.setChecked(false);
                }
            }
        });
        stateDefensa2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateDefensa1.setChecked(false);
                    stateDefensa3.setChecked(false);
                }
            }
        });
        stateDefensa3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateDefensa2.setChecked(false);
                    stateDefensa1.setChecked(false);
                }
            }
        });

        // -------------- Controles de la sección de MARCAJE DE JUGADORES (pressing) ----------------
        stateMarcando1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            // With two options, checking either one clears the other. With neither checked,
            // onClick saves marcando1.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateMarcando2.setChecked(false);
                }
            }
        });
        stateMarcando2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateMarcando1.setChecked(false);
                }
            }
        });

        // -------------- Controles de la sección de OFFSIDE (offSide) ----------------
        stateOffside1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            // Same two-option rule; with neither checked, onClick saves offside1.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateOffside2.setChecked(false);
                }
            }
        });
        stateOffside2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateOffside1.setChecked(false);
                }
            }
        });

        // -------------- Controles de la sección de ENTRADAS (tackling) ----------------
        stateEntradas1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            // Four-option group: checking one clears the other three. With none checked, onClick
            // saves entradas1.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEntradas2.setChecked(false);
                    stateEntradas3.setChecked(false);
                    stateEntradas4.setChecked(false);
                }
            }
        });
        stateEntradas2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEntradas1.setChecked(false);
                    stateEntradas3.setChecked(false);
                    stateEntradas4.setChecked(false);
                }
            }
        });
        stateEntradas3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEntradas2.setChecked(false);
                    stateEntradas1.setChecked(false);
                    stateEntradas4.setChecked(false);
                }
            }
        });
        stateEntradas4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked == true){
                    stateEntradas2.setChecked(false);
                    stateEntradas3.setChecked(false);
                    stateEntradas1.setChecked(false);
                }
            }
        });

    }



    // ----------- BOTÓN GUARDAR ---------------
    public void onClick(View view) {
        // Parámetro 1 (nombretactica)
        param1 = busquedaText.getText().toString().toUpperCase().replace(";", ",");
        // The name is upper-cased before saving, and a ';' in it, which would end the field, is
        // saved as ','. Only an exactly empty name is replaced by the "sintitulo" string; a name
        // of spaces is kept as typed.
        if(param1.equals("")){
            param1 = getResources().getString(R.string.sintitulo);
        }

        // Parámetro 12 (formacion)
        param12 = formaciones.getSelectedItem().toString();

        // Parámetro 2 (estilojuego) --- 5 switches
        if (stateEstilo2.isChecked()){
            // Each group is read in a fixed order, options 2, 3, 4 and then 5, with option 1 as
            // the fallback. Option 1 is therefore saved both when its switch is checked and when
            // no switch is. While the listeners keep at most one switch on, the order of the
            // checks decides nothing.
            param2 = "estilo2";
        }else{
            if (stateEstilo3.isChecked()){
                param2 = "estilo3";
            }else{
                if (stateEstilo4.isChecked()){
                    param2 = "estilo4";
                }else{
                    if (stateEstilo5.isChecked()){
                        param2 = "estilo5";
                    }else{
                        // Reached when switches 2 to 5 are all off, whether or not switch 1 is on.
                        param2 = "estilo1";
                    }
                }
            }
        }

        // Parámetro 3 (delanteros) --- 3 switches
        if (stateDelanteros2.isChecked()){
            param3 = "delanteros2";
        }else{
            if (stateDelanteros3.isChecked()){
                param3 = "delanteros3";
            }else{
                // Same fallback as the playing-style group: the first code covers both switch 1
                // being on and no switch being on. The midfield, defence, marking, offside and
                // tackling groups below follow the same rule.
                param3 = "delanteros1";
            }
        }

        // Parámetro 4 (centrocampistas) --- 3 switches
        if (stateCentro2.isChecked()){
            param4 = "centros2";
        }else{
            if (stateCentro3.isChecked()){
                param4 = "centros3";
            }else{
                param4 = "centros1";
            }
        }

        // Parámetro 5 (defensas) --- 3 switches
        if (stateDefensa2.isChecked()){
            param5 = "defensas2";
        }else{
            if (stateDefensa3.isChecked()){
                param5 = "defensas3";
            }else{
                param5 = "defensas1";
            }
        }

        // Parámetro 6 (marcando) --- 2 switches
        if (stateMarcando2.isChecked()){
            param6 = "marcando2";
        }else{
            param6 = "marcando1";
        }

        // Parámetro 7 (offside) --- 2 switches
        if (stateOffside2.isChecked()){
            param7 = "offside2";
        }else{
            param7 = "offside1";
        }

        // Parámetro 8 (entradas) --- 4 switches
        if (stateEntradas2.isChecked()){
            param8 = "entradas2";
        }else{
            if (stateEntradas3.isChecked()){
                param8 = "entradas3";
            }else{
                if (stateEntradas4.isChecked()){
                    param8 = "entradas4";
                }else{
                    param8 = "entradas1";
                }
            }
        }

        // Fields are joined in the order onCreate reads them: name, formation (param12), the seven
        // group codes, the three bar labels and the three raw percentages. For example, a new
        // tactic named "test" with every default and formation text F becomes
        // TEST;F;estilo1;delanteros1;centros1;defensas1;marcando1;offside1;entradas1, then the
        // three "50% - " labels carrying the presionando3, estilo3 and velocidad3 texts, then
        // 50;50;50.
        concatParams = param1 + ";" + param12 + ";" + param2 + ";" + param3 + ";" + param4 + ";" + param5 + ";" + param6 +";" + param7 + ";" + param8 + ";" + param9 +
                ";" + param10 + ";" + param11 + ";" + porcentajePresionando + ";" + porcentajeEstilo + ";" + porcentajeVelocidad;

        // Ahora, guardamos los parámetros recibidos en la posición de la tactica que corresponde
        SharedPreferences preferencias=getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Each branch below calls it after its single putString.
        SharedPreferences.Editor editor = preferencias.edit();
       // A non-empty position means an existing slot is overwritten; otherwise the record goes
       // into the first free slot.
       if (!tactic_position.equals("")){
          // Position n is stored under key tactica(n+1), the same mapping onCreate uses, so "0"
          // goes to tactica1 and "9" to tactica10. A position outside that range writes nothing
          // but still leads to TacticsView below.
          if (tactic_position.equals("0")){
              editor.putString("tactica1", concatParams);
              editor.apply();
          }else{
              if (tactic_position.equals("1")){
                  editor.putString("tactica2", concatParams);
                  editor.apply();
              }else{
                  if (tactic_position.equals("2")){
                      editor.putString("tactica3", concatParams);
                      editor.apply();
                  }else{
                      if (tactic_position.equals("3")){
                          editor.putString("tactica4", concatParams);
                          editor.apply();
                      }else{
                          if (tactic_position.equals("4")){
                              editor.putString("tactica5", concatParams);
                              editor.apply();
                          }else{
                              if (tactic_position.equals("5")){
                                  editor.putString("tactica6", concatParams);
                                  editor.apply();
                              }else{
                                  if (tactic_position.equals("6")){
                                      editor.putString("tactica7", concatParams);
                                      editor.apply();
                                  }else{
                                      if (tactic_position.equals("7")){
                                          editor.putString("tactica8", concatParams);
                                          editor.apply();
                                      }else{
                                          if (tactic_position.equals("8")){
                                              editor.putString("tactica9", concatParams);
                                              editor.apply();
                                          }else{
                                              if (tactic_position.equals("9")){
                                                  editor.putString("tactica10", concatParams);
                                                  editor.apply();
                                              }
                                          }
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
           // After saving, TacticsView is opened with the same position, and finish removes this
           // screen so that back does not return to the edit form.
           Intent goTactics = new Intent(TacticsAdd.this, TacticsView.class);
           goTactics.putExtra("tactic_position", tactic_position);
           startActivity(goTactics);
           finish();
       }else{
           // Free slots are judged from the tacticaN values read in onCreate, checking tactica1
           // first. For example, with tactica1 and tactica2 filled and tactica3 empty, the new
           // record goes to tactica3, and later empty slots are left alone.
           if(tactica1.equals("")){
               editor.putString("tactica1", concatParams);
               editor.apply();
           }else{
               if(tactica2.equals("")){
                   editor.putString("tactica2", concatParams);
                   editor.apply();
               }else{
                   if(tactica3.equals("")){
                       editor.putString("tactica3", concatParams);
                       editor.apply();
                   }else{
                       if(tactica4.equals("")){
                           editor.putString("tactica4", concatParams);
                           editor.apply();
                       }else{
                           if(tactica5.equals("")){
                               editor.putString("tactica5", concatParams);
                               editor.apply();
                           }else{
                               if(tactica6.equals("")){
                                   editor.putString("tactica6", concatParams);
                                   editor.apply();
                               }else{
                                   if(tactica7.equals("")){
                                       editor.putString("tactica7", concatParams);
                                       editor.apply();
                                   }else{
                                       if(tactica8.equals("")){
                                           editor.putString("tactica8", concatParams);
                                           editor.apply();
                                       }else{
                                           if(tactica9.equals("")){
                                               editor.putString("tactica9", concatParams);
                                               editor.apply();
                                           }else{
                                               // When all ten slots are taken, nothing is written,
                                               // yet the screen still moves on to TacticsMenu.
                                               if(tactica10.equals("")){
                                                   editor.putString("tactica10", concatParams);
                                                   editor.apply();
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
               }
           }
           // New tactics return to TacticsMenu rather than TacticsView, since there is no position
           // to pass along.
           startActivity(new Intent(TacticsAdd.this, TacticsMenu.class));
           finish();
       }
    }

    // -------------- LAS SIGUIENTES FUNCIONES SE ACTIVAN AL RECORRER EL SEEKBAR PARA AGREGAR VALOR ----------------
    SeekBar.OnSeekBarChangeListener seekBarChangeListenerPresionando = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // These are field initialisers, so the listener already exists when onCreate attaches
            // it. Progress is split into bands of 20, from 0–19 (presionando1) up to 80–100
            // (presionando5).
            // The listener keeps param9 and porcentajePresionando in step with the bar, and the
            // save handler reads both.
            if(progress < 20){
                textoPorcentajePresionando = getResources().getString(R.string.presionando1);
            }else if (progress >= 20 && progress < 40) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando2);
            }else if (progress >= 40 && progress < 60) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando3);
            }else if (progress >= 60 && progress < 80) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando4);
            }else if (progress >= 80 && progress <= 100) {
                textoPorcentajePresionando = getResources().getString(R.string.presionando5);
            }
            // The label pairs the number with its band; for example, a progress of 63 shows "63% -
            // " followed by the presionando4 text.
            textoPresionando.setText(progress + "% - " + textoPorcentajePresionando);
            param9 = progress + "% - " + textoPorcentajePresionando; // Guardamos el parámetro 9 con el valor del porcentaje
            // Saved as field 12 and parsed back with Integer.parseInt when the tactic is reopened,
            // so it must stay a plain integer string.
            porcentajePresionando = String.valueOf(progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };



    // -------------- LAS SIGUIENTES FUNCIONES SE ACTIVAN AL RECORRER EL SEEKBAR PARA AGREGAR VALOR ----------------
    SeekBar.OnSeekBarChangeListener seekBarChangeListenerEstilo = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The bands are the same as for the presionando bar, labelled with the estilo strings.
            // This listener keeps param10 and porcentajeEstilo current for saving.
            if(progress < 20){
                textoPorcentajeEstilo = getResources().getString(R.string.estilo1);
            }else if (progress >= 20 && progress < 40) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo2);
            }else if (progress >= 40 && progress < 60) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo3);
            }else if (progress >= 60 && progress < 80) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo4);
            }else if (progress >= 80 && progress <= 100) {
                textoPorcentajeEstilo = getResources().getString(R.string.estilo5);
            }
            textoEstilo.setText(progress + "% - " + textoPorcentajeEstilo);
            param10 = progress + "% - " + textoPorcentajeEstilo; // Guardamos el parámetro 10 con el valor del porcentaje
            // Field 13 of the saved record. For example, a progress of 37 gives porcentajeEstilo
            // "37" and param10 "37% - " followed by the estilo2 text.
            porcentajeEstilo = String.valueOf(progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };


    // -------------- LAS SIGUIENTES FUNCIONES SE ACTIVAN AL RECORRER EL SEEKBAR PARA AGREGAR VALOR ----------------
   SeekBar.OnSeekBarChangeListener seekBarChangeListenerVelocidad = new SeekBar.OnSeekBarChangeListener() {
        // The velocity bar listener uses the same 20-wide bands, labelled velocidad1 to
        // velocidad5, and keeps param11 and porcentajeVelocidad (field 14) current for onClick.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(progress < 20){
                // Band edges, for example: a progress of 19 gives velocidad1 and 20 gives
                // velocidad2.
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad1);
            }else if (progress >= 20 && progress < 40) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad2);
            }else if (progress >= 40 && progress < 60) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad3);
            }else if (progress >= 60 && progress < 80) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad4);
            }else if (progress >= 80 && progress <= 100) {
                textoPorcentajeVelocidad = getResources().getString(R.string.velocidad5);
            }
            textoVelocidad.setText(progress + "% - " + textoPorcentajeVelocidad);
            param11 = progress + "% - " + textoPorcentajeVelocidad; // Guardamos el parámetro 11 con el valor del porcentaje
            porcentajeVelocidad = String.valueOf(progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };


    /**
     * Back follows the same routes as saving but writes nothing. An edited tactic goes back to
     * TacticsView at its position, and a new one goes to TacticsMenu; finish closes this screen in
     * both cases. super.onBackPressed is not called, so this navigation replaces the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if(!tactic_position.equals("")){
            Intent goTacticsView = new Intent(TacticsAdd.this, TacticsView.class);
            goTacticsView.putExtra("tactic_position", tactic_position);
            startActivity(goTacticsView);
            finish();
        }else{
            startActivity(new Intent(TacticsAdd.this, TacticsMenu.class));
            finish();
        }
    }


}
