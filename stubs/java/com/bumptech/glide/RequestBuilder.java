// Stand-in for Glide's RequestBuilder: loads the URL in an AsyncTask, decodes it with
// BitmapFactory and shows it in the ImageView, fitted, on the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    private final String url;
    private ImageView.ScaleType scaleType;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    /**
     * Nothing is cached here, and an earlier load into this ImageView is not cancelled, so it can
     * land last; Glide caches and cancels it.
     */
    public void into(final ImageView imageView) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.w("Glide", "load failed: " + url, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (scaleType != null) {
                    imageView.setScaleType(scaleType);
                }
                imageView.setImageBitmap(bitmap);
            }
        }.execute();
    }
}
