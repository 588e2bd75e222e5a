/*
 * Shows a themed list of tips fetched as JSON, and opens one tip in ConsejosView when it is
 * tapped. onCreate reads the saved color to pick the theme and header color, then starts
 * GetHttpResponse. Its background step fills two parallel lists: subjectsList for display, and
 * ListViewIdentificators for the "name;description" string sent on a tap. Both lists gain one
 * entry per JSON element in the same loop pass, so a list position always maps to the matching
 * identificator. onPostExecute then hides the progress bar and attaches a ListAdapterClass, and
 * Back goes to TableView and closes this screen.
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

public class ConsejosMenu extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    public static boolean isAdLoadedOnce;
    Intent bdconnect;
    String TempHolder;
    ListView SubjectListView;
    ProgressBar progressBarSubject;
    URL url;
    BufferedReader bufferReader;
    boolean versionPRO, versionLITE;
    ArrayList<String> ListViewIdentificators = new ArrayList<>();
    String proTexto = "PRO";
    /**
     * Two-letter language code of the device locale, read when the activity is created. "es"
     * selects the Spanish JSON fields, and any other value selects the English ones.
     */
    String current = Locale.getDefault().getLanguage();
    //color Preferences
    String azul = "#359fe1";
    /**
     * Header colors, one for each theme name stored under "color". The azul value above is the
     * fallback for an empty or unknown name.
     */
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";
    String TOW_tactica = "";
    @Override
    public void onBackPressed() {
        Intent returnMain = new Intent (ConsejosMenu.this,TableView.class);
        startActivity(returnMain);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The color choice and the purchase flags are kept in two separate preference files.
        SharedPreferences confColor = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String color = confColor.getString("color", "");

        SharedPreferences confprefs = getSharedPreferences("OSMTransferinAppPrefs", Context.MODE_PRIVATE);
        versionPRO = confprefs.getBoolean("PRO", false);
        versionLITE = confprefs.getBoolean("LITE", false);

        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it. The same string picks the header color below, and an unknown or empty value gets
        // the default theme and azul.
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
        setContentView(R.layout.consejos_menu);
        RelativeLayout header = findViewById(R.id.consejos_header);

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

        SubjectListView = findViewById(R.id.listview1);
        progressBarSubject = findViewById(R.id.progressBar);

        // The task runs doInBackground off the main thread and onPostExecute back on it, where the
        // views can be changed.
        GetHttpResponse getHttpResponse = new GetHttpResponse(ConsejosMenu.this);

        // Load the tips list in the background.
        getHttpResponse.execute();

        // position indexes ListViewIdentificators, which lines up with the adapter rows because
        // both are appended together in doInBackground. The chosen "name;description" string is
        // passed to ConsejosView under the "bdconnect" key.
        SubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long id) {

                String valor = ListViewIdentificators.get(position);

                bdconnect = new Intent(ConsejosMenu.this,ConsejosView.class);
                bdconnect.putExtra("bdconnect", valor);
                startActivity(bdconnect);
            }
        });

    }

    // Created GetHttpResponse Asynctask to perform Network operation Asynchronously.
    private class GetHttpResponse extends AsyncTask<Void, Void, Void>
    {
        /**
         * Used for the error toast and for building the list adapter.
         */
        public Context context;

        String ResultHolder;

        List<subjects> subjectsList;

        public GetHttpResponse(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            // Sends the request through HttpServicesClass, and parses the body only when the
            // response code is 200. Any other code shows that class's error message as a toast.
            HttpServicesClass httpServicesClass = new HttpServicesClass("https://www.content-host.example/app/consejos/json_consejos_v1.php");
            try
            {
                httpServicesClass.ExecutePostRequest();

                if(httpServicesClass.getResponseCode() == 200)
                {
                    ResultHolder = httpServicesClass.getResponse();

                    if (ResultHolder != null)
                    {
                        JSONArray jsonArray = null;
                        try
                        {
                            // The body must be a JSON array of objects, each with
                            // nombre_ES/descrip_ES or nombre_EN/descrip_EN for the current
                            // language. A missing key throws JSONException, which ends the loop
                            // but keeps the entries already added. For example,
                            // [{"nombre_EN":"Press","descrip_EN":"Close the space"}] on an English
                            // device gives identificator "Press;Close the space".
                            jsonArray = new JSONArray(ResultHolder);

                            JSONObject jsonObject;

                            subjects subjects;

                            subjectsList = new ArrayList<>();



                            for(int i = 0; i<jsonArray.length(); i++)
                            {
                                subjects = new subjects();

                                jsonObject = jsonArray.getJSONObject(i);
                                String identificator ="";
                                String nombre="";

                                String descripcion ="";

                                if (current.equals("es")){
                                    nombre = jsonObject.getString("nombre_ES");
                                    descripcion = jsonObject.getString("descrip_ES");
                                }else{
                                    nombre = jsonObject.getString("nombre_EN");
                                    descripcion = jsonObject.getString("descrip_EN");
                                }
                                // ConsejosView splits this string at the first ';', so the name
                                // part must not contain one.
                                identificator = nombre+";"+descripcion;
                                ListViewIdentificators.add(identificator);

                                // Set the name shown in the list.
                                subjects.SubjectName = ("\uD83D\uDC42\uD83C\uDFFC  " + nombre);

                                subjectsList.add(subjects);
                                TempHolder = jsonArray.optString(i);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    // Toasts must be shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, httpServicesClass.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // Any other failure, such as a network error, is only printed, and subjectsList
                // can then stay null.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. The progress bar is hidden and the list
         * shown whether or not loading worked. The adapter is set only when subjectsList was
         * created, which does not happen if the request failed or the code was not 200.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            // Hiding the progress bar after all task complete.
            progressBarSubject.setVisibility(View.GONE);

            // Showing ListView after JSON complete.
            SubjectListView.setVisibility(View.VISIBLE);

            // Setting up all subject names into ListView using Base Adapter.
            if(subjectsList != null)
            {
                ListAdapterClass listAdapterClass = new ListAdapterClass(subjectsList, context);

                SubjectListView.setAdapter(listAdapterClass);
            }

        }
    }
}
