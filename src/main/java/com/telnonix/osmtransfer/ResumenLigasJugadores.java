/*
 * Shows a list of players for one league and team, fetched as JSON from a server, and lets the
 * user mark players as favourites. onCreate applies the saved colour theme, reads the "favoritos"
 * preference and starts a GetHttpResponse task. That task reads "league;team" from the launching
 * intent, requests the data, and fills a row list for the adapter. It also fills three parallel
 * lists indexed by row position, which the item-click dialog reads. Toggling a favourite in the
 * dialog rewrites the underscore-separated preference string and starts a fresh task, so the star
 * markers are rebuilt from the new value.
 */
package com.telnonix.osmtransfer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumenLigasJugadores extends AppCompatActivity {

    ProgressBar progressBarSubject;
    ListView SubjectListView;
    String TempHolder;
    /**
     * Text shown as the dialog message for each row. Index i matches row i of the adapter because
     * doInBackground clears and fills this list in step with subjectsList and the two lists below.
     */
    ArrayList<String> ListViewClickItemArray = new ArrayList<String>();
    /**
     * Dialog titles, filled in the same order as ListViewClickItemArray, so the click handler can
     * use the tapped position as an index into both.
     */
    ArrayList<String> ListViewClickItemArrayName = new ArrayList<String>();
    /**
     * Player id for each row, in row order, used by the click handler to test and change favourite
     * membership.
     */
    ArrayList<String> ListViewIdentificators = new ArrayList<String>();
    TextView izquierda;
    /**
     * Favourite ids as one string, each id followed by "_", for example "12_34_". It is read again
     * from preferences before every use, because a dialog button may have changed the stored
     * value.
     */
    String arrayFav;
    String fechaEnForma = "";
    /**
     * Set when the activity object is constructed, so it is the activity itself; dialogs and
     * resource lookups use it.
     */
    Context context = this;
    /**
     * Device language code taken once when the activity is constructed. Only "es" selects the
     * Spanish league names and the Spanish JSON fields; every other value falls through to the
     * English ones.
     */
    String current = Locale.getDefault().getLanguage();

  /**
   * Header background colours as hex strings for Color.parseColor, one for each theme key that
   * onCreate compares against "color".
   */
  String azul = "#359fe1";
    String naranja = "#F39C12";
    String verde = "#2DD35D";
    String gris = "#7F8C8D";
  String rojo = "#E74C3C";
  String rosa = "#FB91C9";

    String TOW_tactica ="";

    /**
     * Builds a flag string from a code by mapping each letter to a regional indicator code point.
     * A null code gives "". Three codes ("*Escocia", "*Gales", "GB", matched without regard to
     * case) return fixed escaped sequences instead and skip the generic path. Any other input is
     * uppercased, so "es" and "ES" give the same result. Each character is offset from 'A' into
     * the block that starts at 0x1F1E6. Only letters A to Z land inside that block, and the output
     * has one code point per input character.
     */
    public String countryCodeToEmoji(String countryCode) {
        // Simple caso para las tres nacionalidades que no son estándar
        if (countryCode == null) return "";

        // The special cases are checked before uppercasing and before the generic loop, so these
        // three values never go through the letter-by-letter mapping.
        if (countryCode.equalsIgnoreCase("*Escocia")) {
            return "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc73\udb40\udc63\udb40\udc74\udb40\udc7f\udb40\udc67\udb40\udc62\udb40\udc73\udb40\udc63\udb40\udc74\udb40\udc7f";
        }
        if (countryCode.equalsIgnoreCase("*Gales")) {
            return "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc77\udb40\udc6c\udb40\udc73\udb40\udc7f\udb40\udc67\udb40\udc62\udb40\udc77\udb40\udc6c\udb40\udc73\udb40\udc7f";
        }
        if (countryCode.equalsIgnoreCase("GB")) {
            return "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc65\udb40\udc6e\udb40\udc67\udb40\udc7f\udb40\udc67\udb40\udc62\udb40\udc77\udb40\udc6c\udb40\udc73\udb40\udc7f";
        }

        // Para el resto de países, la versión estándar base
        String upperCode = countryCode.toUpperCase();
        // appendCodePoint is used because these code points are above 0xFFFF and each one needs a
        // surrogate pair. Appending a char would truncate it.
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < upperCode.length(); i++) {
            // Worked example: for "ES", 'E' - 'A' = 4 gives 0x1F1EA and 'S' - 'A' = 18 gives
            // 0x1F1F8. The two indicators side by side render as one flag.
            int charCode = upperCode.charAt(i) - 'A' + 0x1F1E6;
            flag.appendCodePoint(charCode);
        }
        return flag.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The preferences are read before super.onCreate, because the theme has to be chosen
        // before anything is inflated.
        SharedPreferences sharedpreferences = this.getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);

        // An empty or unknown value selects the default theme, the blue header and the default
        // dialog style in the chains below.
        String color = sharedpreferences.getString("color", "");

        // setTheme only affects views inflated afterwards, so it must run before super.onCreate
        // and setContentView.
        if(color.equals("naranja")){
            setTheme(R.style.AppTheme_Naranja);
        } else if(color.equals("rosa")){
            setTheme(R.style.AppTheme_Rosa);
        }else if(color.equals("verde")){
            setTheme(R.style.AppTheme_Verde);
        }else if(color.equals("gris")){
            setTheme(R.style.AppTheme_Gris);
        }else if(color.equals("rojo")){
            setTheme(R.style.AppTheme_Rojo);
        }
        else {

            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.resumenligas);

        // The header is painted by hand with the hex colour that matches the chosen theme key,
        // using the same chain of keys as the setTheme calls above.
        RelativeLayout layoutPrin = findViewById(R.id.resumenligas_header);
        izquierda = findViewById(R.id.cabeceraIzq);

        if(color.equals("naranja")){

            layoutPrin.setBackgroundColor(Color.parseColor(naranja));

        } else if(color.equals("rosa")){

            layoutPrin.setBackgroundColor(Color.parseColor(rosa));

        }else if(color.equals("verde")){

            layoutPrin.setBackgroundColor(Color.parseColor(verde));

        }else if(color.equals("gris")){

            layoutPrin.setBackgroundColor(Color.parseColor(gris));

        } else if(color.equals("rojo")){

            layoutPrin.setBackgroundColor(Color.parseColor(rojo));

        } else  {

            layoutPrin.setBackgroundColor(Color.parseColor(azul));

        }



        // Loads the favourite ids once at start. The click handler and doInBackground both read
        // them again, so this value is only a starting point.
        arrayFav = sharedpreferences.getString("favoritos", "");



        SubjectListView = findViewById(R.id.listview1);
        progressBarSubject = findViewById(R.id.progressBar);

        // First load. Later loads come only from the favourite buttons in the dialog. Each one
        // creates a new task, because an AsyncTask instance can be executed only once.
        GetHttpResponse getHttpResponse = new GetHttpResponse(ResumenLigasJugadores.this);
        getHttpResponse.execute();


        // The tapped position indexes the three parallel lists. This only lines up because the
        // adapter and those lists were built by the same task run.
        SubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, final View v, final int position, long id) {

                final AlertDialog.Builder alertDialogBuilderUserInput;
                // The dialog style follows the same colour key as the activity theme, with the
                // default style when the key is empty or unknown.
                if(color.equals("naranja")){

                    alertDialogBuilderUserInput = new AlertDialog.Builder(ResumenLigasJugadores.this.context, R.style.AlertDialogCustom_Naranja);

                } else if(color.equals("rosa")){

                    alertDialogBuilderUserInput = new AlertDialog.Builder(ResumenLigasJugadores.this.context, R.style.AlertDialogCustom_Rosa);

                }else if(color.equals("verde")){

                    alertDialogBuilderUserInput = new AlertDialog.Builder(ResumenLigasJugadores.this.context, R.style.AlertDialogCustom_Verde);

                }else if(color.equals("gris")){

                    alertDialogBuilderUserInput = new AlertDialog.Builder(ResumenLigasJugadores.this.context, R.style.AlertDialogCustom_Gris);

                } else if(color.equals("rojo")){

                    alertDialogBuilderUserInput = new AlertDialog.Builder(ResumenLigasJugadores.this.context, R.style.AlertDialogCustom_Rojo);

                }


                else  {

                    alertDialogBuilderUserInput = new AlertDialog.Builder(ResumenLigasJugadores.this.context, R.style.AlertDialogCustom);


                }


                alertDialogBuilderUserInput.setTitle(ListViewClickItemArrayName.get(position));

                // Captured as final so the button listeners below can use it after this method
                // returns.
                final String identificador=ListViewIdentificators.get(position);

                alertDialogBuilderUserInput.setMessage(ListViewClickItemArray.get(position));
                alertDialogBuilderUserInput.setCancelable(false);

                SharedPreferences sharedpreferences = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                // Read again here, because an earlier dialog in this session may have changed the
                // stored string since onCreate.
                arrayFav = sharedpreferences.getString("favoritos", "");

                // Built before the branch so both buttons can use it. For example, "12_34_" plus
                // id "56" gives "12_34_56_". The add button stores it as it is, and the remove
                // button strips the id from it.
                final String addArrayFav=arrayFav+identificador+"_";

                // Membership is an exact match on "_"-separated tokens, so id "3" is not found in
                // "34_". For "12_34_", split gives ["12", "34"], because split drops the trailing
                // empty token.
                Boolean fav = Arrays.asList(arrayFav.split("_")).contains(identificador);

                // The negative button becomes either remove or add, depending on whether the id is
                // already in the list.
                if(fav) {
                    alertDialogBuilderUserInput.setNegativeButton(context.getResources().getString(R.string.removeFav),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {
                                    // Every whole "id_" is removed, not ids that end with it. That
                                    // includes the copy appended in addArrayFav, so the stored
                                    // string ends up with no entry for this id.
                                    String removeArrayFav=addArrayFav.replaceAll("(?<=^|_)"+Pattern.quote(identificador)+"_", "");
                                    // Worked example: stored "12_34_" and id "34" give addArrayFav
                                    // "12_34_34_". Removing every whole "34_" leaves "12_". With
                                    // "134_34_", the lookbehind stops the match inside "134_", so
                                    // the result is "134_".
                                    SharedPreferences.Editor editor = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE).edit();
                                    editor.putString("favoritos", removeArrayFav);
                                    // apply updates the in-memory preferences at once, so the task
                                    // started just below already reads the new favourites when it
                                    // rebuilds the rows.
                                    editor.apply();
                                    // Shown for the reload; onPostExecute hides it again.
                                    progressBarSubject.setVisibility(View.VISIBLE);

                                    GetHttpResponse getHttpResponse = new GetHttpResponse(ResumenLigasJugadores.this);
                                    getHttpResponse.execute();

                                }
                            });





                } else {
                    alertDialogBuilderUserInput.setNegativeButton(context.getResources().getString(R.string.addFav),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {

                                    SharedPreferences.Editor editor = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE).edit();
                                    // The id is appended with no duplicate check. This branch is
                                    // only offered when the membership test found the id absent.
                                    editor.putString("favoritos", addArrayFav);
                                    editor.apply();
                                    progressBarSubject.setVisibility(View.VISIBLE);

                                    GetHttpResponse getHttpResponse = new GetHttpResponse(ResumenLigasJugadores.this);
                                    getHttpResponse.execute();

                                }
                            });
                }

                // The positive button has no action of its own; the dialog closes when it is
                // pressed. setCancelable(false) above stops back presses and outside taps from
                // closing it, so one of the two buttons has to be used.
                alertDialogBuilderUserInput.setPositiveButton(context.getResources().getString(R.string.aceptar),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    });

                AlertDialog dialog = alertDialogBuilderUserInput.create();

                dialog.show();


            }});
    }


    /**
     * Loads and parses the player data off the UI thread. It writes the activity's parallel lists
     * and builds subjectsList, then onPostExecute binds subjectsList to the list view. Each run is
     * a new instance, so subjectsList starts as null.
     */
    private class GetHttpResponse extends AsyncTask<Void, Void, Void>
    {
        /**
         * The activity that started the task, used for string resources, preferences and the error
         * toast.
         */
        public Context context;
        String ResultHolder;
        /**
         * Stays null unless the response parses as a JSON array. onPostExecute uses that null to
         * leave the current adapter in place.
         */
        List<subjects> subjectsList;

        public GetHttpResponse(Context context)
        {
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


            // The "bdconnect" extra holds "league;team". For example, "A;B C" gives league "A" and
            // team "B C". Without extras both stay empty and the request is sent with empty
            // parameters.
            Bundle extras = getIntent().getExtras();

            String league ="";
            String team ="";

            //First checking for optional Intent parameters and storing the values in local variables
            if (extras != null) {

                String bdconnect = extras.getString("bdconnect");

                league=bdconnect.split(";")[0];
                team=bdconnect.split(";")[1];
            }



            // Views may only be touched on the UI thread.
            final String titulo = team;
            // The header text is set from this background method through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    izquierda.setText(titulo);
                }
            });

            // Spaces in the team are replaced by underscores before it is put in the query, so "B
            // C" is sent as "B_C". The league value is inserted unchanged.
            String url="https://www.osmtransfer.com/app/scout/json_v13.php?orden=2&resumenLiga="+league+"&resumenEquipo="+team.replace(" ", "_");

            HttpServicesClass httpServicesClass = new HttpServicesClass(url);

            try
            {
                httpServicesClass.ExecutePostRequest();

                // Only status 200 is parsed. Any other status shows the service's error message as
                // a toast and leaves the lists untouched.
                if(httpServicesClass.getResponseCode() == 200)
                {
                    ResultHolder = httpServicesClass.getResponse();

                    // With a null body nothing is cleared or built. subjectsList stays null, and
                    // the old rows and parallel lists remain as they were.
                    if(ResultHolder != null)
                    {
                        JSONArray jsonArray = null;

                        try {
                            // If the body is not a JSON array, this throws before the lists are
                            // cleared. The catch below only logs it, and the previous rows stay on
                            // screen.
                            jsonArray = new JSONArray(ResultHolder);

                            // These are declared outside the loop. Every path of the league chain
                            // assigns liga, so no value carries over from the previous row.
                            String posicion="";
                            String specificPosition="";
                            String nacionalidad="";
                            String liga="";
                            JSONObject jsonObject;

                            // subjectsList is created only after the body parses as a JSON array.
                            // onPostExecute relies on null meaning "nothing to show". The parallel
                            // lists start again with it.
                            subjectsList = new ArrayList<subjects>();
                            ListViewClickItemArrayName.clear();
                            ListViewIdentificators.clear();
                            ListViewClickItemArray.clear();

                            // Any missing key makes getString throw JSONException. That ends the
                            // loop, and the rows already added stay in the lists.
                            for(int i=0; i<jsonArray.length(); i++)
                            {

                                subjects subjects = new subjects();

                                jsonObject = jsonArray.getJSONObject(i);

                                //Saco los favoritos
                                SharedPreferences sharedpreferences = getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
                                // Read for each row so the star reflects the value a dialog button
                                // has just stored with apply.
                                arrayFav = sharedpreferences.getString("favoritos", "");

                                // Same exact-token test as in the click handler, so a row's star
                                // and its dialog button always agree for a given stored string.
                                boolean fav= Arrays.asList(arrayFav.split("_")).contains(jsonObject.getString("id"));

                                String simboloFav="";

                                if(fav){

                                    simboloFav="⭐ ";

                                }

                                // Maps the server's league key to a display name followed by a
                                // fixed escaped sequence. A key not listed is shown as it is. Both
                                // language branches check the same keys.
                                if(current.equals("es")){
                                    if(jsonObject.getString("liga").equals("Albania")){
                                        liga="Albania \uD83C\uDDE6\uD83C\uDDF1";
                                    } else if(jsonObject.getString("liga").equals("Alemania")){
                                        liga="Alemania \uD83C\uDDE9\uD83C\uDDEA";
                                    } else if(jsonObject.getString("liga").equals("Arabia Saudi")){
                                        liga="Arabia Saudí \uD83C\uDDF8\uD83C\uDDE6";
                                    } else if(jsonObject.getString("liga").equals("Argelia")){
                                        liga="Argelia \uD83C\uDDE9\uD83C\uDDFF";
                                    }

                                        else if(jsonObject.getString("liga").equals("Argentina")){
                                        liga="Argentina \uD83C\uDDE6\uD83C\uDDF7";
                                    } else if(jsonObject.getString("liga").equals("Belgica")){
                                        liga="Bélgica \uD83C\uDDE7\uD83C\uDDEA";
                                    } else if(jsonObject.getString("liga").equals("Brasil")){
                                    liga="Brasil \uD83C\uDDE7\uD83C\uDDF7";
                                }else if(jsonObject.getString("liga").equals("Chile")){
                                    liga="Chile \uD83C\uDDE8\uD83C\uDDF1";
                                }else if(jsonObject.getString("liga").equals("China")){
                                    liga="China \uD83C\uDDE8\uD83C\uDDF3";
                                }else if(jsonObject.getString("liga").equals("Colombia")){
                                    liga="Colombia \uD83C\uDDE8\uD83C\uDDF4";
                                }else if(jsonObject.getString("liga").equals("Croacia")){
                                    liga="Croacia \uD83C\uDDED\uD83C\uDDF7";
                                }else if(jsonObject.getString("liga").equals("Dinamarca")){
                                    liga="Dinamarca \uD83C\uDDE9\uD83C\uDDF0";
                                } else if(jsonObject.getString("liga").equals("Ecuador")){
                                    liga="Ecuador \uD83C\uDDEA\uD83C\uDDE8";
                                }else if(jsonObject.getString("liga").equals("Egipto")){
                                    liga="Egipto \uD83C\uDDEA\uD83C\uDDEC";
                                }else if(jsonObject.getString("liga").equals("Escocia")){
                                    liga="Escocia \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
                                } else if(jsonObject.getString("liga").equals("España")){
                                liga="España \uD83C\uDDEA\uD83C\uDDF8";
                            } else if(jsonObject.getString("liga").equals("EEUU")){
                                    liga="Estados Unidos \uD83C\uDDFA\uD83C\uDDF8";
                                } else if(jsonObject.getString("liga").equals("Francia")){
                                    liga="Francia \uD83C\uDDEB\uD83C\uDDF7";
                                }else if(jsonObject.getString("liga").equals("Grecia")){
                                liga="Grecia \uD83C\uDDEC\uD83C\uDDF7";
                            } else if(jsonObject.getString("liga").equals("Holanda")){
                                    liga="Holanda \uD83C\uDDF3\uD83C\uDDF1";
                                } else if(jsonObject.getString("liga").equals("Hungria")){
                                    liga="Hungria \uD83C\uDDED\uD83C\uDDFA";
                                } else if(jsonObject.getString("liga").equals("Inglaterra")){
                                    liga="Inglaterra \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                } else if(jsonObject.getString("liga").equals("Italia")){
                                    liga="Italia \uD83C\uDDEE\uD83C\uDDF9";
                                } else if(jsonObject.getString("liga").equals("Irlanda"))
                                    liga="Irlanda \uD83C\uDDEE\uD83C\uDDEA";
                                else if(jsonObject.getString("liga").equals("Japon")){
                                    liga="Japón \uD83C\uDDEF\uD83C\uDDF5";
                                } else if(jsonObject.getString("liga").equals("Mexico")){
                                    liga="México \uD83C\uDDF2\uD83C\uDDFD";
                                } else if(jsonObject.getString("liga").equals("Noruega")){
                                    liga="Noruega \uD83C\uDDF3\uD83C\uDDF4";
                                } else if(jsonObject.getString("liga").equals("Peru")){
                                    liga="Perú \uD83C\uDDF5\uD83C\uDDEA";
                                } else if(jsonObject.getString("liga").equals("Polonia")){
                                    liga="Polonia \uD83C\uDDF5\uD83C\uDDF1";
                                }

                                else if(jsonObject.getString("liga").equals("Portugal")) {
                                    liga="Portugal \uD83C\uDDF5\uD83C\uDDF9";
                                }
                                else if(jsonObject.getString("liga").equals("Chequia")) {
                                    liga="Rep.Checa \uD83C\uDDE8\uD83C\uDDFF";
                                } else if(jsonObject.getString("liga").equals("Rumania")){
                                    liga="Rumanía \uD83C\uDDF7\uD83C\uDDF4";
                                } else if(jsonObject.getString("liga").equals("Rusia")){
                                    liga="Rusia \uD83C\uDDF7\uD83C\uDDFA";
                                } else if(jsonObject.getString("liga").equals("Suecia")){
                                    liga="Suecia \uD83C\uDDF8\uD83C\uDDEA";
                                } else if(jsonObject.getString("liga").equals("Suiza")){
                                    liga="Suiza \uD83C\uDDE8\uD83C\uDDED";
                                } else if(jsonObject.getString("liga").equals("Turquia")){
                                    liga="Turquía \uD83C\uDDF9\uD83C\uDDF7";
                                } else if(jsonObject.getString("liga").equals("Ucrania")){
                                    liga="Ucrania \uD83C\uDDFA\uD83C\uDDE6";
                                } else if(jsonObject.getString("liga").equals("Uruguay"))
                                    liga="Uruguay \uD83C\uDDFA\uD83C\uDDFE";
                                else
                                    liga=jsonObject.getString("liga");

                            } else {


                                    // English display names for the same league keys as the
                                    // Spanish branch above.
                                    if(jsonObject.getString("liga").equals("Albania")){
                                        liga="Albania \uD83C\uDDE6\uD83C\uDDF1";
                                    } else if(jsonObject.getString("liga").equals("Alemania")){
                                        liga="Germany \uD83C\uDDE9\uD83C\uDDEA";
                                    } else if(jsonObject.getString("liga").equals("Arabia Saudi")){
                                        liga="Saudi Arabia \uD83C\uDDF8\uD83C\uDDE6";
                                    } else if(jsonObject.getString("liga").equals("Argelia")){
                                        liga="Algeria \uD83C\uDDE9\uD83C\uDDFF";
                                    } else if(jsonObject.getString("liga").equals("Argentina")){
                                        liga="Argentina \uD83C\uDDE6\uD83C\uDDF7";
                                    } else if(jsonObject.getString("liga").equals("Belgica")){
                                        liga="Belgium \uD83C\uDDE7\uD83C\uDDEA";
                                    } else if(jsonObject.getString("liga").equals("Brasil")){
                                        liga="Brazil \uD83C\uDDE7\uD83C\uDDF7";
                                    }else if(jsonObject.getString("liga").equals("Chile")){
                                        liga="Chile \uD83C\uDDE8\uD83C\uDDF1";
                                    }else if(jsonObject.getString("liga").equals("China")){
                                        liga="China \uD83C\uDDE8\uD83C\uDDF3";
                                    }else if(jsonObject.getString("liga").equals("Colombia")){
                                        liga="Colombia \uD83C\uDDE8\uD83C\uDDF4";
                                    }else if(jsonObject.getString("liga").equals("Croacia")){
                                        liga="Croatia \uD83C\uDDED\uD83C\uDDF7";
                                    }else if(jsonObject.getString("liga").equals("Dinamarca")){
                                        liga="Denmark \uD83C\uDDE9\uD83C\uDDF0";
                                    } else if(jsonObject.getString("liga").equals("Ecuador")){
                                        liga="Ecuador \uD83C\uDDEA\uD83C\uDDE8";
                                    }else if(jsonObject.getString("liga").equals("Egipto")){
                                        liga="Egypt \uD83C\uDDEA\uD83C\uDDEC";
                                    }else if(jsonObject.getString("liga").equals("Escocia")){
                                        liga="Scotland \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F";
                                    }else if(jsonObject.getString("liga").equals("España")){
                                        liga="Spain \uD83C\uDDEA\uD83C\uDDF8";
                                    } else if(jsonObject.getString("liga").equals("EEUU")){
                                        liga="United States \uD83C\uDDFA\uD83C\uDDF8";
                                    } else if(jsonObject.getString("liga").equals("Francia")){
                                        liga="France \uD83C\uDDEB\uD83C\uDDF7";
                                    }else if(jsonObject.getString("liga").equals("Grecia")){
                                        liga="Greece \uD83C\uDDEC\uD83C\uDDF7";
                                    } else if(jsonObject.getString("liga").equals("Holanda")){
                                        liga="Netherlands \uD83C\uDDF3\uD83C\uDDF1";

                                    } else if(jsonObject.getString("liga").equals("Hungria")){
                                        liga="Hungary \uD83C\uDDED\uD83C\uDDFA";
                                    } else if(jsonObject.getString("liga").equals("Inglaterra")){
                                        liga="England \uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F";
                                    } else if(jsonObject.getString("liga").equals("Italia")){
                                        liga="Italy \uD83C\uDDEE\uD83C\uDDF9";
                                    } else if(jsonObject.getString("liga").equals("Irlanda")){
                                        liga="Ireland \uD83C\uDDEE\uD83C\uDDEA";
                                    } else if(jsonObject.getString("liga").equals("Japon")){
                                        liga="Japan \uD83C\uDDEF\uD83C\uDDF5";
                                    } else if(jsonObject.getString("liga").equals("Mexico")){
                                        liga="Mexico \uD83C\uDDF2\uD83C\uDDFD";
                                    } else if(jsonObject.getString("liga").equals("Noruega")){
                                        liga="Norway \uD83C\uDDF3\uD83C\uDDF4";
                                    } else if(jsonObject.getString("liga").equals("Peru")){
                                        liga="Peru \uD83C\uDDF5\uD83C\uDDEA";
                                    } else if(jsonObject.getString("liga").equals("Polonia")){
                                        liga="Poland \uD83C\uDDF5\uD83C\uDDF1";
                                    }

                                    else if(jsonObject.getString("liga").equals("Portugal")) {
                                        liga="Portugal \uD83C\uDDF5\uD83C\uDDF9";
                                    }
                                    else if(jsonObject.getString("liga").equals("Chequia")) {
                                        liga="Czech-Rep. \uD83C\uDDE8\uD83C\uDDFF";
                                    } else if(jsonObject.getString("liga").equals("Rumania")){
                                        liga="Romania \uD83C\uDDF7\uD83C\uDDF4";
                                    } else if(jsonObject.getString("liga").equals("Rusia")){
                                        liga="Russia \uD83C\uDDF7\uD83C\uDDFA";
                                    } else if(jsonObject.getString("liga").equals("Suecia")){
                                        liga="Sweden \uD83C\uDDF8\uD83C\uDDEA";
                                    } else if(jsonObject.getString("liga").equals("Suiza")){
                                        liga="Switzerland \uD83C\uDDE8\uD83C\uDDED";
                                    } else if(jsonObject.getString("liga").equals("Turquia")){
                                        liga="Turkey \uD83C\uDDF9\uD83C\uDDF7";
                                    } else if(jsonObject.getString("liga").equals("Ucrania")){
                                        liga="Ukraine \uD83C\uDDFA\uD83C\uDDE6";
                                    } else if(jsonObject.getString("liga").equals("Uruguay"))
                                        liga="Uruguay \uD83C\uDDFA\uD83C\uDDFE";
                                    else
                                        liga=jsonObject.getString("liga");


                            }


                                String identificador =jsonObject.getString("id");

                                String posicionForm = "";




                                // The language picks which JSON fields are read, the plain ones
                                // for "es" and the "EN" ones otherwise. The "Pos-" prefix is
                                // stripped, so "Pos-XY" becomes "XY".
                                if(current.equals("es")) {

                                    posicion = jsonObject.getString("posicion");
                                    specificPosition = jsonObject.getString("specificPosition");
                                    specificPosition=specificPosition.replace("Pos-", "");
                                    nacionalidad = jsonObject.getString("nacionalidad");

                                } else {

                                    posicion = jsonObject.getString("posicionEN");
                                    specificPosition = jsonObject.getString("specificPositionEN");
                                    specificPosition=specificPosition.replace("Pos-", "");
                                    nacionalidad = jsonObject.getString("nacionalidadEN");

                                }

                                // Takes the first three characters, so a position shorter than
                                // three characters throws StringIndexOutOfBoundsException. That is
                                // not a JSONException, so it is caught by the outer catch and
                                // parsing stops. Worked values: text starting "Goa" becomes "Gkp",
                                // text starting "For" becomes "Fwd", and any other prefix is shown
                                // as it is.
                                posicionForm = posicion.substring(0,3);

                                if(posicionForm.equals("Goa"))
                                    posicionForm="Gkp";
                                else if(posicionForm.equals("For"))
                                    posicionForm="Fwd";

                                String enForma = "";
                                String enFormaTexto = "";
                                // "0" means no bonus, so no marker is added. Any other value, for
                                // example "5", adds a fixed symbol and the text "+5" to the row
                                // and the dialog.
                                if(!jsonObject.getString("enforma").equals("0")) {
                                    enForma= "\uD83D\uDD30 ";
                                    enFormaTexto="+"+jsonObject.getString("enforma");
                                }

                                // Overwritten by each row that has a day value and never reset, so
                                // after the loop it holds the date of the last such row, as
                                // "day/month/year".
                                if(!jsonObject.getString("EFdia").equals("")){

                                    fechaEnForma = jsonObject.getString("EFdia") + "/" + jsonObject.getString("EFmes")
                                            + "/" + jsonObject.getString("EFanyo");

                                }

                                String recomendadoNombre = "";



                                // Only the exact value "si" adds the recommended marker.
                                if(jsonObject.getString("recomendados").equals("si"))
                                    recomendadoNombre = "\u2665\ufe0f ";

                                // Row title built from the flag, the name, the age in brackets,
                                // then the recommended, favourite and bonus markers in that order.
                                // For example, a name "N" aged "23" with no markers gives the flag
                                // followed by " N (23) ".
                                subjects.SubjectName = countryCodeToEmoji(jsonObject.getString("bandera")) + " " + jsonObject.getString("nombre") + " (" + jsonObject.getString("edad") + ") " + recomendadoNombre + simboloFav + enForma + enFormaTexto;

                                // Subtitle such as "Gkp | 80", from the shortened position and the
                                // quality value.
                                subjects.SubjectCalidad = posicionForm + " | " + jsonObject.getString("calidad");

                                subjectsList.add(subjects);

                                TempHolder = jsonArray.optString(i);

                                //Texto que sale en el click
                            ListViewClickItemArrayName.add(jsonObject.getString("fullNombre") + " " + recomendadoNombre + enForma);
                            // The title and id are appended right after the row is added to
                            // subjectsList, which keeps list position i pointing at the same
                            // player in every list.
                            ListViewIdentificators.add(identificador);

                                // Dialog text built from localized labels, one field per line,
                                // with blank lines between groups. The value field is followed by
                                // " M".
                                ListViewClickItemArray.add(context.getResources().getString(R.string.posicion) + posicion + "\n"
                                        + context.getResources().getString(R.string.specificPos) + specificPosition + "\n"
                                        + context.getResources().getString(R.string.calidad) + jsonObject.getString("calidad") + " " + enFormaTexto + "\n"
                                        + context.getResources().getString(R.string.edad) + jsonObject.getString("edad") + " "  + context.getResources().getString(R.string.años) + "\n"
                                        + context.getResources().getString(R.string.nacionalidad) + nacionalidad + " " + countryCodeToEmoji(jsonObject.getString("bandera")) + "\n"
                                        + context.getResources().getString(R.string.liga) + liga + "\n\n"
                                        + context.getResources().getString(R.string.equipo) + jsonObject.getString("equipo") + "\n"
                                        + context.getResources().getString(R.string.valor) + jsonObject.getString("valor") + " M\n\n"
                                        + context.getResources().getString(R.string.ataque) + jsonObject.getString("calidad_del") + "\n"
                                        + context.getResources().getString(R.string.defensa) + jsonObject.getString("calidad_def") + "\n"
                                        + context.getResources().getString(R.string.general) + jsonObject.getString("calidad_gen"));
                                }

                        } catch (JSONException e) {
                            // Parse errors are only logged. The user sees whatever rows were built
                            // before the error.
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
                            // A Toast has to be created on the UI thread, so this runs through
                            // runOnUiThread. The message comes from the request helper.
                            Toast.makeText(context, httpServicesClass.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // Request failures and other runtime errors end the task with no message to the
                // user. onPostExecute still runs and shows the list again.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on every outcome, so the progress bar from a favourite reload is always hidden
            // and the list hidden in onPreExecute comes back.
            progressBarSubject.setVisibility(View.GONE);
            SubjectListView.setVisibility(View.VISIBLE);

            // When nothing was parsed, the previous adapter and the uncleared parallel lists stay
            // paired, so taps keep showing matching details.
            if (subjectsList != null) {
                ListAdapterClass listAdapterClass = new ListAdapterClass(subjectsList, context);
                SubjectListView.setAdapter(listAdapterClass);
            }
        }
    }
}
