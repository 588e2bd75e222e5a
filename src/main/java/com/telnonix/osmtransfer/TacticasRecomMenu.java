/*
 * Shows a list of recommended tactics fetched as a JSON array from a web service, and opens a
 * detail screen for the one tapped. onCreate applies the theme and header color chosen in
 * preferences, then starts GetHttpResponse. Its background step turns each array element into a
 * list row and, in the same order, into a ';'-joined string in ListViewIdentificators.
 * onPostExecute hides the progress bar and sets the adapter, and a tap at position n sends the nth
 * string to TacticasRecomView under the extra "bdconnect". The rows and these strings must stay
 * index-aligned for a tap to open the right tactic.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import java.io.BufferedReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TacticasRecomMenu extends AppCompatActivity {

    public static boolean isAdLoadedOnce = false;

    Intent bdconnect;
    URL url;
    ListView SubjectListView;
    BufferedReader bufferReader;
    String TempHolder;
    ProgressBar progressBarSubject;

    boolean versionPRO, versionLITE;

    /**
     * Holds one entry per parsed tactic, appended in array order by the background task and read
     * by position in the click listener. Nothing in this class clears it, so it depends on each
     * instance running the fetch only once from onCreate.
     */
    ArrayList<String> ListViewIdentificators = new ArrayList<>();

    String proTexto = "PRO";
    /**
     * Read once when the activity is created. Only "es" selects the "nombre" field; every other
     * language uses "nombreEN".
     */
    String current = Locale.getDefault().getLanguage();

    /**
     * Header colors as hex strings for Color.parseColor, matched to the theme names stored under
     * the "color" preference.
     */
    String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";

    String TOW_tactica = "";

    private InterstitialAd interstitialAd;

    /**
     * Back always starts TableView and finishes this screen, instead of returning to whatever
     * opened it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, TableView.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An absent "color" key reads as "", which matches no theme name and falls through to the
        // default theme.
        SharedPreferences prfs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String color = prfs.getString("color", "");

        SharedPreferences prfs2 = getSharedPreferences("OSMTransferinAppPrefs", Context.MODE_PRIVATE);
        versionPRO = prfs2.getBoolean("PRO", false);
        versionLITE = prfs2.getBoolean("LITE", false);

        // setTheme has to run before super.onCreate and setContentView so that the inflated layout
        // uses the chosen style.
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

        setContentView(R.layout.tacticasrecom_menu);

        RelativeLayout header = findViewById(R.id.tacticasrecom_header);

        // Uses the same name match as the theme so the header agrees with it; unknown names fall
        // back to azul.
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


        // Assign listview class variable.
        SubjectListView = findViewById(R.id.listview1);

        //Assigning Id to ProgressBar.
        progressBarSubject = findViewById(R.id.progressBar);

        // Adding Http Response Get Asynchronous task to the server.
        new GetHttpResponse(TacticasRecomMenu.this).execute();

        //Adding Click Listener on ListView.
        SubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // A tap can only happen once onPostExecute has set the adapter, and by then this
                // list holds one string for each row.
                final String IdentificatorsValue = ListViewIdentificators.get(position);

                bdconnect = new Intent(TacticasRecomMenu.this, TacticasRecomView.class);
                // The whole ';'-joined tactic travels as a single string extra, and
                // TacticasRecomView splits it back into fields by index.
                bdconnect.putExtra("bdconnect", IdentificatorsValue);
                startActivity(bdconnect);

            }
        });

    }

    // Creating Async Http response get class.
    private class GetHttpResponse extends AsyncTask<Void, Void, Void> {
        /**
         * The activity passed in. It is used as the Context for the error Toast and for building
         * the adapter.
         */
        public Context context;

        public GetHttpResponse(Context context) {
            this.context = context;
        }

        // Http Json response string.
        String ResultHolder;

        // Declaring List to hold all the subject items coming form server.
        List<subjects> subjectsList;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        /**
         * Runs on a worker thread, so it only fills subjectsList and ListViewIdentificators and
         * leaves all view work to onPostExecute. It returns null on every path.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            // Web url of the JSON tactics list
            HttpServicesClass httpServicesClass = new HttpServicesClass("https://api.tactics.example/app/tacticas/json_tacticas_v1.php");

            try {
                // Execute HTTP Post Request.
                httpServicesClass.ExecutePostRequest();

                // Only a 200 response is parsed. Any other code shows the service's error message
                // and leaves subjectsList null, so no adapter is set later.
                if (httpServicesClass.getResponseCode() == 200) {

                    ResultHolder = httpServicesClass.getResponse();

                    // A null body likewise leaves subjectsList null.
                    if (ResultHolder != null) {
                        JSONArray jsonArray;

                        try {
                            jsonArray = new JSONArray(ResultHolder);

                            JSONObject jsonObject;

                            // Created only after the body parses as an array, so an empty array
                            // gives an empty list and an empty adapter.
                            subjectsList = new ArrayList<>();

                            // Adding each JSON Objects values in to ListView.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                subjects subjects = new subjects();

                                jsonObject = jsonArray.getJSONObject(i);

                                // getString throws JSONException when a key is missing. The catch
                                // below then ends the loop, keeping the rows already added.
                                String formacion = jsonObject.getString("formacion");
                                String nombre;
                                if (current.equals("es")){
                                    nombre = jsonObject.getString("nombre");
                                } else {
                                    nombre = jsonObject.getString("nombreEN");
                                }
                                String estilojuego = jsonObject.getString("estilojuego");
                                String delanteros = jsonObject.getString("delanteros");
                                String centros = jsonObject.getString("centros");
                                String defensas = jsonObject.getString("defensas");
                                String marcando = jsonObject.getString("marcando");
                                String fueradejuego = jsonObject.getString("fueradejuego");
                                String entradas = jsonObject.getString("entradas");
                                String presionando = jsonObject.getString("presionando");
                                // Each percentage is expected to end in one character that is
                                // dropped before parsing, so "45%" gives 45. An empty or
                                // non-numeric value throws an exception that the JSONException
                                // catch does not handle, and the outer catch then ends the loop
                                // with the earlier rows kept.
                                Integer presionandoFinal = Integer.parseInt(presionando.substring(0, presionando.length() - 1));
                                String presionandoFinal2 = "";
                                // Buckets of width 20 choose the label. For example, 45 is at
                                // least 40 and below 60, so presionando3 is used. A value above
                                // 100 matches no branch and keeps an empty label.
                                if ( presionandoFinal < 20) {
                                    presionandoFinal2 = getResources().getString(R.string.presionando1);
                                } else if ( presionandoFinal >= 20 && presionandoFinal < 40) {
                                    presionandoFinal2 = getResources().getString(R.string.presionando2);
                                } else if ( presionandoFinal >= 40 && presionandoFinal < 60) {
                                    presionandoFinal2 = getResources().getString(R.string.presionando3);
                                } else if ( presionandoFinal >= 60 && presionandoFinal < 80) {
                                    presionandoFinal2 = getResources().getString(R.string.presionando4);
                                } else if ( presionandoFinal >= 80 && presionandoFinal <= 100) {
                                    presionandoFinal2 = getResources().getString(R.string.presionando5);
                                }
                                // Produces display text such as "45% - " followed by the label,
                                // while presionandoFinal3 keeps the bare number.
                                presionandoFinal2 = presionandoFinal + "% - " + presionandoFinal2;
                                String presionandoFinal3 = String.valueOf(presionandoFinal);

                                String estilo = jsonObject.getString("estilo");
                                // Same parsing and 20-wide buckets as for presionando, using the
                                // estilo labels. For example, "80%" gives 80, which selects
                                // estilo5.
                                Integer estiloFinal = Integer.parseInt(estilo.substring(0, estilo.length() - 1));
                                String estiloFinal2 = "";
                                if ( estiloFinal < 20) {
                                    estiloFinal2 = getResources().getString(R.string.estilo1);
                                } else if ( estiloFinal >= 20 && estiloFinal < 40) {
                                    estiloFinal2 = getResources().getString(R.string.estilo2);
                                } else if ( estiloFinal >= 40 && estiloFinal < 60) {
                                    estiloFinal2 = getResources().getString(R.string.estilo3);
                                } else if ( estiloFinal >= 60 && estiloFinal < 80) {
                                    estiloFinal2 = getResources().getString(R.string.estilo4);
                                } else if ( estiloFinal >= 80 && estiloFinal <= 100) {
                                    estiloFinal2 = getResources().getString(R.string.estilo5);
                                }
                                estiloFinal2 = estiloFinal + "% - " + estiloFinal2;
                                String estiloFinal3 = String.valueOf(estiloFinal);

                                String velocidad = jsonObject.getString("velocidad");
                                // Same again for velocidad. For example, "19%" gives 19, which is
                                // below 20 and selects velocidad1.
                                Integer velocidadFinal = Integer.parseInt(velocidad.substring(0, velocidad.length() - 1));
                                String velocidadFinal2 = "";
                                if ( velocidadFinal < 20) {
                                    velocidadFinal2 = getResources().getString(R.string.velocidad1);
                                } else if ( velocidadFinal >= 20 && velocidadFinal < 40) {
                                    velocidadFinal2 = getResources().getString(R.string.velocidad2);
                                } else if ( velocidadFinal >= 40 && velocidadFinal < 60) {
                                    velocidadFinal2 = getResources().getString(R.string.velocidad3);
                                } else if ( velocidadFinal >= 60 && velocidadFinal < 80) {
                                    velocidadFinal2 = getResources().getString(R.string.velocidad4);
                                } else if ( velocidadFinal >= 80 && velocidadFinal <= 100) {
                                    velocidadFinal2 = getResources().getString(R.string.velocidad5);
                                }
                                velocidadFinal2 = velocidadFinal + "% - " + velocidadFinal2;

                                // Build the ';'-separated tactic data passed to the detail view.
                                String IdentificatorsFinal = nombre + ";" + formacion + ";" + estilojuego + ";" + delanteros + ";" + centros + ";" + defensas + ";" + marcando + ";" + fueradejuego + ";" + entradas + ";" + presionandoFinal2 + ";" + estiloFinal2 + ";" + velocidadFinal2 + ";" + presionandoFinal3 + ";" + estiloFinal3 + ";" + velocidadFinal;
                                // The field order is the contract with TacticasRecomView: 0 is the
                                // name, 1 the formation, 2–8 the raw string values, 9–11 the
                                // labelled percentages and 12–14 the bare numbers. A ';' inside
                                // any value would shift every later field.
                                ListViewIdentificators.add(IdentificatorsFinal);

                                // Row title is the tactic name, subtitle the formation.
                                subjects.SubjectName = "\uD83D\uDD79  " + nombre;
                                subjects.SubjectCalidad = formacion;
                                // Finally add all subjects details in to subjectsList.
                                subjectsList.add(subjects);

                                TempHolder = jsonArray.optString(i);
                            }

                        } catch (JSONException e) {
                            // When a JSON error lands here, ListViewIdentificators and
                            // subjectsList both keep the entries added before the failure, still
                            // in matching order.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Toasts must be shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, httpServicesClass.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception exception) {
                // Catches network failures and the number-parsing errors above. Afterwards
                // subjectsList may be null or only partly filled.
                exception.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hiding the progress bar after completion of reading all the JSON values.
            progressBarSubject.setVisibility(View.GONE);

            // The list is made visible even when nothing loaded; in that case it stays empty with
            // no adapter.
            SubjectListView.setVisibility(View.VISIBLE);

            // Setting up all the subjects details into listview using the adapter
            // object.
            if (subjectsList != null) {
                // Built on the UI thread from the list the background step filled. Click handling
                // still relies on ListViewIdentificators having the same order.
                ListAdapterClass listAdapterClass = new ListAdapterClass(subjectsList, context);

                // Setting up Adapter object to listview.
                SubjectListView.setAdapter(listAdapterClass);
            }
        }
    }
}
