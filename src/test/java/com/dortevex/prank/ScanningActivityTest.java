/*
 * Robolectric tests of ScanningActivity, opened either by the intent a tapped MainActivity row
 * starts or with no extra. Each test advances the main looper's clock to play the ticker text, or
 * polls in real time until the background task replaces the progress dialog with the "Password"
 * AlertDialog. It then clicks that dialog's buttons. The checks cover the progress dialog, the
 * typeface, the played text, the shape of the password, and what each button does to the clipboard
 * and the activity. The setup relies on MainActivityTest's helpers and so on MainActivity's
 * behaviour.
 */
package com.dortevex.prank;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {

    /** Starts ScanningActivity from the intent that tapping the first row of MainActivity starts. */
    private static ScanningActivity openFromTappedRow() {
        MainActivityTest.wifi().setScanResults(MainActivityTest.networks("Alpha"));
        MainActivity main = MainActivityTest.start();
        MainActivityTest.row(main, 0).performClick();
        // Building with the captured intent passes the network_name extra exactly as a real tap
        // would.
        return Robolectric.buildActivity(ScanningActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Plays the text ticker for 7 s of the main looper's clock, never to its end. */
    private static String playedText(ScanningActivity activity) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        return ((TextView) activity.findViewById(R.id.tv_scannning)).getText().toString();
    }

    /**
     * doInBackground sleeps 9 s on a real thread: waits until onPostExecute has shown the
     * password dialog and dismissed this activity's progress dialog.
     */
    private static AlertDialog awaitPasswordDialog(Dialog progress) throws InterruptedException {
        // A 40 s real-time cap makes a task that never finishes end the loop instead of hanging,
        // so the title assertion below fails.
        long deadline = System.currentTimeMillis() + 40000;
        while (progress.isShowing() && System.currentTimeMillis() < deadline) {
            // The sleep lets the background thread advance, and idle() then runs whatever it has
            // posted to the main looper, such as onPostExecute.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password", String.valueOf(shadowOf(dialog).getTitle()));
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String passwordOf(AlertDialog dialog) {
        // The dialog's message is the generated password itself.
        return shadowOf(dialog).getMessage().toString();
    }

    private static ClipboardManager clipboard(ScanningActivity activity) {
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void playsTheScriptThenShowsAPasswordThatCancelCloses() throws Exception {
        ScanningActivity activity = openFromTappedRow();
        String name = activity.getString(R.string.ssid_msg, "Alpha");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Processing...", String.valueOf(shadowOf(progress).getTitle()));
        assertTrue(progress.isShowing());
        TextView text = (TextView) activity.findViewById(R.id.tv_scannning);
        // The ticker's typeface is expected to be built from the VeraMono.ttf asset.
        assertEquals("VeraMono.ttf",
                shadowOf(text.getTypeface()).getFontDescription().getFamilyName());

        String played = playedText(activity);
        // The name embedded in the script is the formatted ssid_msg text, so for "Alpha" the text
        // opens with "welcome " plus that text and "!\n".
        assertTrue(played, played.startsWith("welcome " + name + "!\n"));
        assertTrue(played, played.endsWith("Successfully Hacked \n" + name));

        AlertDialog dialog = awaitPasswordDialog(progress);
        String password = passwordOf(dialog);
        // The password is expected to be 8 characters: the first five each one entry of
        // activity.alphabets, the last three digits.
        assertEquals(8, password.length());
        for (int i = 0; i < 5; i++) {
            assertTrue(password, Arrays.asList(activity.alphabets)
                    .contains(password.substring(i, i + 1)));
        }
        assertTrue(password, password.substring(5).matches("[0-9]{3}"));

        // The positive button is expected to finish the activity without touching the clipboard.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertFalse(clipboard(activity).hasPrimaryClip());
        // After another second, Duration.ZERO as the next task time means nothing is left queued,
        // so the ticker stopped posting once the activity finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the ticker stopped", Duration.ZERO,
                shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void withoutTheExtraPlaysWithAnEmptyName() {
        // Without the extra the name is empty, so the script runs with nothing between "welcome "
        // and "!".
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();

        String played = playedText(activity);
        assertTrue(played, played.startsWith("welcome !\n"));
        assertTrue(played, played.endsWith("Successfully Hacked \n"));
    }

    @Test
    public void copyPutsTheShownPasswordOnTheClipboard() throws Exception {
        ScanningActivity activity = openFromTappedRow();
        AlertDialog dialog = awaitPasswordDialog(ShadowDialog.getLatestDialog());

        // The negative button is expected to copy the shown password and also finish the activity.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);

        assertEquals(passwordOf(dialog),
                clipboard(activity).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
