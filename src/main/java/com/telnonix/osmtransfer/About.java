package com.telnonix.osmtransfer;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the PRO prompt leads to: its buttons start the purchase of PRO or LITE.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }

    public void comprar(View view) {
        if (view.getId() == R.id.comprarPro) {
            new Pagos(this).comprar("com.telnonix.osmtransferpro");
        } else {
            new Pagos(this).comprar("com.telnonix.osmtransferlite");
        }
    }
}
