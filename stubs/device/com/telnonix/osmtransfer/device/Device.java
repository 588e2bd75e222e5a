// The device's part of the app under Robolectric (there is no phone here): started by
// stubs/start, it starts the stand-in server and the manifest's launcher activity, carries out
// the given steps, and after each prints what the screen shows; at the end it writes
// target/screen.png. A step is a text (tap the dialog button, view or list row showing that
// text, else the first whose text contains it), "back", or ID=VALUE (type into the EditText,
// set the SeekBar, or pick the Spinner item with that id). DEVICE_LANG=es makes it Spanish.
// settle() is also what the tests use to wait for the screens' background work.
package com.telnonix.osmtransfer.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Device {

    private static final AtomicInteger RUNNING = new AtomicInteger();

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toasts;

    public static void main(String[] args) {
        System.setProperty("device.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("!! " + failure.getMessage());
            if (!failure.getException().getClass().getName().equals(StepFailed.class.getName())) {
                failure.getException().printStackTrace(System.out);
            }
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Counts the app's background tasks from now on (they still run one after another), so that
     * settle() can wait for them. Call it before the first screen starts.
     */
    public static void watchTasks() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            RUNNING.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper until the app's background tasks and their results are done. */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (RUNNING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Test
    public void run() throws Exception {
        StubServer.start();
        watchTasks();
        if ("es".equals(System.getenv("DEVICE_LANG"))) {
            RuntimeEnvironment.setQualifiers("+es");
            Locale.setDefault(new Locale("es"));
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        push(launch);
        follow();
        print("start");
        String steps = System.getProperty("device.steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\n")) {
            toasts = ShadowToast.shownToastCount();
            step(step);
            follow();
            print(step);
        }
        screenshot("target/screen.png");
    }

    private Activity top() {
        return stack.peek().get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) throws ClassNotFoundException {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    /** Follows the activities that the last step started or finished. */
    private void follow() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            settle();
            while (!stack.isEmpty() && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            push(next);
        }
        if (stack.isEmpty()) {
            throw new StepFailed("the app has closed");
        }
    }

    private void step(String step) {
        Dialog dialog = dialog();
        if (step.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
            return;
        }
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        int eq = step.indexOf('=');
        if (eq > 0) {
            int id = top().getResources().getIdentifier(step.substring(0, eq), "id", top().getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            String value = step.substring(eq + 1);
            if (view instanceof EditText) {
                ((EditText) view).setText(value);
                return;
            } else if (view instanceof SeekBar) {
                ((SeekBar) view).setProgress(Integer.parseInt(value));
                return;
            } else if (view instanceof Spinner) {
                Adapter adapter = ((Spinner) view).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).toString().equals(value)) {
                        ((Spinner) view).setSelection(i);
                        return;
                    }
                }
            }
            throw new StepFailed("no field, bar or list item for: " + step);
        }
        for (boolean exact : new boolean[] {true, false}) {
            if (tap(root, step, exact)) {
                return;
            }
        }
        throw new StepFailed("nothing on the screen shows: " + step);
    }

    private static boolean matches(CharSequence text, String wanted, boolean exact) {
        return text != null && (exact ? text.toString().trim().equals(wanted) : text.toString().contains(wanted));
    }

    private boolean tap(View view, String wanted, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                for (String text : texts(row)) {
                    if (matches(text, wanted, exact)) {
                        list.performItemClick(row, i, list.getAdapter().getItemId(i));
                        return true;
                    }
                }
            }
            return false;
        }
        if ((view instanceof TextView && matches(((TextView) view).getText(), wanted, exact))
                || matches(view.getContentDescription(), wanted, exact)) {
            if (view.isClickable()) {
                view.performClick();
                return true;
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), wanted, exact)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The non-empty texts shown in a view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private void print(String step) {
        Activity activity = top();
        System.out.println("=== after \"" + step + "\": " + activity.getClass().getSimpleName());
        describe(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  dialog:");
            if (dialog instanceof AlertDialog) {
                CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
                CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
                System.out.println("    title: " + title);
                System.out.println("    message: " + (message == null ? "" : message.toString().replace("\n", "\n             ")));
                for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
                    View button = ((AlertDialog) dialog).getButton(which);
                    if (button instanceof TextView && button.getVisibility() == View.VISIBLE) {
                        System.out.println("    button: " + ((TextView) button).getText());
                    }
                }
            } else {
                describe(dialog.getWindow().getDecorView(), "    ");
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("  last toast: " + toast);
        }
    }

    private void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
            System.out.println(indent + id + "list, " + count + " rows:");
            for (int i = 0; i < count; i++) {
                System.out.println(indent + "  - " + String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
            }
        } else if (view instanceof Spinner) {
            System.out.println(indent + id + "choice: " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof SeekBar) {
            System.out.println(indent + id + "bar: " + ((SeekBar) view).getProgress());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (on)" : " (off)") : "";
            if (text.length() > 0 || view instanceof EditText) {
                System.out.println(indent + id + text.toString().replace("\n", "\n" + indent + "  ") + state);
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap picture = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            System.out.println(indent + id + "picture " + picture.getWidth() + "x" + picture.getHeight()
                    + (view.getContentDescription() != null ? " (" + view.getContentDescription() + ")" : ""));
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + id + "(" + view.getContentDescription() + ")");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent);
            }
        }
    }

    private void screenshot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas, width, height);
        Dialog dialog = dialog();
        if (dialog != null) {
            canvas.drawARGB(0x80, 0, 0, 0);
            View dialogView = dialog.getWindow().getDecorView();
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height * 9 / 10, View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            canvas.save();
            canvas.translate(width / 20f, (height - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(canvas);
    }

    static class StepFailed extends RuntimeException {
        StepFailed(String message) {
            super(message);
        }
    }
}
