/*
 * Shows a list of recommended players fetched as a JSON array from a remote endpoint, with a
 * detail dialog per row and favourites kept in shared preferences. onCreate applies the saved
 * colour theme, reads the PRO and LITE flags, loads an interstitial ad only for users with neither
 * flag, and then starts GetHttpResponse. That task downloads and parses the rows on a background
 * thread. It fills the adapter's item list and three parallel lists that the click handler indexes
 * by row position. Adding or removing a favourite writes the preference string and runs the task
 * again, so the star markers are redrawn from the stored value.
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
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between the UI thread and GetHttpResponse. The task fills the lists and
 * counters, and onPostExecute and the click handler read them afterwards.
 */
public class TeamWeekActivity extends AppCompatActivity {
    BufferedReader bufferReader;
    ListView SubjectListView;
    ProgressBar progressBarSubject;
    String TempHolder;
    URL url;
    /**
     * Row details, display names and ids are kept in three lists in the same order as the adapter
     * rows, so one click position selects the matching entry in each.
     */
    ArrayList<String> ListViewClickItemArray = new ArrayList<>();
    ArrayList<String> ListViewClickItemArrayName = new ArrayList<>();
    ArrayList<String> ListViewIdentificators = new ArrayList<>();
    /**
     * Favourite ids as one underscore-terminated string. It is read again before each use, so a
     * value saved by a click is seen on the next fetch.
     */
    String arrayFav;
    /**
     * Holds the update date of the last row parsed by any fetch. Nothing here resets it to empty,
     * so after one successful parse onPostExecute shows the date toast instead of the row count.
     */
    String fechaEnForma = "";
    /**
     * Acts as a flag rather than visible text. "" means PRO is unlocked, and "PRO" means the
     * favourite buttons are replaced by the upgrade prompt.
     */
    String proTexto = "PRO";

    Context context = this;
    /**
     * Incremented once per parsed row in the background and reset to 0 in onPostExecute, so each
     * fetch counts its own rows.
     */
    int contadorFilas = 0;
    TextView cargando;

    boolean versionPRO, versionLITE;
    /**
     * Language code taken once when the activity is constructed. Only "es" selects the Spanish
     * JSON fields, and every other language uses the EN fields.
     */
    String current = Locale.getDefault().getLanguage();
    String TextHolder = "";
    String TextHolder2 = "";

    /**
     * Hex colours for the header bar, chosen by the same theme names that select the styles in
     * onCreate.
     */
    String azul="#359fe1";
    String naranja="#F39C12";
    String verde="#2DD35D";
    String gris="#7F8C8D";
    String rojo="#E74C3C";
    String rosa="#FB91C9";
    /**
     * Formation of the last parsed row, shown in the header after a fetch.
     */
    String TOW_tactica = "";


    /**
     * Static, so it stays set for later instances in the same process once an interstitial has
     * been displayed.
     */
    public static boolean isAdLoadedOnce = false;

    private InterstitialAd interstitialAd;

    //Bandera
    public String countryCodeToEmoji(String countryCode) {
        // A null code gives an empty string, so callers can concatenate the result without a
        // check.
        if (countryCode == null) {
            return "";
        }
        // These three codes return fixed sequences instead of going through the letter mapping
        // below. Matching ignores case.
        if (countryCode.equalsIgnoreCase("*Escocia")) {
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
        } else if (countryCode.equalsIgnoreCase("*Gales")) {
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F";
        } else if (countryCode.equalsIgnoreCase("GB")) {
            return "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F";
        } else {
            // 127397 is the gap between 'A' (65) and REGIONAL INDICATOR SYMBOL LETTER A (U+1F1E6).
            // Each uppercase letter therefore becomes its regional indicator, and a two-letter
            // pair renders as a flag.
            int OFFSET = 127397;
            String upperStr = countryCode.toUpperCase();
            StringBuilder builder = new StringBuilder();
            // Example: "es" becomes "ES". 'E' (69) plus 127397 gives U+1F1EA and 'S' (83) gives
            // U+1F1F8, and together these render as the Spanish flag. Any other character is
            // shifted by the same amount.
            for (int i = 0; i < upperStr.length(); i++) {
                builder.appendCodePoint(upperStr.charAt(i) + OFFSET);
            }
            return builder.toString();
        }
    }

