/*
 * Loads a list of event image names from a remote text file and shows them in an image slider.
 * onCreate sets up the slider with an empty EventosSliderAdapter, hides the card and starts
 * GetNotePadFileFromServer. The background step stores the last non-blank line in TextHolder and
 * any error text in mensajeError. onPostExecute, on the main thread, turns that line into slider
 * items, hands them to the adapter, then hides the progress bar and shows the card.
 */
package com.telnonix.osmtransfer;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Eventos extends AppCompatActivity {

    private EventosSliderAdapter adapter;
    String[] elements;
    int contadorImagenes;
    String TextHolder = "",TextHolder2 = "";
    String mensajeError;
    URL url;
    BufferedReader bufferReader;
    SliderView sliderView;
    CardView cardview;
    ProgressBar progressBarSubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventos);

        sliderView = findViewById(R.id.imageSlider);
        cardview = findViewById(R.id.cv_slider_mainActivity);

        // The card stays hidden behind the progress bar until onPostExecute has filled the
        // adapter.
        cardview.setVisibility(View.GONE);
        progressBarSubject = findViewById(R.id.progressBar);

        contadorImagenes = 0;
        adapter = new EventosSliderAdapter(this);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3);
        // Auto cycling is switched off, so the 3-second interval and back-and-forth direction set
        // above have no visible effect unless it is turned on again.
        sliderView.setAutoCycle(false);

        new GetNotePadFileFromServer().execute();


        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });
    }
    /**
     * Reads the file off the main thread. It writes the activity's TextHolder and mensajeError,
     * which onPostExecute reads afterwards.
     */
    public class GetNotePadFileFromServer extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try{
                url = new URL("https://www.content-host.example/app/eventos/eventos.txt");
                // The whole response is read line by line as text.
                bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));

                // Every line is read, but only the last one that is not blank is kept in TextHolder.
                while((TextHolder2 = bufferReader.readLine()) != null ) {
                    if (!TextHolder2.trim().isEmpty()) {
                        TextHolder = TextHolder2;
                    }
                }

                bufferReader.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On failure onPostExecute shows the exception text as a toast.
                mensajeError = e.toString();
            } catch (IOException e) {
                e.printStackTrace();
                mensajeError = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // onPostExecute runs after failures too. The toast shows the error, and whatever
            // TextHolder holds (empty if nothing was read) is still used to build the slides.
            if (mensajeError != null) {
                Toast.makeText(Eventos.this, mensajeError, Toast.LENGTH_LONG).show();
            }
            // The first character is dropped and the rest is split on '#'. For example,
            // "#a.jpg#b.jpg" gives a.jpg and b.jpg, which become two slides. With no line read,
            // there are none.
            elements = TextHolder.isEmpty() ? new String[0] : TextHolder.substring(1).split("#");

            contadorImagenes = elements.length ;
            List<EventosSliderItem> sliderItemList = new ArrayList<>();
            for (int i=0;i<contadorImagenes;i++) {
                EventosSliderItem sliderItem = new EventosSliderItem();
                // Each name is appended to a fixed image folder URL, so the names must be relative
                // file names.
                sliderItem.setImageUrl("https://content-host.example/app/eventos/images/"+elements[i]);

                sliderItemList.add(sliderItem);
            }
            // Replaces the adapter's list in one step and refreshes the slider.
            adapter.renewItems(sliderItemList);

            progressBarSubject.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);

            super.onPostExecute(result);
        }
    }


}
