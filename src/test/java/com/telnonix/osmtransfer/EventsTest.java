/*
 * Checks the events screen's image slider against the data StubServer serves, and against an
 * emptied data folder.
 */
package com.telnonix.osmtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;

import java.io.File;

public class EventsTest extends AppTestCase {

    @Test
    public void theSliderShowsEachListedPicture() {
        Eventos events = start(Eventos.class, (String) null);

        assertEquals(View.VISIBLE, events.findViewById(R.id.cv_slider_mainActivity).getVisibility());
        assertEquals(View.GONE, events.findViewById(R.id.progressBar).getVisibility());
        SliderView slider = events.findViewById(R.id.imageSlider);
        // The served list has two pictures, so two slide views are expected.
        assertEquals(2, slider.getChildCount());
        for (int i = 0; i < slider.getChildCount(); i++) {
            ImageView picture = slider.getChildAt(i).findViewById(R.id.iv_auto_image_slider);
            BitmapDrawable drawable = (BitmapDrawable) picture.getDrawable();
            assertNotNull(drawable);
            // Each slide must hold a bitmap 64 pixels wide, fitted with FIT_CENTER.
            assertEquals(64, drawable.getBitmap().getWidth());
            assertEquals(ImageView.ScaleType.FIT_CENTER, picture.getScaleType());
        }
    }

    @Test
    public void anEmptyListShowsNoSlides() throws Exception {
        // emptyData points StubServer at a fresh temporary folder; creating eventos/images there
        // gives an empty picture folder, so the slider card still shows but holds no slides.
        new File(emptyData(), "eventos/images").mkdirs();
        Eventos events = start(Eventos.class, (String) null);

        assertEquals(View.VISIBLE, events.findViewById(R.id.cv_slider_mainActivity).getVisibility());
        assertEquals(0, ((SliderView) events.findViewById(R.id.imageSlider)).getChildCount());
    }
}
