/*
 * Shows a list of players fetched as a JSON array from a web service, using a query suffix passed
 * in the launching intent's "bdconnect" extra, and opens a detail dialog when a row is tapped.
 * onCreate applies the stored color choice to the theme and header and reads the paid-tier flags.
 * On the free tier it also counts launches so that every fifth one loads an interstitial ad, and
 * then it starts GetHttpResponse. That task rebuilds three parallel lists on a worker thread
 * (dialog titles, player ids, detail texts), which the row-click handler later reads by position,
 * and it builds the adapter rows in onPostExecute. On the PRO tier the click dialog adds or
 * removes the player id in a favorites string kept in preferences, then reloads the list so the
 * star marker updates. A separate task, GetNotePadFileFromServer, downloads a plain-text league
 * list chosen by device language and shows it in a dialog.
 */
package com.telnonix.osmtransfer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner tasks are non-static, so they read and write these fields directly: GetHttpResponse
 * fills the click lists, the header texts, the row count and fechaEnForma on its worker thread,
 * and its onPostExecute reads them back on the UI thread.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Hidden by GetHttpResponse.onPreExecute and shown again in its onPostExecute, whether or not
     * the load succeeded.
     */
    ListView SubjectListView;
    ProgressBar progressBarSubject;
    TextView cargando;
    /**
     * Set only by GetNotePadFileFromServer before it opens its stream; GetHttpResponse does not
     * use it.
     */
    URL url;
    String TempHolder;
    // Add new java.io.BufferedReader for reading response from server.
    BufferedReader bufferReader;
    /**
     * These three lists are parallel: entry i of each belongs to row i of the adapter, because
     * GetHttpResponse clears all three together and appends to each once per JSON element. The
     * click handler indexes them with the tapped position. This one holds the detail text used as
     * the dialog message.
     */
    ArrayList<String> ListViewClickItemArray = new ArrayList<String>();
    /**
     * Dialog title for each row: the full name followed by the recommended and in-form markers.
     */
    ArrayList<String> ListViewClickItemArrayName = new ArrayList<String>();
    /**
     * Player ids as strings, the same values that are matched against the favorites string.
     */
    ArrayList<String> ListViewIdentificators = new ArrayList<String>();
    /**
     * Favorites are stored as ids that each end in "_", for example "12_34_". The string is
     * re-read from preferences before each use instead of relying on the copy held here.
     */
    String arrayFav;
    /**
     * Holds the last non-empty EFdia date seen by GetHttpResponse. It is assigned only there and
     * is not cleared between loads, so once it is set, every later summary toast of this activity
     * shows the date instead of the row count.
     */
    String fechaEnForma = "";
    /**
     * Acts as the tier flag for the click dialog: "PRO" means favorites are locked behind the
     * upgrade prompt, and "" means the PRO flag is set. onCreate assigns it.
     */
    String proTexto = "PRO";
    /**
     * Both flags are read from the in-app preferences in onCreate with a default of false, so a
     * missing entry means the free tier with ads.
     */
    boolean versionPRO;
    boolean versionLITE;
    /**
     * Set to true by the ad's display callback; because it is static, it keeps its value across
     * activity instances for the life of the process.
     */
    public static boolean isAdLoadedOnce = false;
    /**
     * The header texts are written for each row in the loop, so the last row decides them;
     * textoDerecha is only ever assigned "" in this class.
     */
    String textoIzquierda;
    String textoDerecha;
    /**
     * The field initializer runs while the activity is constructed, so this refers to the activity
     * itself. GetHttpResponse declares its own context field, which hides this one inside that
     * task.
     */
    Context context = this;
    /**
     * Counts the rows parsed in one load; onPostExecute reports the count and sets it back to 0.
     */
    int contadorFilas = 0;
    /**
     * Captured once when the activity is created. "es" selects the Spanish JSON fields and league
     * file, and every other language selects the English ones.
     */
    String current = Locale.getDefault().getLanguage();
    /**
     * Assigned only on the free-tier launch that loads an ad, and null otherwise.
     */
    private InterstitialAd interstitialAd;
    /**
     * TextHolder collects the league file text across readLine calls and is emptied after the
     * dialog shows; TextHolder2 holds the current line.
     */
    String TextHolder = "";
    String TextHolder2 = "";

    // Colores de la cabecera según el tema elegido
    String azul = "#359fe1";
    /**
     * Hex values for Color.parseColor, chosen by the same "color" preference values as the themes;
     * azul is used for an empty or unknown value.
     */
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
    String rojo = "#E74C3C";
    String rosa = "#FB91C9";

    /**
     * Builds a display string from the code stored in the JSON "bandera" field. Null gives "", and
     * three keys ("*Escocia", "*Gales" and "GB", matched ignoring case) return fixed sequences.
     * Any other input is upper-cased, and each char is shifted by 127397 and appended as a code
     * point. For example, "es" becomes "ES": 'E' (69) gives 127466 and 'S' (83) gives 127480, two
     * code points that take two chars each. An empty string gives "".
     */
    public String countryCodeToEmoji(String countryCode) {
        if (countryCode == null)
            return "";
        else if(countryCode.equalsIgnoreCase("*Escocia")){
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
        }
        else if(countryCode.equalsIgnoreCase("*Gales")){
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F";
        }
        else if(countryCode.equalsIgnoreCase("GB")){
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F";
        }
        // Upper-casing first matters because the shift works per char: a lowercase 'e' (101) would
        // give 127498 instead of 127466.
        countryCode = countryCode.toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < countryCode.length(); i++) {
            // A char plus an int is computed as an int, so the sum does not wrap at the char
            // range; appendCodePoint writes values above 0xFFFF as a surrogate pair.
            int c = countryCode.charAt(i) + 127397;
            sb.appendCodePoint(c);
        }
        return sb.toString();
    }

    // Lógica para mostrar el mensaje de que la opción es de pago
    public void mensajePro(){
        // Shows the upgrade prompt when a free or LITE user taps the locked favorites button. It
        // is cancelable, so back or an outside tap closes it just like the negative button, which
        // does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.tituloPRO));
        builder.setMessage("\n" + context.getResources().getString(R.string.mensajePasarAPro))
                .setCancelable(true)
                .setPositiveButton(context.getResources().getString(R.string.siPro), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Va a la opcion de comprar en PRO
                        Intent intent = new Intent(MainActivity.this, About.class);
                        MainActivity.this.startActivity(intent);
                        // Finishing removes the list screen, so leaving the About screen does not
                        // return to this list.
                        finish();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.noPro), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Vuelve a la pantalla anterior
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Order matters here: setTheme has to run before super.onCreate and setContentView so the
     * chosen style applies to the inflated views. The header color is then set again by hand from
     * the same preference. After that, the method updates the free-tier ad counter, looks up the
     * views, starts the first load and installs the row click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One preferences file holds the theme name ("color"), the launch counter ("contador") and
        // the favorites string ("favoritos"); the click handler and the load task reopen it by
        // this same name.
        SharedPreferences prefs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String color = prefs.getString("color","");
        int contador = prefs.getInt("contador", 0); // Contador para comprobar el número de veces que se ha usado

        // A separate file holds the purchase flags "PRO" and "LITE".
        SharedPreferences inAppPrefs = getSharedPreferences("OSMTransferinAppPrefs", Context.MODE_PRIVATE);
        versionPRO = inAppPrefs.getBoolean("PRO", false);
        versionLITE = inAppPrefs.getBoolean("LITE", false);

        // An empty or unrecognized color falls through to the default AppTheme. The same five
        // names are tested again below for the header and in the click handler for the dialog
        // style.
        if (color.equals("naranja")) {
            setTheme(R.style.AppTheme_Naranja);
        }
        else if (color.equals("rosa")) {
            setTheme(R.style.AppTheme_Rosa);
        }
        else if (color.equals("verde")) {
            setTheme(R.style.AppTheme_Verde);
        }
        else if (color.equals("gris")) {
            setTheme(R.style.AppTheme_Gris);
        }
        else if (color.equals("rojo")) {
            setTheme(R.style.AppTheme_Rojo);
        }
        else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The header is colored from the string fields rather than from the theme, so a new color
        // needs a theme style, a hex field and a branch in each of the three chains.
        RelativeLayout header = findViewById(R.id.header);

        if (color.equals("naranja")) {
            header.setBackgroundColor(Color.parseColor(naranja));
        }
        else if (color.equals("rosa")) {
            header.setBackgroundColor(Color.parseColor(rosa));
        }
        else if (color.equals("verde")) {
            header.setBackgroundColor(Color.parseColor(verde));
        }
        else if (color.equals("gris")) {
            header.setBackgroundColor(Color.parseColor(gris));
        }
        else if (color.equals("rojo")) {
            header.setBackgroundColor(Color.parseColor(rojo));
        }
        else {
            header.setBackgroundColor(Color.parseColor(azul));
        }

        // Comprobamos si la versión es la PRO
        if (versionPRO) {
            proTexto = "";
        }
        else {
            if (versionLITE) {
                proTexto = "PRO";
            }
            // Versión gratuita
            else {
                proTexto = "PRO";
                // Código para controlar los anuncios
                // Según el número de veces que se ha usado la app muestra el anuncio
                if(contador == 4){
                    contador = 0;
                    // Se muestra el anuncio
                    AudienceNetworkAds.initialize(this);
                    interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
                    // Only onInterstitialDisplayed and onAdLoaded act. A load error leaves no ad
                    // shown, and the counter has already been set back to 0, so the next ad waits
                    // for another full cycle.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            isAdLoadedOnce = true;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                           // The ad is shown as soon as it arrives, which may be while the list is
                           // still loading underneath.
                           interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };

                    // Loading is asynchronous, and the listener built above is attached through
                    // the load config.
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } else {
                    contador = contador + 1;
                }
                // The counter is written on every free-tier creation, whether or not an ad was
                // loaded. apply writes to disk in the background, and the next onCreate reads the
                // in-memory value.
                SharedPreferences.Editor editor = getSharedPreferences("OSMTransferPrefs", MODE_PRIVATE).edit();
                editor.putInt("contador", contador);
                editor.apply();
            }
        }

        // This is only the initial copy for the field; the click handler and the load task re-read
        // the preference themselves.
        arrayFav = prefs.getString("favoritos", "");
        SubjectListView = findViewById(R.id.listview1);
        progressBarSubject = findViewById(R.id.progressBar);
        cargando = findViewById(R.id.cargando);

        // Executing GetHttpResponse async task to Load ListView Items from Server and populate in ListView.
        GetHttpResponse subjectFunctionObject = new GetHttpResponse(MainActivity.this);
        // The first load starts immediately, and the list stays hidden until it finishes.
        subjectFunctionObject.execute();

        // Adding ListView Item click listener.
        SubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, final View view,int position, long arg3) {
                AlertDialog.Builder dialog;
                // Código para dar formato del color que se ha seleccionado en el menú
                if (color.equals("naranja")) {
                    dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Naranja);
                }
                else if (color.equals("rosa")) {
                    dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Rosa);
                }
                else if (color.equals("verde")) {
                    dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Verde);
                }
                else if (color.equals("gris")) {
                    dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Gris);
                }
                else if (color.equals("rojo")) {
                    dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Rojo);
                }
                else {
                    dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                }
                dialog.setTitle(ListViewClickItemArrayName.get(position));
                final String identificador = ListViewIdentificators.get(position);
                dialog.setMessage(ListViewClickItemArray.get(position));
                // The dialog is not cancelable, so it closes only through one of its buttons.
                dialog.setCancelable(false);
                // Añadir a favoritos solo disponible en la versión PRO
                if (proTexto.equals("PRO")) {
                    dialog.setNegativeButton(context.getResources().getString(R.string.PROfav), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mensajePro();
                            }

                    });
                }
                else {
                    // The favorites are read fresh here, so an add or remove saved earlier in this
                    // session is seen.
                    SharedPreferences prefs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                    arrayFav = prefs.getString("favoritos", "");
                    // Built before the branch: the add button saves it as is (for example, "12_"
                    // plus id "34" gives "12_34_"), and the remove button strips entries from it
                    // with the regex.
                    final String addArrayFav = arrayFav + identificador + "_";
                    // Añadir o quitar de favoritos
                    if (Arrays.asList(arrayFav.split("_")).contains(identificador)) {
                        dialog.setNegativeButton(context.getResources().getString(R.string.removeFav), new DialogInterface.OnClickListener() {
                            // Removal deletes every whole "id_" in the string, including the copy
                            // added in addArrayFav. For example, "12_34_" plus "12_" gives
                            // "12_34_12_", and this becomes "34_"; removing "2" keeps "12_".
                            public void onClick(DialogInterface dialog, int id) {
                                // Se elimina el elemento del array y se guarda de nuevo
                                String arrayFavModificado = addArrayFav.replaceAll("(?<=^|_)" + Pattern.quote(identificador) + "_", "");
                                // apply updates the in-memory preferences at once, so the reload
                                // started below already sees the new favorites when it marks
                                // stars.
                                SharedPreferences.Editor editor = getSharedPreferences("OSMTransferPrefs", MODE_PRIVATE).edit();
                                editor.putString("favoritos", arrayFavModificado);
                                editor.apply();

                                // Recargar lista de jugadores de nuevo
                                progressBarSubject.setVisibility(View.VISIBLE);
                                cargando.setVisibility(View.VISIBLE);
                                // Cargamos lista de jugadores
                                GetHttpResponse subjectFunctionObject = new GetHttpResponse(MainActivity.this);
                                // A fresh task is needed each time because an AsyncTask instance
                                // can be executed only once. It reads the same intent extras, so
                                // the same query runs again and the list is rebuilt with the
                                // updated stars.
                                subjectFunctionObject.execute();
                            }
                        });
                    }
                    else {
                        // Offered when the id is not yet in the favorites.
                        dialog.setNegativeButton(context.getResources().getString(R.string.addFav), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Se guarda el nuevo elemento
                                SharedPreferences.Editor editor = getSharedPreferences("OSMTransferPrefs", MODE_PRIVATE).edit();
                                // Saving addArrayFav appends this id after the existing ones.
                                editor.putString("favoritos", addArrayFav);
                                editor.apply();

                                // Recargar lista de jugadores de nuevo
                                progressBarSubject.setVisibility(View.VISIBLE);
                                cargando.setVisibility(View.VISIBLE);
                                // Cargamos lista de jugadores
                                GetHttpResponse subjectFunctionObject = new GetHttpResponse(MainActivity.this);
                                // Same reload as for removal.
                                subjectFunctionObject.execute();
                            }
                        });
                    }
                }
                // The positive button only closes the dialog.
                dialog.setPositiveButton(context.getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog showAlert = dialog.create();
                showAlert.show();
            }
        });
    }

    // Botón de ligas: muestra la lista de ligas disponibles
    public void verLigas(View view) {
        // Each press starts a new task instance, which downloads the text on a worker thread and
        // shows it in onPostExecute.
        new GetNotePadFileFromServer().execute();
    }

    // Código para mostrar las ligas disponibles
    public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {
        /**
         * Chooses the Spanish or the default league file from current, then reads it line by line
         * with "\n" before each line. Lines "A" and "B" give "\nA\nB", so the dialog text starts
         * with a blank line. If building the URL or reading fails, TextHolder is replaced by the
         * exception text, which then becomes the dialog message.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Cargar la url correspondiente
                String linkUrl;
                // Only the language code "es" gets the Spanish file; every other language gets the
                // default one.
                if (current.equals("es")) {
                    linkUrl = "https://www.scoutdata.example/app/ligas_es.txt";
                }
                else {
                    linkUrl = "https://www.scoutdata.example/app/ligas.txt";
                }

                // The URL is stored in the activity field, and openStream fetches it with a plain
                // GET.
                url = new URL(linkUrl);
                // Creating new buffer reader object to read the response.
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));
                // Response will be read from the server and stored until the pointer is on null ( no more text line ).
                while ((TextHolder2 = bufferReader.readLine()) != null) {
                    // Full response will be reserved in TextHolder string variable.
                    TextHolder += "\n" + TextHolder2;
                }
                bufferReader.close();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                // Assigning rather than appending drops any lines that were read before the
                // failure.
                TextHolder = e.toString();
            }
            catch (IOException e) {
                e.printStackTrace();
                TextHolder = e.toString();
            }
            return null;
        }

        /**
         * Runs on the UI thread. The dialog uses the base AlertDialogCustom style whatever color
         * is chosen, and it is not cancelable.
         */
        @Override
        protected void onPostExecute(Void result) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            dialog.setTitle(context.getResources().getString(R.string.ligas));
            dialog.setMessage(TextHolder)
                    .setCancelable(false);
            dialog.setPositiveButton(context.getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog showAlert = dialog.create();
            showAlert.show();
            // Emptied after showing because doInBackground appends to it; without this, the next
            // press would show the previous list followed by the new one.
            TextHolder = "";
            super.onPostExecute(result);
        }
    }


    /**
     * Loads the players for the query in the launching intent. onPreExecute hides the list, and
     * doInBackground makes the request, parses the array and fills subjectsList along with the
     * activity's parallel click lists and counters. onPostExecute then sets the headers, shows a
     * summary toast and installs a new adapter. A new instance is created for each load.
     */
    private class GetHttpResponse extends AsyncTask<Void, Void, Void>
    {
        public Context context;

        // Result Data Parsed into JSON Array and this array data passed into List to Load into ListView.
        List<subjects> subjectsList;

        /**
         * The caller passes MainActivity.this, which the task uses for its toasts and string
         * resources.
         */
        public GetHttpResponse(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list can't be tapped while doInBackground rebuilds the lists its clicks read.
            // onPostExecute shows it again.
            SubjectListView.setVisibility(View.GONE);
        }

        // String holding server response ( JSON Array String ).
        String ResultHolder ;
        @Override
        protected Void doInBackground(Void... arg0)
        {
            // Parámetros de la consulta recibidos en el intent
            Bundle bundle = getIntent().getExtras();
            // Without extras, the request goes to the endpoint with no suffix; otherwise the
            // bdconnect text is appended to the URL as is.
            String bdconnection = "";
            String verFavoritos = "";
            if(bundle != null) {
                bdconnection = bundle.getString("bdconnect");

                // Miramos si se trata de las favoritos
                if (bdconnection.contains("%%FAV%%")) {
                    bdconnection = bdconnection.replace("%%FAV%%","");
                    // verFavoritos holds "1" for the favorites view and "" otherwise, and it is
                    // only compared with "1" further down.
                    verFavoritos = "1";
                }
            }

            // The suffix is concatenated to the endpoint with no separator added.
            HttpServicesClass httpServicesClass = new HttpServicesClass("https://www.scoutdata.example/app/scout/json_v13.php" + bdconnection);

            try {
                httpServicesClass.ExecutePostRequest();

                // Only a 200 response is parsed; any other code shows the service's error message
                // and leaves subjectsList null.
                if(httpServicesClass.getResponseCode() == 200)
                {
                    ResultHolder = httpServicesClass.getResponse();
                    // A null body skips parsing, so subjectsList stays null and onPostExecute
                    // keeps the previous adapter.
                    if(ResultHolder != null)
                    {
                        JSONArray jsonArray = null;
                        try {
                            // If the body is not a JSON array, this throws before the lists are
                            // cleared, so the previous click data stays in step with the previous
                            // adapter.
                            jsonArray = new JSONArray(ResultHolder);

                            // Create new JSON Object using JSONArray.
                            JSONObject jsonObject;
                            // Lista de elementos para el ListView.
                            subjectsList = new ArrayList<subjects>();
                            // Los datos del diálogo se corresponden con la nueva lista
                            ListViewClickItemArrayName.clear();
                            ListViewIdentificators.clear();
                            ListViewClickItemArray.clear();

                            // Adding JSON response object to the subjectsList array.
                            for(int i = 0; i < jsonArray.length(); i++)
                            {
                                // One row object per element; SubjectName and SubjectCalidad are
                                // the two texts it carries.
                                subjects subject = new subjects();
                                jsonObject = jsonArray.getJSONObject(i);
                                // The star test uses the same split-and-match rule as the click
                                // handler, so the star agrees with the add or remove choice the
                                // dialog offers.
                                SharedPreferences prefs = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                                arrayFav = prefs.getString("favoritos", "");
                                String iconoFavoritos = "";
                                if (Arrays.asList(arrayFav.split("_")).contains(jsonObject.getString("id"))) {
                                    // The star goes only into the row title; the dialog title does
                                    // not get it.
                                    iconoFavoritos = "\u2B50 ";
                                }

                                // Se comprueba si se usa el idioma en Español o Inglés
                                String traduccionPosicion = "";
                                String traduccionPosicionEspecifica = "";
                                String traduccionNacionalidad = "";
                                String traduccionLiga = "";
                                // Spanish devices read posicion, specificPosition and nacionalidad
                                // and keep the Spanish league names, while other languages read
                                // the EN fields and translate the league name. In both branches, a
                                // league name without a case falls back to the raw "liga" value
                                // with no flag.
                                if (current.equals("es")) {
                                    traduccionPosicion = jsonObject.getString("posicion");
                                    // Strips the "Pos-" text wherever it appears, so "Pos-ABC"
                                    // gives "ABC".
                                    traduccionPosicionEspecifica = jsonObject.getString("specificPosition").replace("Pos-", "");
                                    traduccionNacionalidad = jsonObject.getString("nacionalidad");
                                    // Para mostrar la bandera de la traducción de cada liga
                                    switch(jsonObject.getString("liga")) {
                                        case "Alemania":
                                            traduccionLiga = "Alemania "+"\uD83C\uDDE9\uD83C\uDDEA";
                                            break;
                                        case "Alemania 2ª División":
                                            traduccionLiga = "Alemania 2ª División "+"\uD83C\uDDE9\uD83C\uDDEA";
                                            break;
                                        case "Alemania 3ª División":
                                            traduccionLiga = "Alemania 3ª División "+"\uD83C\uDDE9\uD83C\uDDEA";
                                            break;
                                        case "Algeria":
                                            traduccionLiga = "Algeria "+"\uD83C\uDDE9\uD83C\uDDFF";
                                            break;
                                        case "Arabia Saudí":
                                            traduccionLiga = "Arabia Saudí "+"\uD83C\uDDF8\uD83C\uDDE6";
                                            break;
                                        case "Argentina":
                                            traduccionLiga = "Argentina "+"\uD83C\uDDE6\uD83C\uDDF7";
                                            break;
                                        case "Argentina 2ª División":
                                            // This case and a few others print a label that
                                            // differs from its key (here with a trailing " B").
                                            // The key is the value the service sends, and the
                                            // label is what the dialog shows.
                                            traduccionLiga = "Argentina 2ª División B "+"\uD83C\uDDE6\uD83C\uDDF7";
                                            break;
                                        case "Australia":
                                            traduccionLiga = "Australia "+"\uD83C\uDDE6\uD83C\uDDFA";
                                            break;
                                        case "Austria":
                                            traduccionLiga = "Austria "+"\uD83C\uDDE6\uD83C\uDDF9";
                                            break;
                                        case "Bélgica":
                                            traduccionLiga = "Bélgica "+"\uD83C\uDDE7\uD83C\uDDEA";
                                            break;
                                        case "Bélgica 2ª División":
                                            traduccionLiga = "Bélgica 2ª División "+"\uD83C\uDDE7\uD83C\uDDEA";
                                            break;
                                        case "Bielorrusia":
                                            traduccionLiga = "Bielorrusia "+"\uD83C\uDDE7\uD83C\uDDFE";
                                            break;
                                        case "Bosnia-Herzegovina":
                                            traduccionLiga = "Bosnia-Herzegovina "+"\uD83C\uDDE7\uD83C\uDDE6";
                                            break;
                                        case "Brasil":
                                            traduccionLiga = "Brasil "+"\uD83C\uDDE7\uD83C\uDDF7";
                                            break;
                                        case "Brasil 2ª División":
                                            traduccionLiga = "Brasil 2ª División "+"\uD83C\uDDE7\uD83C\uDDF7";
                                            break;
                                        case "Bulgaria":
                                            traduccionLiga = "Bulgaria "+"\uD83C\uDDE7\uD83C\uDDEC";
                                            break;
                                        case "Catar":
                                            traduccionLiga = "Catar "+"\uD83C\uDDF6\uD83C\uDDE6";
                                            break;
                                        case "Chile":
                                            traduccionLiga = "Chile "+"\uD83C\uDDE8\uD83C\uDDF1";
                                            break;
                                        case "China":
                                            traduccionLiga = "China "+"\uD83C\uDDE8\uD83C\uDDF3";
                                            break;
                                        case "Colombia":
                                            traduccionLiga = "Colombia "+"\uD83C\uDDE8\uD83C\uDDF4";
                                            break;
                                        case "Corea del Sur":
                                            traduccionLiga = "Corea del Sur "+"\uD83C\uDDF0\uD83C\uDDF7";
                                            break;
                                        case "Croacia":
                                            traduccionLiga = "Croacia "+"\uD83C\uDDED\uD83C\uDDF7";
                                            break;
                                        case "Dinamarca":
                                            traduccionLiga = "Dinamarca "+"\uD83C\uDDE9\uD83C\uDDF0";
                                            break;
                                        case "Ecuador":
                                            traduccionLiga = "Ecuador "+"\uD83C\uDDEA\uD83C\uDDE8";
                                            break;
                                        case "Egipto":
                                            traduccionLiga = "Egipto "+"\uD83C\uDDEA\uD83C\uDDEC";
                                            break;
                                        case "Emiratos Árabes Unidos":
                                            traduccionLiga = "Emiratos Árabes Unidos "+"\uD83C\uDDE6\uD83C\uDDEA";
                                            break;
                                        case "Escocia":
                                            traduccionLiga = "Escocia "+"\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
                                            break;
                                        case "Eslovaquia":
                                            traduccionLiga = "Eslovaquia "+"\uD83C\uDDF8\uD83C\uDDF0";
                                            break;
                                        case "Eslovenia":
                                            traduccionLiga = "Eslovenia "+"\uD83C\uDDF8\uD83C\uDDEE";
                                            break;
                                        case "España":
                                            traduccionLiga = "España "+"\uD83C\uDDEA\uD83C\uDDF8";
                                            break;
                                        case "España 2ª División":
                                            traduccionLiga = "España 2ª División "+"\uD83C\uDDEA\uD83C\uDDF8";
                                            break;
                                        case "Estados Unidos de América A":
                                            traduccionLiga = "Estados Unidos de América a "+"\uD83C\uDDFA\uD83C\uDDF8";
                                            break;
                                        case "Estados Unidos de América B":
                                            traduccionLiga = "Estados Unidos de América B "+"\uD83C\uDDFA\uD83C\uDDF8";
                                            break;
                                        case "Finlandia":
                                            traduccionLiga = "Finlandia "+"\uD83C\uDDEB\uD83C\uDDEE";
                                            break;
                                        case "Francia":
                                            traduccionLiga = "Francia "+"\uD83C\uDDEB\uD83C\uDDF7";
                                            break;
                                        case "Francia 2ª División":
                                            traduccionLiga = "Francia 2ª División "+"\uD83C\uDDEB\uD83C\uDDF7";
                                            break;
                                        case "Grecia":
                                            traduccionLiga = "Grecia "+"\uD83C\uDDEC\uD83C\uDDF7";
                                            break;
                                        case "Holanda":
                                            traduccionLiga = "Holanda "+"\uD83C\uDDF3\uD83C\uDDF1";
                                            break;
                                        case "Holanda 2ª División":
                                            traduccionLiga = "Holanda 2ª División "+"\uD83C\uDDF3\uD83C\uDDF1";
                                            break;
                                        case "Hungría":
                                            traduccionLiga = "Hungría "+"\uD83C\uDDED\uD83C\uDDFA";
                                            break;
                                        case "Indonesia":
                                            traduccionLiga = "Indonesia "+"\uD83C\uDDEE\uD83C\uDDE9";
                                            break;
                                        case "Inglaterra":
                                            traduccionLiga = "Inglaterra "+"\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                            break;
                                        case "Inglaterra 2ª División":
                                            traduccionLiga = "Inglaterra 2ª División "+"\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                            break;
                                        case "Irán":
                                            traduccionLiga = "Irán "+"\uD83C\uDDEE\uD83C\uDDF7";
                                            break;
                                        case "Israel":
                                            traduccionLiga = "Israel "+"\uD83C\uDDEE\uD83C\uDDF1";
                                            break;
                                        case "Italia":
                                            traduccionLiga = "Italia "+"\uD83C\uDDEE\uD83C\uDDF9";
                                            break;
                                        case "Italia 2ª División":
                                            traduccionLiga = "Italia 2ª División "+"\uD83C\uDDEE\uD83C\uDDF9";
                                            break;
                                        case "Japón":
                                            traduccionLiga = "Japón "+"\uD83C\uDDEF\uD83C\uDDF5";
                                            break;
                                        case "Kazajistán":
                                            traduccionLiga = "Kazajistán "+"\uD83C\uDDF0\uD83C\uDDFF";
                                            break;
                                        case "Marruecos":
                                            traduccionLiga = "Marruecos "+"\uD83C\uDDF2\uD83C\uDDE6";
                                            break;
                                        case "México":
                                            traduccionLiga = "México "+"\uD83C\uDDF2\uD83C\uDDFD";
                                            break;
                                        case "Montenegro":
                                            traduccionLiga = "Montenegro "+"\uD83C\uDDF2\uD83C\uDDEA";
                                            break;
                                        case "Perú":
                                            traduccionLiga = "Perú "+"\uD83C\uDDF5\uD83C\uDDEA";
                                            break;
                                        case "Polonia":
                                            traduccionLiga = "Polonia "+"\uD83C\uDDF5\uD83C\uDDF1";
                                            break;
                                        case "Portugal":
                                            traduccionLiga = "Portugal "+"\uD83C\uDDF5\uD83C\uDDF9";
                                            break;
                                        case "Portugal 2ª División":
                                            traduccionLiga = "Portugal 2ª División "+"\uD83C\uDDF5\uD83C\uDDF9";
                                            break;
                                        case "República checa":
                                            traduccionLiga = "República checa "+"\uD83C\uDDE8\uD83C\uDDFF";
                                            break;
                                        case "Rumanía":
                                            traduccionLiga = "Rumanía "+"\uD83C\uDDF7\uD83C\uDDF4";
                                            break;
                                        case "Rusia":
                                            traduccionLiga = "Rusia "+"\uD83C\uDDF7\uD83C\uDDFA";
                                            break;
                                        case "Serbia":
                                            traduccionLiga = "Serbia "+"\uD83C\uDDF7\uD83C\uDDF8";
                                            break;
                                        case "Sudáfrica":
                                            traduccionLiga = "Sudáfrica "+"\uD83C\uDDFF\uD83C\uDDE6";
                                            break;
                                        case "Suecia":
                                            traduccionLiga = "Suecia "+"\uD83C\uDDF8\uD83C\uDDEA";
                                            break;
                                        case "Suiza":
                                            traduccionLiga = "Suiza "+"\uD83C\uDDE8\uD83C\uDDED";
                                            break;
                                        case "Túnez":
                                            traduccionLiga = "Túnez "+"\uD83C\uDDF9\uD83C\uDDF3";
                                            break;
                                        case "Turquía":
                                            traduccionLiga = "Turquía "+"\uD83C\uDDF9\uD83C\uDDF7";
                                            break;
                                        case "Turquía 2ª División":
                                            traduccionLiga = "Turquía 2ª División "+"\uD83C\uDDF9\uD83C\uDDF7";
                                            break;
                                        case "Ucrania":
                                            traduccionLiga = "Ucrania "+"\uD83C\uDDFA\uD83C\uDDE6";
                                            break;
                                        case "Uruguay":
                                            traduccionLiga = "Uruguay "+"\uD83C\uDDFA\uD83C\uDDFE";
                                            break;
                                        case "Venezuela":
                                            traduccionLiga = "Venezuela "+"\uD83C\uDDFB\uD83C\uDDEA";
                                            break;
                                        default:
                                            traduccionLiga = jsonObject.getString("liga");
                                    }
                                }
                                else {
                                    // The English branch is an if-else chain in which each test
                                    // calls getString again on the same key; the result is the
                                    // same as reading the key once.
                                    traduccionPosicion = jsonObject.getString("posicionEN");
                                    traduccionPosicionEspecifica = jsonObject.getString("specificPositionEN").replace("Pos-", "");
                                    traduccionNacionalidad = jsonObject.getString("nacionalidadEN");
                                    // Para mostrar la bandera de la traducción de cada liga
                                    if (jsonObject.getString("liga").equals("Algeria")) {
                                        traduccionLiga = "Algeria "+"\uD83C\uDDE9\uD83C\uDDFF";
                                    }
                                    else if (jsonObject.getString("liga").equals("Argentina")) {
                                        traduccionLiga = "Argentina A "+"\uD83C\uDDE6\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Argentina 2ª División")) {
                                        traduccionLiga = "Argentina B "+"\uD83C\uDDE6\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Austria")) {
                                        traduccionLiga = "Austria "+"\uD83C\uDDE6\uD83C\uDDF9";
                                    }
                                    else if (jsonObject.getString("liga").equals("Australia")) {
                                        traduccionLiga = "Australia "+"\uD83C\uDDE6\uD83C\uDDFA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Bielorrusia")) {
                                        traduccionLiga = "Belarus "+"\uD83C\uDDE7\uD83C\uDDFE";
                                    }
                                    else if (jsonObject.getString("liga").equals("Bélgica")) {
                                        traduccionLiga = "Belgium "+"\uD83C\uDDE7\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Bélgica 2ª División")) {
                                        traduccionLiga = "Belgium 2nd Division "+"\uD83C\uDDE7\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Bosnia-Herzegovina")) {
                                        traduccionLiga = "Bosnia-Herzegovina "+"\uD83C\uDDE7\uD83C\uDDE6";
                                    }
                                    else if (jsonObject.getString("liga").equals("Brasil")) {
                                        traduccionLiga = "Brazil "+"\uD83C\uDDE7\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Brasil 2ª División")) {
                                        traduccionLiga = "Brazil 2nd Division "+"\uD83C\uDDE7\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Bulgaria")) {
                                        traduccionLiga = "Bulgaria "+"\uD83C\uDDE7\uD83C\uDDEC";
                                    }
                                    else if (jsonObject.getString("liga").equals("Chile")) {
                                        traduccionLiga = "Chile "+"\uD83C\uDDE8\uD83C\uDDF1";
                                    }
                                    else if (jsonObject.getString("liga").equals("China")) {
                                        traduccionLiga = "China "+"\uD83C\uDDE8\uD83C\uDDF3";
                                    }
                                    else if (jsonObject.getString("liga").equals("Colombia")) {
                                        traduccionLiga = "Colombia "+"\uD83C\uDDE8\uD83C\uDDF4";
                                    }
                                    else if (jsonObject.getString("liga").equals("Croacia")) {
                                        traduccionLiga = "Croatia "+"\uD83C\uDDED\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("República checa")) {
                                        traduccionLiga = "Czech Republic "+"\uD83C\uDDE8\uD83C\uDDFF";
                                    }
                                    else if (jsonObject.getString("liga").equals("Dinamarca")) {
                                        traduccionLiga = "Denmark "+"\uD83C\uDDE9\uD83C\uDDF0";
                                    }
                                    else if (jsonObject.getString("liga").equals("Ecuador")) {
                                        traduccionLiga = "Ecuador "+"\uD83C\uDDEA\uD83C\uDDE8";
                                    }
                                    else if (jsonObject.getString("liga").equals("Egipto")) {
                                        traduccionLiga = "Egypt "+"\uD83C\uDDEA\uD83C\uDDEC";
                                    }
                                    else if (jsonObject.getString("liga").equals("Inglaterra")) {
                                        traduccionLiga = "England "+"\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                    }
                                    else if (jsonObject.getString("liga").equals("Inglaterra 2ª División")) {
                                        traduccionLiga = "England 2nd Division "+"\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                    }
                                    else if (jsonObject.getString("liga").equals("Finlandia")) {
                                        traduccionLiga = "Finland "+"\uD83C\uDDEB\uD83C\uDDEE";
                                    }
                                    else if (jsonObject.getString("liga").equals("Francia")) {
                                        traduccionLiga = "France "+"\uD83C\uDDEB\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Francia 2ª División")) {
                                        traduccionLiga = "France 2nd Division "+"\uD83C\uDDEB\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Alemania")) {
                                        traduccionLiga = "Germany "+"\uD83C\uDDE9\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Alemania 2ª División")) {
                                        traduccionLiga = "Germany 2nd Division "+"\uD83C\uDDE9\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Alemania 3ª División")) {
                                        traduccionLiga = "Germany 3rd Division "+"\uD83C\uDDE9\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Grecia")) {
                                        traduccionLiga = "Greece "+"\uD83C\uDDEC\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Hungría")) {
                                        traduccionLiga = "Hungary "+"\uD83C\uDDED\uD83C\uDDFA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Indonesia")) {
                                        traduccionLiga = "Indonesia "+"\uD83C\uDDEE\uD83C\uDDE9";
                                    }
                                    else if (jsonObject.getString("liga").equals("Irán")) {
                                        traduccionLiga = "Iran "+"\uD83C\uDDEE\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Israel")) {
                                        traduccionLiga = "Israel "+"\uD83C\uDDEE\uD83C\uDDF1";
                                    }
                                    else if (jsonObject.getString("liga").equals("Italia")) {
                                        traduccionLiga = "Italy "+"\uD83C\uDDEE\uD83C\uDDF9";
                                    }
                                    else if (jsonObject.getString("liga").equals("Italia 2ª División")) {
                                        traduccionLiga = "Italy 2nd Division "+"\uD83C\uDDEE\uD83C\uDDF9";
                                    }
                                    else if (jsonObject.getString("liga").equals("Japón")) {
                                        traduccionLiga = "Japan "+"\uD83C\uDDEF\uD83C\uDDF5";
                                    }
                                    else if (jsonObject.getString("liga").equals("Kazajistán")) {
                                        traduccionLiga = "Kazakhstan "+"\uD83C\uDDF0\uD83C\uDDFF";
                                    }
                                    else if (jsonObject.getString("liga").equals("México")) {
                                        traduccionLiga = "Mexico "+"\uD83C\uDDF2\uD83C\uDDFD";
                                    }
                                    else if (jsonObject.getString("liga").equals("Montenegro")) {
                                        traduccionLiga = "Montenegro "+"\uD83C\uDDF2\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Marruecos")) {
                                        traduccionLiga = "Morocco "+"\uD83C\uDDF2\uD83C\uDDE6";
                                    }
                                    else if (jsonObject.getString("liga").equals("Holanda")) {
                                        traduccionLiga = "Netherlands "+"\uD83C\uDDF3\uD83C\uDDF1";
                                    }
                                    else if (jsonObject.getString("liga").equals("Holanda 2ª División")) {
                                        traduccionLiga = "Netherlands 2nd Division "+"\uD83C\uDDF3\uD83C\uDDF1";
                                    }
                                    else if (jsonObject.getString("liga").equals("Perú")) {
                                        traduccionLiga = "Peru "+"\uD83C\uDDF5\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Polonia")) {
                                        traduccionLiga = "Poland "+"\uD83C\uDDF5\uD83C\uDDF1";
                                    }
                                    else if (jsonObject.getString("liga").equals("Portugal")) {
                                        traduccionLiga = "Portugal "+"\uD83C\uDDF5\uD83C\uDDF9";
                                    }
                                    else if (jsonObject.getString("liga").equals("Portugal 2ª División")) {
                                        traduccionLiga = "Portugal 2nd Division "+"\uD83C\uDDF5\uD83C\uDDF9";
                                    }
                                    else if (jsonObject.getString("liga").equals("Catar")) {
                                        traduccionLiga = "Qatar "+"\uD83C\uDDF6\uD83C\uDDE6";
                                    }
                                    else if (jsonObject.getString("liga").equals("Rumanía")) {
                                        traduccionLiga = "Romania "+"\uD83C\uDDF7\uD83C\uDDF4";
                                    }
                                    else if (jsonObject.getString("liga").equals("Rusia")) {
                                        traduccionLiga = "Russia "+"\uD83C\uDDF7\uD83C\uDDFA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Arabia Saudí")) {
                                        traduccionLiga = "Saudi Arabia "+"\uD83C\uDDF8\uD83C\uDDE6";
                                    }
                                    else if (jsonObject.getString("liga").equals("Escocia")) {
                                        traduccionLiga = "Scotland "+"\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
                                    }
                                    else if (jsonObject.getString("liga").equals("Serbia")) {
                                        traduccionLiga = "Serbia "+"\uD83C\uDDF7\uD83C\uDDF8";
                                    }
                                    else if (jsonObject.getString("liga").equals("Eslovaquia")) {
                                        traduccionLiga = "Slovakia "+"\uD83C\uDDF8\uD83C\uDDF0";
                                    }
                                    else if (jsonObject.getString("liga").equals("Eslovenia")) {
                                        traduccionLiga = "Slovenia "+"\uD83C\uDDF8\uD83C\uDDEE";
                                    }
                                    else if (jsonObject.getString("liga").equals("Sudáfrica")) {
                                        traduccionLiga = "South Africa "+"\uD83C\uDDFF\uD83C\uDDE6";
                                    }
                                    else if (jsonObject.getString("liga").equals("Corea del Sur")) {
                                        traduccionLiga = "South Korea "+"\uD83C\uDDF0\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("España")) {
                                        traduccionLiga = "Spain "+"\uD83C\uDDEA\uD83C\uDDF8";
                                    }
                                    else if (jsonObject.getString("liga").equals("España 2ª División")) {
                                        traduccionLiga = "Spain 2nd Division "+"\uD83C\uDDEA\uD83C\uDDF8";
                                    }
                                    else if (jsonObject.getString("liga").equals("Suecia")) {
                                        traduccionLiga = "Sweden "+"\uD83C\uDDF8\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Suiza")) {
                                        traduccionLiga = "Switzerland "+"\uD83C\uDDE8\uD83C\uDDED";
                                    }
                                    else if (jsonObject.getString("liga").equals("Túnez")) {
                                        traduccionLiga = "Tunisia "+"\uD83C\uDDF9\uD83C\uDDF3";
                                    }
                                    else if (jsonObject.getString("liga").equals("Turquía")) {
                                        traduccionLiga = "Turkey "+"\uD83C\uDDF9\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Turquía 2ª División")) {
                                        traduccionLiga = "Turkey 2nd Division "+"\uD83C\uDDF9\uD83C\uDDF7";
                                    }
                                    else if (jsonObject.getString("liga").equals("Ucrania")) {
                                        traduccionLiga = "Ukraine "+"\uD83C\uDDFA\uD83C\uDDE6";
                                    }
                                    else if (jsonObject.getString("liga").equals("Emiratos Árabes Unidos")) {
                                        traduccionLiga = "United Arab Emirates "+"\uD83C\uDDE6\uD83C\uDDEA";
                                    }
                                    else if (jsonObject.getString("liga").equals("Estados Unidos de América A")) {
                                        traduccionLiga = "United States of America "+"\uD83C\uDDFA\uD83C\uDDF8";
                                    }
                                    else if (jsonObject.getString("liga").equals("Estados Unidos de América B")) {
                                        traduccionLiga = "United States of America B "+"\uD83C\uDDFA\uD83C\uDDF8";
                                    }
                                    else if (jsonObject.getString("liga").equals("Uruguay")) {
                                        traduccionLiga = "Uruguay "+"\uD83C\uDDFA\uD83C\uDDFE";
                                    }
                                    else if (jsonObject.getString("liga").equals("Venezuela")) {
                                        traduccionLiga = "Venezuela "+"\uD83C\uDDFB\uD83C\uDDEA";
                                    } else {
                                        // A league with no branch is shown under its raw service
                                        // name.
                                        traduccionLiga = jsonObject.getString("liga");
                                    }
                                }
                                // Takes the first three letters of the translated position, which
                                // needs at least three characters; shorter text throws, and the
                                // outer catch ends the load. Only the English prefixes "Goa" and
                                // "For" are remapped, and any other prefix, including Spanish
                                // text, is shown as is.
                                String posicionCorta = traduccionPosicion.substring(0, 3);
                                // Abreviaturas de portero y delantero
                                if (posicionCorta.equals("Goa")) {
                                    posicionCorta = "Gkp";
                                }
                                else if (posicionCorta.equals("For")) {
                                    posicionCorta = "Fwd";
                                }
                                // Reset for each row and then set from that row, so after the loop
                                // the header reflects the last row only.
                                textoIzquierda = "";
                                textoDerecha = "";
                                String enforma = "";
                                String flechaForma = "";
                                // Jugadores en forma
                                if (!jsonObject.getString("enforma").equals("0")) {
                                    flechaForma = "\uD83D\uDD30 ";
                                    enforma = "+" + jsonObject.getString("enforma");
                                    textoIzquierda = getResources().getString(R.string.headerEnForma);
                                    textoDerecha = "";
                                }
                                // Resto de resultados de búsqueda
                                else {
                                    textoIzquierda = getResources().getString(R.string.resultadoBusqueda);
                                    textoDerecha = "";
                                }
                                // Fecha de actualización de En Forma
                                if (!jsonObject.getString("EFdia").equals("")) {
                                    fechaEnForma = jsonObject.getString("EFdia") + "/" + jsonObject.getString("EFmes") + "/" + jsonObject.getString("EFanyo");
                                }

                                // Código para mostrar los resultados de recomendados
                                String recomendado = "";
                                // Only the exact value "si" adds the heart.
                                if (jsonObject.getString("recomendados").equals("si")) {
                                    recomendado = "\u2665\uFE0F ";
                                }

                                // Código para mostrar textos en Favoritos
                                if (verFavoritos.equals("1")) {
                                    textoIzquierda = getResources().getString(R.string.misFavoritos);
                                    textoDerecha = "";
                                }

                                // Row title: the flag string, the name, the age in brackets, then
                                // the recommended, favorite and in-form markers and the "+N" form
                                // value; each marker is empty when its condition does not hold.
                                subject.SubjectName = countryCodeToEmoji(jsonObject.getString("bandera")) + " " + jsonObject.getString("nombre") + " (" + jsonObject.getString("edad") + ") " + recomendado + iconoFavoritos + flechaForma + enforma;
                                // Subtitle made of the short position and the quality, so "Gkp"
                                // and "80" give "Gkp | 80".
                                subject.SubjectCalidad = posicionCorta + " | " + jsonObject.getString("calidad");

                                // Contador para las filas de datos que se obtienen
                                contadorFilas = contadorFilas + 1;

                                subjectsList.add(subject);
                                // Storing Complete JSON Object into String Variable.
                                TempHolder = jsonArray.optString(i);
                                // Title for the dialog. This line and the next two append the id
                                // and the multi-line detail text, built from string resources and
                                // the same translated values, so all three lists grow by one
                                // together.
                                ListViewClickItemArrayName.add(jsonObject.getString("fullNombre") + " " + recomendado + flechaForma);
                                ListViewIdentificators.add(jsonObject.getString("id")); // Cargamos el identificador del jugador
                                // Ventana informativa
                                ListViewClickItemArray.add(context.getResources().getString(R.string.posicion) + traduccionPosicion + "\n" + context.getResources().getString(R.string.specificPos) + traduccionPosicionEspecifica + "\n" + context.getResources().getString(R.string.calidad) + jsonObject.getString("calidad") + " " + enforma + "\n" + context.getResources().getString(R.string.edad) + jsonObject.getString("edad") + " " + context.getResources().getString(R.string.años) + "\n" + context.getResources().getString(R.string.nacionalidad) + traduccionNacionalidad + " " + countryCodeToEmoji(jsonObject.getString("bandera")) + "\n" + context.getResources().getString(R.string.liga) + traduccionLiga + "\n\n" + context.getResources().getString(R.string.equipo) + jsonObject.getString("equipo") + "\n" + context.getResources().getString(R.string.valor) + jsonObject.getString("valor") + " M" + "\n\n" + context.getResources().getString(R.string.ataque) + jsonObject.getString("calidad_del") + "\n" + context.getResources().getString(R.string.defensa) + jsonObject.getString("calidad_def") + "\n" + context.getResources().getString(R.string.general) + jsonObject.getString("calidad_gen"));
                            }
                        }
                        catch (JSONException e) {
                            // A malformed element stops the loop, but rows parsed before it stay
                            // and onPostExecute still shows them.
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    // El Toast se muestra en el hilo principal
                    final CharSequence mensajeError = httpServicesClass.getErrorMessage();
                    // A non-200 response leaves the list data untouched, and the helper's error
                    // text is posted as a toast.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, mensajeError, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            catch (Exception e) {
                // Any other failure, including network errors and short position text, is shown
                // like the service's message. onPostExecute still runs with whatever was filled in.
                e.printStackTrace();
                final String mensajeError = e.toString();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, mensajeError, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The task has no result value; onPostExecute reads the fields set above.
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, even after a failure, so the headers and the
         * toast reflect whatever the fields hold at that point.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            // Pone el nombre dado para el resultado de la consulta
            TextView cabeceraIzq = findViewById(R.id.cabeceraIzq);
            TextView cabeceraDer = findViewById(R.id.cabeceraDer);
            cabeceraIzq.setText(textoIzquierda);
            cabeceraDer.setText(textoDerecha);

            // Construimos el mensaje del total de filas
            String formatoNumero = String.format("%,d", contadorFilas).replace(',', '.');

            // The count is formatted with the default locale's grouping, and then commas are
            // turned into dots: 12345 becomes "12,345" and then "12.345" in locales that group
            // with commas. A stored fechaEnForma replaces the count with the date. Otherwise,
            // exactly 1 uses the singular text, and 0 or more than 1 uses the plural.
            if (fechaEnForma.equals("")) {
                if (contadorFilas == 1) {
                    Toast.makeText(context, context.getResources().getString(R.string.totalFilas) + " " + formatoNumero + " " + context.getResources().getString(R.string.totalFilasSingular), Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(context, context.getResources().getString(R.string.totalFilas) + " " + formatoNumero + " " + context.getResources().getString(R.string.totalFilasPlural), Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(context, context.getResources().getString(R.string.actualizadosEl) + " " + fechaEnForma, Toast.LENGTH_LONG).show();
            }
            // Se reinicia a 0 para la siguiente carga
            contadorFilas = 0;

            // Hide the progress bar once data loaded from server and populate into ListView.
            progressBarSubject.setVisibility(View.GONE);
            // Both loading indicators are hidden whatever the outcome; the click handlers show
            // them again before a reload.
            cargando.setVisibility(View.GONE);

            // The list is shown again even after a failed load, keeping its previous adapter if no
            // new one was built.
            SubjectListView.setVisibility(View.VISIBLE);

            // subjectsList is null after a non-200 code, a null body, an unparsable body or an
            // exception before parsing, so the old adapter stays; an empty array gives an empty
            // adapter.
            if(subjectsList != null)
            {
                ListAdapterClass adapter = new ListAdapterClass(subjectsList, context);
                SubjectListView.setAdapter(adapter);
            }
        }
    }
}