    /**
     * Upgrade prompt opened from the favourite button when PRO is not unlocked. Its positive
     * button leaves this screen, and the negative button only closes the dialog.
     */
    public void mensajePro() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.tituloPRO));
        builder.setMessage("\n" + context.getResources().getString(R.string.mensajePasarAPro)).setCancelable(true).setPositiveButton(context.getResources().getString(R.string.siPro), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The About screen is opened and this activity is finished, so going back from
                // About does not return to this list.
                Intent goMain = new Intent(TeamWeekActivity.this, About.class);
                startActivity(goMain);
                finish();
            }
        })
                .setNegativeButton(context.getResources().getString(R.string.noPro), new DialogInterface.OnClickListener() {
                    // An empty handler is enough, because the dialog closes itself when the button
                    // is tapped.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Color por defecto
        SharedPreferences sharedPreferences;
        // The theme name picks both the activity style and the header colour. An empty or unknown
        // name falls through to the default style and blue.
        sharedPreferences = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        String theme = sharedPreferences.getString("color", "");

        SharedPreferences sharedPreferences3;
        sharedPreferences3 = getSharedPreferences("OSMTransferinAppPrefs", Context.MODE_PRIVATE);
        // Both flags default to false when the in-app preferences were never written, and that
        // case takes the ad-loading path below.
        versionPRO = sharedPreferences3.getBoolean("PRO",false);
        versionLITE = sharedPreferences3.getBoolean("LITE",false);

        // setTheme runs before super.onCreate and setContentView, so the views inflated from the
        // layout pick up the chosen style.
        if (theme.equals("naranja")) {
            setTheme(R.style.AppTheme_Naranja);
        } else if (theme.equals("rosa")) {
            setTheme(R.style.AppTheme_Rosa);
        } else if (theme.equals("verde")) {
            setTheme(R.style.AppTheme_Verde);
        } else if (theme.equals("gris")) {
            setTheme(R.style.AppTheme_Gris);
        } else if (theme.equals("rojo")) {
            setTheme(R.style.AppTheme_Rojo);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamweek);

        RelativeLayout header = findViewById(R.id.header);
        TextView cabeceraDer = findViewById(R.id.cabeceraDer);
        TextView cabeceraIzq = findViewById(R.id.cabeceraIzq);
        cabeceraIzq.setText(context.getResources().getString(R.string.tituloRecomendados));
        // The right header text is cleared here. onPostExecute later adds the formation line to
        // the left header.
        cabeceraDer.setText("");

        if (theme.equals("naranja")) {
            header.setBackgroundColor(Color.parseColor(naranja));
        } else if (theme.equals("rosa")) {
            header.setBackgroundColor(Color.parseColor(rosa));
        } else if (theme.equals("verde")) {
            header.setBackgroundColor(Color.parseColor(verde));
        } else if (theme.equals("gris")) {
            header.setBackgroundColor(Color.parseColor(gris));
        } else if (theme.equals("rojo")) {
            header.setBackgroundColor(Color.parseColor(rojo));
        } else {
            header.setBackgroundColor(Color.parseColor(azul));
        }

        // PRO clears proTexto and skips ads. LITE keeps the upgrade prompt but also skips ads.
        // Only users with neither flag reach the ad setup.
        if(versionPRO==true) {
            proTexto = "";
        } else if(versionLITE==true){
            proTexto = "PRO";
        } else {
            proTexto = "PRO";
            // The ad SDK is initialised before the interstitial is created, and the ad is
            // requested once for each time the activity is created.
            AudienceNetworkAds.initialize(this);
            interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

            // Load a new interstitial ad
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(new InterstitialAdListener() {
                        // isAdLoadedOnce is set only when the ad is actually displayed, not when
                        // it finishes loading.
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

                        // The ad is shown as soon as it loads, with no separate trigger.
                        @Override
                        public void onAdLoaded(Ad ad) {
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
                    })
                    .build();
            interstitialAd.loadAd(loadAdConfig);
        }

        SharedPreferences sharedPreferences2 = this.getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
        // This first read is refreshed again in the click handler and during each parse, so later
        // changes are picked up.
        arrayFav = sharedPreferences2.getString("favoritos", "");

        SubjectListView = findViewById(R.id.listview1);

        progressBarSubject = findViewById(R.id.progressBar);
        cargando = findViewById(R.id.cargando);
        // The first fetch starts after the views are bound, because the task's callbacks use
        // SubjectListView, progressBarSubject and cargando.
        new GetHttpResponse(TeamWeekActivity.this).execute();

        SubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Builds a dialog for the tapped row. It reads the parallel lists at the same
            // position, so it depends on the last fetch having filled them in adapter order.
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                AlertDialog.Builder dlgAlert;

                // The dialog style follows the same theme names as the activity style, so the
                // dialog matches the screen colour.
                if (theme.equals("naranja")) {
                    dlgAlert = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Naranja);
                } else if (theme.equals("rosa")) {
                    dlgAlert = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Rosa);
                } else if (theme.equals("verde")) {
                    dlgAlert = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Verde);
                } else if (theme.equals("gris")) {
                    dlgAlert = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Gris);
                } else if (theme.equals("rojo")) {
                    dlgAlert = new AlertDialog.Builder(context, R.style.AlertDialogCustom_Rojo);
                } else {
                    dlgAlert = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                }

                dlgAlert.setTitle(ListViewClickItemArrayName.get(position));
                final String identificador = ListViewIdentificators.get(position);

                dlgAlert.setMessage(ListViewClickItemArray.get(position));
                // Not cancelable, so the dialog can only be closed through one of its buttons.
                dlgAlert.setCancelable(false);

                // Without PRO, the favourite button only opens the upgrade prompt and nothing is
                // written.
                if (proTexto.equals("PRO")) {
                    dlgAlert.setNegativeButton(context.getResources().getString(R.string.PROfav),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    mensajePro();
                                }
                            });
                } else {
                    SharedPreferences sharedPreferences4 = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                    // The favourites are read again when the dialog is built, so a change saved
                    // from an earlier dialog is already included.
                    arrayFav = sharedPreferences4.getString("favoritos", "");
                    // Favourites are stored as one string of ids, each followed by "_", e.g.
                    // "12_34_". addArrayFav is that string with this id appended. It is captured
                    // when the dialog is built, so the buttons act on the value read just above,
                    // not on a later one.
                    final String addArrayFav = arrayFav + identificador + "_";

                    // Splitting on "_" compares whole ids. With "134_", the id 34 is not found
                    // because the entries are "134" only. An empty string splits to [""], which
                    // matches no real id.
                    if (Arrays.asList(arrayFav.split("_")).contains(identificador)) {
                        dlgAlert.setNegativeButton(context.getResources().getString(R.string.removeFav),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Drop only the entries equal to this id, not ids that merely end with it
                                        StringBuilder nuevoFav = new StringBuilder();
                                        // Example: favourites "12_34_" and id 34 give addArrayFav
                                        // "12_34_34_", which rebuilds to "12_". Every copy of the
                                        // id is dropped, so a duplicated entry goes away in one
                                        // tap.
                                        for (String fav : addArrayFav.split("_")) {
                                            if (!fav.isEmpty() && !fav.equals(identificador)) {
                                                nuevoFav.append(fav).append("_");
                                            }
                                        }

                                        // apply() writes asynchronously, but the in-memory
                                        // preference value is updated at once, so the fetch
                                        // started below already reads the new string.
                                        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences("OSMTransferPrefs", MODE_PRIVATE).edit();
                                        sharedPreferencesEditor.putString("favoritos", nuevoFav.toString());
                                        sharedPreferencesEditor.apply();
                                        progressBarSubject.setVisibility(View.VISIBLE);
                                        cargando.setVisibility(View.VISIBLE);
                                        // The list is fetched and parsed again so the star markers
                                        // match the saved favourites. The progress views are shown
                                        // first because onPostExecute hides them.
                                        new GetHttpResponse(TeamWeekActivity.this).execute();
                                    }
                                });

                    } else {
                        dlgAlert.setNegativeButton(context.getResources().getString(R.string.addFav),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences("OSMTransferPrefs", MODE_PRIVATE).edit();
                                        // Adding stores the string with this id appended. Because
                                        // the button is only offered when the id is absent, it
                                        // adds no duplicate.
                                        sharedPreferencesEditor.putString("favoritos", addArrayFav);
                                        sharedPreferencesEditor.apply();
                                        progressBarSubject.setVisibility(View.VISIBLE);
                                        cargando.setVisibility(View.VISIBLE);
                                        new GetHttpResponse(TeamWeekActivity.this).execute();
                                    }
                                });
                    }
                }
                // The accept button only closes the dialog.
                dlgAlert.setPositiveButton(context.getResources().getString(R.string.aceptar),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                dlgAlert.create().show();
            }
        });
    }

    /**
     * Each execute() runs one fetch and parse. onPreExecute hides the list, doInBackground
     * rebuilds the shared lists off the UI thread, and onPostExecute shows the toast, resets the
     * counter and attaches a new adapter.
     */
    private class GetHttpResponse extends AsyncTask<Void, Void, Void> {

        /**
         * This field holds the activity passed in and hides the outer context field. It is used
         * for resources and toasts.
         */
        public Context context;
        String ResultHolder;
        /**
         * Stays null when the request fails or the body is null. In that case onPostExecute keeps
         * the adapter already set.
         */
        List<subjects> subjectsList;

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

        @Override
        protected Void doInBackground(Void... arg0) {

            final Bundle extras = getIntent().getExtras();
            // The base address is extended with the "bdconnect" extra of the launching intent.
            // When the intent has no extras, the base is used alone.
            String consulta = "https://www.osmtransfer.com/app/scout/json_v13.php" + (extras != null ? extras.getString("bdconnect") : "");
            HttpServicesClass httpServicesClass = new HttpServicesClass(consulta);
            try {
                httpServicesClass.ExecutePostRequest();

                // Only a 200 response is parsed. Any other code shows the error text from
                // HttpServicesClass and leaves the lists from the previous fetch in place.
                if (httpServicesClass.getResponseCode() == 200) {
                    ResultHolder = httpServicesClass.getResponse();

                    if (ResultHolder != null) {

                        JSONArray jsonArray = null;

                        try {

                            // If the body is not a JSON array, this throws before the lists are
                            // cleared, so the rows from the last fetch remain.
                            jsonArray = new JSONArray(ResultHolder);
                            // A new list is built per fetch, and the click lists start again,
                            // so neither mixes rows from two responses.
                            subjectsList = new ArrayList<>();
                            ListViewClickItemArrayName.clear();
                            ListViewIdentificators.clear();
                            ListViewClickItemArray.clear();

                            // A JSONException partway through keeps the rows added so far and
                            // skips the rest.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                subjects subject = new subjects();
                                JSONObject json;
                                json = jsonArray.getJSONObject(i);

                                //Estrella de favoritos

                                SharedPreferences sharedPreferences;
                                sharedPreferences = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                                // The favourites are re-read for every row, and the star is added
                                // only when the row's id appears as a whole entry in that string.
                                arrayFav = sharedPreferences.getString("favoritos", "");
                                String estrella = "";

                                if (Arrays.asList(arrayFav.split("_")).contains(json.getString("id"))) {
                                    estrella = "⭐ ";
                                }
                                String nacionalidad, posicion, especifica, liga;

                                    // The Spanish and English branches differ only in the field
                                    // names they read and in the league labels they produce.
                                    if (current.equals("es")) {
                                        posicion = json.getString("posicion");
                                        especifica = json.getString("specificPosition").replace("Pos-", "");
                                        nacionalidad = json.getString("nacionalidad");
                                        // Each known league key maps to a localized name followed
                                        // by a flag. A key not listed here is shown exactly as
                                        // received.
                                        if (json.getString("liga").equals("Albania")) {
                                            liga = "Albania 🇦🇱";
                                        } else if (json.getString("liga").equals("Alemania")) {
                                            liga = "Alemania 🇩🇪";
                                        } else if (json.getString("liga").equals("Arabia Saudi")) {
                                            liga = "Arabia Saudí 🇸🇦";
                                        } else if (json.getString("liga").equals("Argelia")) {
                                            liga = "Argelia 🇩🇿";
                                        } else if (json.getString("liga").equals("Argentina")) {
                                            liga = "Argentina 🇦🇷";
                                        } else if (json.getString("liga").equals("Belgica")) {
                                            liga = "Bélgica 🇧🇪";
                                        } else if (json.getString("liga").equals("Brasil")) {
                                            liga = "Brasil 🇧🇷";
                                        } else if (json.getString("liga").equals("Chile")) {
                                            liga = "Chile 🇨🇱";
                                        } else if (json.getString("liga").equals("China")) {
                                            liga = "China 🇨🇳";
                                        } else if (json.getString("liga").equals("Colombia")) {
                                            liga = "Colombia 🇨🇴";
                                        } else if (json.getString("liga").equals("Croacia")) {
                                            liga = "Croacia 🇭🇷";
                                        } else if (json.getString("liga").equals("Dinamarca")) {
                                            liga = "Dinamarca 🇩🇰";
                                        } else if (json.getString("liga").equals("Ecuador")) {
                                            liga = "Ecuador 🇪🇨";
                                        } else if (json.getString("liga").equals("Egipto")) {
                                            liga = "Egipto 🇪🇬";
                                        } else if (json.getString("liga").equals("Escocia")) {
                                            liga = "Escocia \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
                                        } else if (json.getString("liga").equals("España")) {
                                            liga = "España 🇪🇸";
                                        } else if (json.getString("liga").equals("EEUU")) {
                                            liga = "Estados Unidos \uD83C\uDDFA\uD83C\uDDF8";
                                        } else if (json.getString("liga").equals("Francia")) {
                                            liga = "Francia 🇫🇷";
                                        } else if (json.getString("liga").equals("Grecia")) {
                                            liga = "Grecia 🇬🇷";
                                        } else if (json.getString("liga").equals("Holanda")) {
                                            liga = "Holanda 🇳🇱";
                                        } else if (json.getString("liga").equals("Hungria")) {
                                            liga = "Hungria 🇭🇺";
                                        } else if (json.getString("liga").equals("Inglaterra")) {
                                            liga = "Inglaterra \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                        } else if (json.getString("liga").equals("Italia")) {
                                            liga = "Italia 🇮🇹";
                                        } else if (json.getString("liga").equals("Irlanda")) {
                                            liga = "Irlanda 🇮🇪";
                                        } else if (json.getString("liga").equals("Japon")) {
                                            liga = "Japón \uD83C\uDDEF\uD83C\uDDF5";
                                        } else if (json.getString("liga").equals("Mexico")) {
                                            liga = "México 🇲🇽";
                                        } else if (json.getString("liga").equals("Noruega")) {
                                            liga = "Noruega 🇳🇴";
                                        } else if (json.getString("liga").equals("Peru")) {
                                            liga = "Perú 🇵🇪";
                                        } else if (json.getString("liga").equals("Polonia")) {
                                            liga = "Polonia 🇵🇱";
                                        } else if (json.getString("liga").equals("Portugal")) {
                                            liga = "Portugal 🇵🇹";
                                        } else if (json.getString("liga").equals("Chequia")) {
                                            liga = "Rep.Checa 🇨🇿";
                                        } else if (json.getString("liga").equals("Rumania")) {
                                            liga = "Rumanía 🇷🇴";
                                        } else if (json.getString("liga").equals("Rusia")) {
                                            liga = "Rusia 🇷🇺";
                                        } else if (json.getString("liga").equals("Suecia")) {
                                            liga = "Suecia 🇸🇪";
                                        } else if (json.getString("liga").equals("Suiza")) {
                                            liga = "Suiza 🇨🇭";
                                        } else if (json.getString("liga").equals("Turquia")) {
                                            liga = "Turquía 🇹🇷";
                                        } else if (json.getString("liga").equals("Ucrania")) {
                                            liga = "Ucrania 🇺🇦";
                                        } else if (json.getString("liga").equals("Uruguay")) {
                                            liga = "Uruguay 🇺🇾";
                                        } else {
                                            liga = json.getString("liga");
                                        }
                                    } else {
                                        // The league keys are the same Spanish keys as above. Only
                                        // the labels change to English.
                                        posicion = json.getString("posicionEN");
                                        especifica = json.getString("specificPositionEN").replace("Pos-", "");
                                        nacionalidad = json.getString("nacionalidadEN");
                                        if (json.getString("liga").equals("Albania")) {
                                            liga = "Albania 🇦🇱";
                                        } else if (json.getString("liga").equals("Alemania")) {
                                            liga = "Germany 🇩🇪";
                                        } else if (json.getString("liga").equals("Arabia Saudi")) {
                                            liga = "Saudi Arabia 🇸🇦";
                                        } else if (json.getString("liga").equals("Argelia")) {
                                            liga = "Algeria 🇩🇿";
                                        } else if (json.getString("liga").equals("Argentina")) {
                                            liga = "Argentina 🇦🇷";
                                        } else if (json.getString("liga").equals("Belgica")) {
                                            liga = "Belgium 🇧🇪";
                                        } else if (json.getString("liga").equals("Brasil")) {
                                            liga = "Brazil 🇧🇷";
                                        } else if (json.getString("liga").equals("Chile")) {
                                            liga = "Chile 🇨🇱";
                                        } else if (json.getString("liga").equals("China")) {
                                            liga = "China 🇨🇳";
                                        } else if (json.getString("liga").equals("Colombia")) {
                                            liga = "Colombia 🇨🇴";
                                        } else if (json.getString("liga").equals("Croacia")) {
                                            liga = "Croatia 🇭🇷";
                                        } else if (json.getString("liga").equals("Dinamarca")) {
                                            liga = "Denmark 🇩🇰";
                                        } else if (json.getString("liga").equals("Ecuador")) {
                                            liga = "Ecuador 🇪🇨";
                                        } else if (json.getString("liga").equals("Egipto")) {
                                            liga = "Egypt 🇪🇬";
                                        } else if (json.getString("liga").equals("Escocia")) {
                                            liga = "Scotland \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
                                        } else if (json.getString("liga").equals("España")) {
                                            liga = "Spain 🇪🇸";
                                        } else if (json.getString("liga").equals("EEUU")) {
                                            liga = "United States 🇺🇸";
                                        } else if (json.getString("liga").equals("Francia")) {
                                            liga = "France 🇫🇷";
                                        } else if (json.getString("liga").equals("Grecia")) {
                                            liga = "Greece 🇬🇷";
                                        } else if (json.getString("liga").equals("Holanda")) {
                                            liga = "Netherlands 🇳🇱";
                                        } else if (json.getString("liga").equals("Hungria")) {
                                            liga = "Hungary 🇭🇺";
                                        } else if (json.getString("liga").equals("Inglaterra")) {
                                            liga = "England \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                        } else if (json.getString("liga").equals("Italia")) {
                                            liga = "Italy 🇮🇹";
                                        } else if (json.getString("liga").equals("Irlanda")) {
                                            liga = "Ireland 🇮🇪";
                                        } else if (json.getString("liga").equals("Japon")) {
                                            liga = "Japan 🇯🇵";
                                        } else if (json.getString("liga").equals("Mexico")) {
                                            liga = "Mexico 🇲🇽";
                                        } else if (json.getString("liga").equals("Noruega")) {
                                            liga = "Norway 🇳🇴";
                                        } else if (json.getString("liga").equals("Peru")) {
                                            liga = "Peru 🇵🇪";
                                        } else if (json.getString("liga").equals("Polonia")) {
                                            liga = "Poland 🇵🇱";
                                        } else if (json.getString("liga").equals("Portugal")) {
                                            liga = "Portugal 🇵🇹";
                                        } else if (json.getString("liga").equals("Chequia")) {
                                            liga = "Czech-Rep. 🇨🇿";
                                        } else if (json.getString("liga").equals("Rumania")) {
                                            liga = "Romania 🇷🇴";
                                        } else if (json.getString("liga").equals("Rusia")) {
                                            liga = "Russia 🇷🇺";
                                        } else if (json.getString("liga").equals("Suecia")) {
                                            liga = "Sweden 🇸🇪";
                                        } else if (json.getString("liga").equals("Suiza")) {
                                            liga = "Switzerland 🇨🇭";
                                        } else if (json.getString("liga").equals("Turquia")) {
                                            liga = "Turkey 🇹🇷";
                                        } else if (json.getString("liga").equals("Ucrania")) {
                                            liga = "Ukraine 🇺🇦";
                                        } else if (json.getString("liga").equals("Uruguay")) {
                                            liga = "Uruguay 🇺🇾";
                                        } else {
                                            liga = json.getString("liga");
                                        }
                                    }

                                    // The first three characters of the localized position form
                                    // the short tag. A position starting with "For" becomes "Fwd"
                                    // and then "FWD" after toUpperCase below. A value shorter than
                                    // three characters throws here, and the outer catch then ends
                                    // the parse for that row and all later ones.
                                    String posicionCorta = posicion.substring(0, 3);
                                    if (posicionCorta.equals("Goa")) {
                                        posicionCorta = "Gkp";
                                    } else if (posicionCorta.equals("For")) {
                                        posicionCorta = "Fwd";
                                    }

                                    // The date is stored as day/month/year from three separate
                                    // fields. Each row overwrites it, so the last row's date is
                                    // the one shown.
                                    fechaEnForma = json.getString("EFdia") + "/" + json.getString("EFmes") + "/" + json.getString("EFanyo");
                                    TOW_tactica = json.getString("tactica");

                                    // The row title is tag, three spaces, flag, name, age in
                                    // parentheses, and the star. For example: "FWD:   <flag>
                                    // nombre (23) ⭐ ".
                                    subject.SubjectName = posicionCorta.toUpperCase() + ":   " + countryCodeToEmoji(json.getString("bandera")) + " " + json.getString("nombre") + " (" + json.getString("edad") + ") " + estrella;
                                    // The second line of the row is the specific position with its
                                    // "Pos-" prefix removed, then the quality value.
                                    subject.SubjectCalidad = especifica + " | " + json.getString("calidad");
                                    contadorFilas++;
                                    subjectsList.add(subject);
                                    TempHolder = jsonArray.optString(i);
                                    // Name, id and detail text are added in the same iteration as
                                    // the adapter row, which keeps a click position aligned across
                                    // all four lists.
                                    ListViewClickItemArrayName.add(json.getString("nombre") + " ");
                                    ListViewIdentificators.add(json.getString("id"));
                                    // The detail text joins localized labels from resources with
                                    // the row's values, using blank lines to separate the
                                    // personal, club and rating blocks.
                                    ListViewClickItemArray.add(context.getResources().getString(R.string.posicion) + posicion +
                                            "\n" + context.getResources().getString(R.string.specificPos) + especifica + "\n" + context.getResources().getString(R.string.calidad) + json.getString("calidad") + " \n" +
                                            context.getResources().getString(R.string.edad) + json.getString("edad") + " " + context.getResources().getString(R.string.años) + "\n" + context.getResources().getString(R.string.nacionalidad) + nacionalidad + " " + countryCodeToEmoji(json.getString("bandera")) + "\n" + context.getResources().getString(R.string.liga) + liga + "\n\n" +
                                            context.getResources().getString(R.string.equipo) + json.getString("equipo") + "\n" + context.getResources().getString(R.string.valor) + json.getString("valor") + " M\n\n" +
                                            context.getResources().getString(R.string.ataque) + json.getString("calidad_del") + "\n" + context.getResources().getString(R.string.defensa) + json.getString("calidad_def") + "\n" + context.getResources().getString(R.string.general) + json.getString("calidad_gen")
                                    );

                            }
                        } catch (JSONException e) {
                            // A parse error is only logged. onPostExecute still runs and shows
                            // whatever rows were collected.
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
                // Network and other runtime errors are also only logged, and the task finishes
                // normally.
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The count is grouped using the default locale. Example: 1234 gives "1,234" in a
            // locale that uses commas, and the replace turns it into "1.234". In locales with
            // another separator the replace changes nothing.
            String formatNumber = String.format("%,d", contadorFilas);
            formatNumber = formatNumber.replace(',', '.');

            TextView cabeceraIzq = findViewById(R.id.cabeceraIzq);
            // The header gains a second line with the formation of the last parsed row. It stays
            // empty until a row has been parsed.
            cabeceraIzq.setText(context.getResources().getString(R.string.tituloRecomendados)+"\n"+context.getResources().getString(R.string.formacion)+TOW_tactica);


            // The row-count toast appears only while no fetch has yet set a date. Once one has,
            // every later fetch shows the date instead.
            if (fechaEnForma.equals("")){
                if (contadorFilas == 1) {
                    Toast.makeText(context, context.getResources().getString(R.string.totalFilas) + " " + formatNumber + " " + context.getResources().getString(R.string.totalFilasSingular), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.totalFilas) + " " + formatNumber + " " + context.getResources().getString(R.string.totalFilasPlural), Toast.LENGTH_LONG).show();
                }

            } else{
                Toast.makeText(context, context.getResources().getString(R.string.actualizadosEl)+" "+fechaEnForma, Toast.LENGTH_LONG).show();
            }
            // The counter is reset here rather than at the start of the task, so a fetch that
            // parses nothing reports 0 only if the previous task already finished.
            contadorFilas=0;
            progressBarSubject.setVisibility(View.GONE);
            cargando.setVisibility(View.GONE);
            SubjectListView.setVisibility(View.VISIBLE);
            // A fetch that never parsed any JSON leaves subjectsList null. The list is made
            // visible again but keeps its previous adapter.
            if (subjectsList!=null) {
                ListAdapterClass adapter = new ListAdapterClass(subjectsList, context);
                SubjectListView.setAdapter(adapter);
            }
        }
    }

}
