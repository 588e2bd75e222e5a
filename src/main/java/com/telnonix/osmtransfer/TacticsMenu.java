/*
 * Shows the user's saved tactics as a list, read from shared-preference slots "tactica1" to
 * "tactica10", each stored as "title;subtitle". The colour preference picks both the activity
 * theme and the header colour. Tapping a row opens TacticsView with that row's position. The add
 * button opens TacticsAdd, or shows an upgrade dialog when the PRO flag is false and a first
 * tactic already exists. Back always goes to TableView and closes this screen.
 */
package com.telnonix.osmtransfer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class TacticsMenu extends AppCompatActivity {
    /**
     * Drawable shown as the icon on every row.
     */
    Integer imagenTactica = R.drawable.tactica;
    ListView list;
    /**
     * Number of non-empty slots found in onCreate, incremented once per filled slot, then used as
     * the row count when building the list.
     */
    Integer contadorArray = 0;
    /**
     * Array index is the slot number minus one, so "tactica1" fills index 0 and "tactica10" fills
     * index 9.
     */
    String[] titulos = new String[10];
    String[] subtitulos = new String[10];
    List<RowData> rowData;
    String tactica1;
    String tactica2;
    String tactica3;
    String tactica4;
    String tactica5;
    String tactica6;
    String tactica7;
    String tactica8;
    String tactica9;
    String tactica10;
    /**
     * Holds "PRO" when the add button must show the upgrade dialog instead of opening TacticsAdd;
     * it is only assigned while slot 1 is read in onCreate.
     */
    String proTexto = "";
    boolean versionPRO, versionLITE;
    Context context = this;

    /**
     * Hex header colours, chosen in onCreate by the same names as the stored colour preference;
     * azul is the fallback.
     */
    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";

    /**
     * Builds and shows a cancelable upgrade prompt whose texts come from string resources.
     */
    public void mensajePro(){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getResources().getString(R.string.tituloPRO));
        alert.setMessage("\n"+context.getResources().getString(R.string.mensajePasarAPro)).setCancelable(true).setPositiveButton(context.getResources().getString(R.string.siPro),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(TacticsMenu.this, About.class);
                        startActivity(intent);
                        // Closing this activity after starting About keeps the tactics list off
                        // the back stack.
                        finish();
                    }
                }).setNegativeButton(context.getResources().getString(R.string.noPro),new DialogInterface.OnClickListener() {
            // Empty handler, so the negative button only dismisses the dialog.
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alertPro = alert.create();
        alertPro.show();
    }
    /**
     * Replaces the default back behaviour with an explicit jump to TableView, finishing this
     * screen so it is not resumed later.
     */
    public void onBackPressed() {
        startActivity(new Intent(TacticsMenu.this, TableView.class));
        finish();
    }

    // Se ejecuta al pulsar el botón para añadir tácticas
    public void onClick(View view){
        // Example: with the PRO flag false and "tactica1" saved, proTexto is "PRO" and the dialog
        // appears; with the PRO flag true or slot 1 empty, TacticsAdd opens.
        if (proTexto.equals("PRO")) {
            mensajePro();
        } else {
            Intent i = new Intent(TacticsMenu.this, TacticsAdd.class);
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Variables de entorno
        SharedPreferences sharedPref = getSharedPreferences("OSMTransferPrefs", MODE_PRIVATE);
        String iColor = sharedPref.getString("color", "");
        // Purchase flags live in a preferences file separate from the colour and tactic settings.
        SharedPreferences inAppPref = getSharedPreferences("OSMTransferinAppPrefs", MODE_PRIVATE);
        versionPRO = inAppPref.getBoolean("PRO", false);
        versionLITE = inAppPref.getBoolean("LITE", false);

        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views use it; an empty or unknown colour falls through to the default AppTheme.
        if (iColor.equals("naranja")){
            setTheme(R.style.AppTheme_Naranja);
        } else if (iColor.equals("rosa")){
            setTheme(R.style.AppTheme_Rosa);
        } else if (iColor.equals("verde")) {
            setTheme(R.style.AppTheme_Verde);
        } else if (iColor.equals("gris")) {
            setTheme(R.style.AppTheme_Gris);
        } else if (iColor.equals("rojo")) {
            setTheme(R.style.AppTheme_Rojo);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tactics_menu);

        RelativeLayout headerLayout = findViewById(R.id.tactics_header);

        // Obtenemos las tácticas guardadas (título;subtítulo)
        tactica1 = sharedPref.getString("tactica1", "");
        // An empty string, the default for a missing key, means the slot is unused. Otherwise the
        // text is split at ";": "4-4-2;Defensive" gives title "4-4-2" and subtitle "Defensive".
        if (!tactica1.equals("")){
            titulos[0] = tactica1.split(";")[0];
            subtitulos[0] = tactica1.split(";")[1];
            contadorArray++;
            // Only slot 1 decides proTexto, so it stays empty whenever that slot is empty,
            // whatever the other slots hold.
            if (versionPRO){
                proTexto = "";
            } else {
                proTexto = "PRO";
            }
        }
        tactica2 = sharedPref.getString("tactica2", "");
        if (!tactica2.equals("")){
            titulos[1] = tactica2.split(";")[0];
            subtitulos[1] = tactica2.split(";")[1];
            contadorArray++;
        }
        tactica3 = sharedPref.getString("tactica3", "");
        if (!tactica3.equals("")){
            titulos[2] = tactica3.split(";")[0];
            subtitulos[2] = tactica3.split(";")[1];
            contadorArray++;
        }
        tactica4 = sharedPref.getString("tactica4", "");
        if (!tactica4.equals("")){
            titulos[3] = tactica4.split(";")[0];
            subtitulos[3] = tactica4.split(";")[1];
            contadorArray++;
        }
        tactica5 = sharedPref.getString("tactica5", "");
        if (!tactica5.equals("")){
            titulos[4] = tactica5.split(";")[0];
            subtitulos[4] = tactica5.split(";")[1];
            contadorArray++;
        }
        tactica6 = sharedPref.getString("tactica6", "");
        if (!tactica6.equals("")){
            titulos[5] = tactica6.split(";")[0];
            subtitulos[5] = tactica6.split(";")[1];
            contadorArray++;
        }
        tactica7 = sharedPref.getString("tactica7", "");
        if (!tactica7.equals("")){
            titulos[6] = tactica7.split(";")[0];
            subtitulos[6] = tactica7.split(";")[1];
            contadorArray++;
        }
        tactica8 = sharedPref.getString("tactica8", "");
        if (!tactica8.equals("")){
            titulos[7] = tactica8.split(";")[0];
            subtitulos[7] = tactica8.split(";")[1];
            contadorArray++;
        }
        tactica9 = sharedPref.getString("tactica9", "");
        if (!tactica9.equals("")){
            titulos[8] = tactica9.split(";")[0];
            subtitulos[8] = tactica9.split(";")[1];
            contadorArray++;
        }
        tactica10 = sharedPref.getString("tactica10", "");
        if (!tactica10.equals("")){
            titulos[9] = tactica10.split(";")[0];
            subtitulos[9] = tactica10.split(";")[1];
            contadorArray++;
        }

        // Introducimos las tácticas en un array
        rowData = new ArrayList<>();
        // Rows are built from indices 0 to contadorArray-1. For example, with slots 1 to 3 filled,
        // contadorArray is 3 and indices 0, 1 and 2 become three rows in slot order.
        for (int i=0;i<contadorArray;i++){
            RowData rD = new RowData();
            rD.setImageId(imagenTactica);
            rD.setSubtitle(subtitulos[i]);
            rD.setTitle(titulos[i]);

            rowData.add(rD);
        }

        // Mostramos las tácticas en un ListView
        list = findViewById(R.id.list);
        // The adapter receives the finished row list, so all slots are read before the list is
        // shown.
        TacticasRecomListAdapter cl = new TacticasRecomListAdapter(this, rowData);
        list.setAdapter(cl);

        // Repeats the colour choice made for the theme so the header matches it, using azul when
        // no known colour is stored.
        if (iColor.equals("naranja")) {
            headerLayout.setBackgroundColor(Color.parseColor(naranja));
        } else if (iColor.equals("rosa")) {
            headerLayout.setBackgroundColor(Color.parseColor(rosa));
        } else if (iColor.equals("verde")) {
            headerLayout.setBackgroundColor(Color.parseColor(verde));
        } else if (iColor.equals("gris")) {
            headerLayout.setBackgroundColor(Color.parseColor(gris));
        } else if (iColor.equals("rojo")) {
            headerLayout.setBackgroundColor(Color.parseColor(rojo));
        } else {
            headerLayout.setBackgroundColor(Color.parseColor(azul));
        }

        // Esperamos a la interacción con el ListView (pinchar en una táctica)
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                Intent i = new Intent(TacticsMenu.this, TacticsView.class);
                // The zero-based row position is sent as a String extra under "tactic_position",
                // so row 0 corresponds to slot "tactica1".
                i.putExtra("tactic_position", String.valueOf(position));
                startActivity(i);
            }
        });
    }
}
