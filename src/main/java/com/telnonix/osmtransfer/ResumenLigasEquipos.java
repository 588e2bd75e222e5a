/*
 * Shows the teams of the league chosen on the previous screen and opens a player list for the one
 * tapped. The background task splits the "idLiga;codigo;nombre" extra and requests that league's
 * teams. It then fills a parallel list of "idLiga;nombre" identifiers and display names that all
 * carry the league's code prefix. It also sets the league name as the header's left text. Theme,
 * header colour, progress handling and adapter setup follow the same steps as the league list. A
 * tap sends the identifier at the tapped position to ResumenLigasJugadores under the extra key
 * "bdconnect".
 */
package com.telnonix.osmtransfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumenLigasEquipos extends AppCompatActivity {

    ListView SubjectListView;
    Context actividad = this;
    /**
     * Holds "idLiga;nombre" per team, built from the team JSON, at the same index as the row
     * shown.
     */
    ArrayList<String> ListViewIdentificators = new ArrayList<>();

    TextView izquierda;

    ProgressBar progressBarSubject ;

    Intent bdconnect;

    /**
     * Same mapping as the league screen's method: fixed sequences for three special keys,
     * otherwise each uppercased char plus 0x1F1A5 as a code point; "es" gives 0x1F1EA then
     * 0x1F1F8.
     */
    public String countryCodeToEmoji(String countryCode){
        if (countryCode == null)
            return "";
        if(countryCode.equalsIgnoreCase("*Escocia"))
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
        else if(countryCode.equalsIgnoreCase("*Gales"))
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F";
        else if(countryCode.equalsIgnoreCase("GB"))
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F";
        countryCode = countryCode.toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < countryCode.length(); i++) {
            sb.appendCodePoint(countryCode.charAt(i) + 0x1F1A5);
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        String color;


        // Same preferences file and "color" key as the league list, so both screens share one
        // theme.
        SharedPreferences sharedPreferences = getSharedPreferences("OSMTransferPrefs",Context.MODE_PRIVATE);

        color=sharedPreferences.getString("color","");
        // Applied before super.onCreate so that the views inflated below use the theme.
        if (color.equals("naranja"))
            setTheme(R.style.AppTheme_Naranja);
        else if (color.equals("rosa"))
            setTheme(R.style.AppTheme_Rosa);
        else if (color.equals("verde"))
            setTheme(R.style.AppTheme_Verde);
        else if (color.equals("gris"))
            setTheme(R.style.AppTheme_Gris);
        else if (color.equals("rojo"))
            setTheme(R.style.AppTheme_Rojo);
        else
            setTheme(R.style.AppTheme);


        super.onCreate(savedInstanceState);


        // Reuses the league list layout, so the header, list and progress bar IDs match the
        // previous screen.
        setContentView(R.layout.resumenligas);

        RelativeLayout header = findViewById(R.id.resumenligas_header);

        // Left header text, filled in later with the league name taken from the extra.
        izquierda      = findViewById(R.id.cabeceraIzq);

        // Unknown or empty colour values fall to azul, as in the theme choice above.
        if (color.equals("naranja"))
            header.setBackgroundColor(Color.parseColor(naranja));
        else if (color.equals("rosa"))
            header.setBackgroundColor(Color.parseColor(rosa));
        else if (color.equals("verde"))
            header.setBackgroundColor(Color.parseColor(verde));
        else if (color.equals("gris"))
            header.setBackgroundColor(Color.parseColor(gris));
        else if (color.equals("rojo"))
            header.setBackgroundColor(Color.parseColor(rojo));
        else
            header.setBackgroundColor(Color.parseColor(azul));




        // Getting SubjectListView from xml.
        SubjectListView = findViewById(R.id.listview1);

        // Getting progressBarSubject from xml.
        progressBarSubject = findViewById(R.id.progressBar);

        // Starting the AsyncTask that loads the list in the background.
        new GetHttpResponse(ResumenLigasEquipos.this).execute();

        // The tapped position indexes ListViewIdentificators, so the adapter's order must match
        // the order in which identifiers were added.
        SubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int Position, long arg3) {

                // Sending ListView clicked value using intent.
                String ListViewValue = ListViewIdentificators.get(Position);

                // The next screen receives "idLiga;nombre" for the tapped team.
                bdconnect = new Intent(ResumenLigasEquipos.this, ResumenLigasJugadores.class);
                bdconnect.putExtra("bdconnect",ListViewValue);
                startActivity(bdconnect);

            }
        });

    }
    String TempHolder;

    private class GetHttpResponse extends AsyncTask<Void, Void, Void>
    {
        public Context context;
        String ResultHolder ;
        List<subjects> ListOfsubject;

        public GetHttpResponse(Context context)
        {
            // Assigning context to global Context variable.
            this.context = context ;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // These defaults remain when the intent has no extras, giving a request with an empty
            // idLiga.
            String liga = "";
            String cabecera = "";
            String cod = "";

            // The extra holds "idLiga;codigo;nombre" from the previous screen.
            Bundle extras = getIntent().getExtras();
            if (extras != null)  {
                // The extra must have at least three ';'-separated fields, since the indexing
                // below sits outside the try block. Worked example: "7;es;Liga" gives liga "7",
                // cod "es" and cabecera "Liga"; a name that itself holds ';' keeps only its first
                // part.
                String cadena = extras.getString("bdconnect");

                liga = cadena.split(";")[0];
                cod = cadena.split(";")[1];
                cabecera =  cadena.split(";")[2];
            }

            // Only the league ID goes to the server; cod and cabecera are used locally for
            // display.
            String url = "https://api.ligastats.example/app/resumen/json_teams_v1.php?idLiga="+liga;
            // Creating Object of class HttpServicesClass and Passing HTTP URL to HttpServicesClass Constructor.
            HttpServicesClass httpServicesObject = new HttpServicesClass(url);

            try {

                // Executing POST Web Request.
                httpServicesObject.ExecutePostRequest();



                // Any status other than 200 skips parsing and only shows the error message as a
                // toast.
                if (httpServicesObject.getResponseCode() == 200) {

                    ResultHolder = httpServicesObject.getResponse();

                    if (ResultHolder != null) {

                        JSONArray jsonArray = null;
                        try {

                            // Parsing String httpJsonResponse into JSON Array.
                            jsonArray = new JSONArray(ResultHolder);

                            JSONObject jsonObject;

                            // Creating ListOfsubject class object.
                            ListOfsubject = new ArrayList<subjects>();

                            subjects subjectObject;
                            // Identifiers and names are appended in the same iteration, keeping
                            // both lists index-aligned for the click handler.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Creating subjects class object.
                                subjectObject = new subjects();

                                // Storing JSON item in JSON Object.
                                jsonObject = jsonArray.getJSONObject(i);

                                // Storing the identifiers passed on when the item is clicked.
                                ListViewIdentificators.add( jsonObject.getString("idLiga") + ";" +
                                                            jsonObject.getString("nombre")
                                );


                                // Every team row gets the league's prefix from cod rather than a
                                // code of its own; for cod "es" each row starts with the "ES"
                                // prefix and a space.
                                subjectObject.SubjectName = countryCodeToEmoji(cod)+" "+jsonObject.getString("nombre");
                                // Views may only be touched on the UI thread.
                                final String titulo = cabecera;
                                // Posted once per team with the same text, and only when the array
                                // has at least one element, so an empty league leaves the header
                                // unchanged.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        izquierda.setText(titulo);
                                    }
                                });
                                // Adding subjects class object to the ListOfsubject.
                                ListOfsubject.add(subjectObject);



                                TempHolder = jsonArray.optString(i);
                            }

                        } catch (JSONException e) {
                            // Teams parsed before the bad item are kept; both lists stay the same
                            // length because each identifier is added only after its fields are
                            // read.
                            e.printStackTrace();
                        }
                    }

                } else {

                    // Toasts must be shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, httpServicesObject.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            catch (Exception e) {

                // Other exceptions, including network failures, are only printed; ListOfsubject
                // stays null and no adapter is set.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Hiding the progress bar.
            progressBarSubject.setVisibility(View.GONE);
            // Shown even when loading failed, so the user sees an empty list instead of the
            // spinner.
            SubjectListView.setVisibility(View.VISIBLE);


            // Setting up received NAMES into SubjectListView.
            if(ListOfsubject != null){

                // Creating subjects adapter.
                ListAdapterClass list_adapter = new ListAdapterClass(ListOfsubject, context);

                // ListOfsubject is set only after a 200 response whose body parsed as a JSON
                // array.
                SubjectListView.setAdapter(list_adapter);

            }



        }
    }
    /**
     * Header colours as hex strings for Color.parseColor, matched to the saved "color" value; azul
     * is the default.
     */
    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa =  "#FB91C9";
    String TOW_tactica = "";

}
