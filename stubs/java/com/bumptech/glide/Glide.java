// Stand-in for Glide (served only with a POM naming AndroidX jars that do not exist): fetches the
// URL off the main thread, decodes it and sets it on the ImageView on the main thread.
package com.bumptech.glide;

import android.view.View;

public class Glide {
    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
