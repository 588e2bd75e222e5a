/*
 * Base class for the app's Robolectric tests: before each test it starts StubServer and task
 * watching, and afterwards it resets shared state. start builds an activity through setup and then
 * calls Device.settle so the screen's loads finish before any assertion; next follows the intent a
 * previous screen fired; buy, tapRow and press act and then settle the same way. prefs and tiers
 * read the app's two preference files, the second holding the PRO and LITE flags.
 */
package com.telnonix.osmtransfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.telnonix.osmtransfer.device.Device;
import com.telnonix.osmtransfer.device.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server and lets each test start screens and wait for their loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        Device.watchTasks();
        // The ad flags are static, so without this reset they would carry over from an earlier
        // test in the same process.
        MainActivity.isAdLoadedOnce = false;
        TeamWeekActivity.isAdLoadedOnce = false;
    }

    @After
    public void emptyStore() {
        // Clears the purchases a test added so an owned tier doesn't reach the next test.
        BillingClient.ownedPurchases().clear();
    }

    @After
    public void restoreData() {
        // Drops the folder chosen by emptyData so later tests don't read it.
        System.clearProperty("stub.data");
    }

    /** Points the stand-in server at an empty data folder until the test ends. */
    static File emptyData() throws IOException {
        File data = Files.createTempDirectory("stub-data").toFile();
        System.setProperty("stub.data", data.getPath());
        return data;
    }

    static <T extends Activity> T start(Class<T> type, String bdconnect) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (bdconnect != null) {
            intent.putExtra("bdconnect", bdconnect);
        }
        // A null bdconnect adds no extra, which is how the screens' plain entry points are opened.
        return start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup runs the activity through create, start and resume; settle then lets the work it
        // queued finish.
        Device.settle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each started
        // screen is followed once; a null or another class fails with the intent in the message.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("OSMTransferPrefs", Context.MODE_PRIVATE);
    }

    static SharedPreferences tiers() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("OSMTransferinAppPrefs", Context.MODE_PRIVATE);
    }

    /** Reaches a tier as a buyer does: the store owns the item, and About's button buys it. */
    static void buy(String sku, int aboutButton) {
        // The token comes from the sku, e.g. "token-com.telnonix.osmtransferpro", so each owned
        // item has its own.
        BillingClient.ownedPurchases().add(new Purchase(sku, Purchase.PurchaseState.PURCHASED, "token-" + sku));
        About about = start(About.class, (String) null);
        // The click runs About.comprar, which hands the sku to Pagos; settle lets the resulting
        // work finish before the caller checks tiers().
        about.findViewById(aboutButton).performClick();
        Device.settle();
    }

    /** Each row's non-empty texts, joined with " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // The adapter check sits in the loop condition, so a list that never got an adapter yields
        // an empty list instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" | ", Device.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    static void tapRow(ListView list, int position) {
        // The clicked view is a row freshly built by the adapter, and the id passed is the
        // adapter's own item id for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        Device.settle();
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one was dismissed, which lets tests
        // assert that a dialog closed.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static void press(int which) {
        dialog().getButton(which).performClick();
        Device.settle();
    }

    /** The twelve fields that TacticsView and TacticasRecomView show, in record order. */
    static List<String> tacticFields(Activity view) {
        // Tests compare against this order, so a new field must go in at its matching position.
        int[] ids = {R.id.nombretactica, R.id.formacion, R.id.estilojuego, R.id.delanteros, R.id.centrocampistas, R.id.defensas,
                R.id.marcando, R.id.offside, R.id.entradas, R.id.statePresionando, R.id.stateEstilo, R.id.stateVelocidad};
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(text(view, id));
        }
        return shown;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
