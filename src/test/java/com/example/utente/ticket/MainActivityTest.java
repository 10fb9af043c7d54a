/*
 * Drives the main screen through Robolectric: tests fill the price and value fields, click
 * calculate and read the result text, or check how the screen reacts to stored preferences, the
 * toolbar menu, the banner and focus changes. The static helpers saveTicketValue and
 * assertRootLayoutTakingFocusHidesKeyboard are also called by SettingsTest, so both screens are
 * checked against the same preference key and the same keyboard behaviour.
 */
package com.example.utente.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance per test method, so each test gets its own controller, and pause
     * and resume on it replay the lifecycle on that same activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity open() {
        return controller.setup().get();
    }

    /**
     * Writes straight to the preference file and key the screens read, using commit so the value
     * is stored before the next lifecycle call.
     */
    static void saveTicketValue(float value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("options", Context.MODE_PRIVATE)
                .edit().putFloat("ticket_value", value).commit();
    }

    /**
     * When the click is refused, this returns the text left by the previous calculation.
     */
    private static String calculate(MainActivity activity, String prezzo, String valore) {
        ((EditText) activity.findViewById(R.id.prezzo)).setText(prezzo);
        ((EditText) activity.findViewById(R.id.valore)).setText(valore);
        activity.findViewById(R.id.calcola).performClick();
        return ((TextView) activity.findViewById(R.id.nTicket)).getText().toString();
    }

    @Test
    @Config(qualifiers = "it")
    public void calculatesTicketsAndRemainderRoundedUpInLocaleFormat() {
        MainActivity activity = open();
        String ticket = activity.getString(R.string.nTicket), rest = activity.getString(R.string.rimanente);
        // 23.50 over 7 gives 3 tickets (21) and 2.50 left, written with a comma and euro sign
        // under the Italian qualifier.
        assertEquals(ticket + " 3\n" + rest + " 2,50€", calculate(activity, "23.50", "7"));
        // 20 over 5.29: 3 tickets make 15.87, leaving 4.13.
        assertEquals(ticket + " 3\n" + rest + " 4,13€", calculate(activity, "20", "5.29"));
    }

    @Test
    public void emptyFieldOrZeroValueShowsToastAndKeepsResult() {
        MainActivity activity = open();
        String result = calculate(activity, "23.50", "7");
        assertEquals(result, calculate(activity, "", "7"));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // A blank value is expected to count as empty; the toast is not re-read here, as it would
        // still hold the earlier error.
        assertEquals(result, calculate(activity, "23.50", " "));
        // Zero would divide by zero, so it gets the div0 message rather than the error one.
        assertEquals(result, calculate(activity, "23.50", "0"));
        assertEquals(activity.getString(R.string.div0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedTicketValueFillsFieldOnOpenAndOnReturn() {
        saveTicketValue(5.29f);
        MainActivity activity = open();
        EditText valore = activity.findViewById(R.id.valore);
        assertEquals("5.29", valore.getText().toString());

        calculate(activity, "20", "5.29");
        saveTicketValue(0);
        // Resuming after zeroing the stored value is expected to clear the field back to its hint
        // and reset the result, so a stored zero means no value.
        controller.pause().resume();
        assertEquals("", valore.getText().toString());
        assertEquals(activity.getString(R.string.valore), valore.getHint().toString());
        assertEquals(activity.getString(R.string.base),
                ((TextView) activity.findViewById(R.id.nTicket)).getText().toString());
    }

    @Test
    public void toolbarMenuOpensSettings() {
        MainActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getActionBar());
        assertNotNull(toolbar.getMenu().findItem(R.id.settings));

        shadowOf(activity).clickMenuItem(R.id.settings);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bannerIsInLayoutAndScreenOpens() {
        MainActivity activity = open();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    /** Both screens hide the keyboard when their root layout takes focus from the given field. */
    static void assertRootLayoutTakingFocusHidesKeyboard(Activity activity, int field) {
        View view = activity.findViewById(field);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        activity.findViewById(R.id.layout).requestFocus();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void rootLayoutTakingFocusHidesKeyboard() {
        assertRootLayoutTakingFocusHidesKeyboard(open(), R.id.prezzo);
    }
}
