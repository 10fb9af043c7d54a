/*
 * Checks the settings screen, which edits the stored ticket value as two fields, euros and cents.
 * Saving joins them into one float under the shared key, reset stores zero, and opening or
 * resuming splits the stored float back into the fields. Several tests then build a fresh main
 * screen to confirm the value reaches its field.
 */
package com.example.utente.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Same file and key the activities use, so tests check what a button stored without going
     * through a screen.
     */
    private final SharedPreferences options =
            RuntimeEnvironment.getApplication().getSharedPreferences("options", Context.MODE_PRIVATE);
    private final ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class);

    private Settings open() {
        return controller.setup().get();
    }

    private static String text(Settings activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * A newly built MainActivity shows only what the preferences hold right now.
     */
    private static String mainScreenValore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((EditText) main.findViewById(R.id.valore)).getText().toString();
    }

    private static void enter(Settings activity, String euros, String cents, int button) {
        ((EditText) activity.findViewById(R.id.valueA)).setText(euros);
        ((EditText) activity.findViewById(R.id.valueB)).setText(cents);
        activity.findViewById(button).performClick();
    }

    @Test
    public void saveStoresValueShownOnMainScreen() {
        Settings activity = open();
        enter(activity, "5", "29", R.id.save);
        // Euros 5 and cents 29 become 5.29; a delta of zero demands an exact float match.
        assertEquals(5.29f, options.getFloat("ticket_value", -1), 0);
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("5.29", mainScreenValore());
    }

    @Test
    public void saveWithEmptyPartShowsErrorAndStoresNothing() {
        Settings activity = open();
        enter(activity, "5", "", R.id.save);
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // A blank euros field is refused too; the absent key after both attempts relies on each
        // test starting with empty preferences.
        enter(activity, " ", "29", R.id.save);
        assertFalse(options.contains("ticket_value"));
    }

    @Test
    public void storedValueIsShownOnOpenAndOnReturn() {
        Settings activity = open();
        assertEquals("", text(activity, R.id.valueA));
        assertEquals("", text(activity, R.id.valueB));

        MainActivityTest.saveTicketValue(7.5f);
        // On resume, 7.5 is expected to split into 7 euros and 50 cents.
        controller.pause().resume();
        assertEquals("7", text(activity, R.id.valueA));
        assertEquals("50", text(activity, R.id.valueB));
    }

    @Test
    public void centsUnderTenKeepTheirZero() {
        MainActivityTest.saveTicketValue(5.05f);
        Settings activity = open();
        assertEquals("5", text(activity, R.id.valueA));
        // 5.05 must show 05 rather than 5, or joining the fields back would give 5.5.
        assertEquals("05", text(activity, R.id.valueB));
    }

    @Test
    public void resetEmptiesFieldsAndStoresZero() {
        MainActivityTest.saveTicketValue(5.29f);
        Settings activity = open();
        activity.findViewById(R.id.reset).performClick();
        assertEquals("", text(activity, R.id.valueA));
        assertEquals("", text(activity, R.id.valueB));
        // The default of -1 shows the key was kept and set to 0 rather than removed; the main
        // screen then treats 0 as no value.
        assertEquals(0f, options.getFloat("ticket_value", -1), 0);
        assertEquals(activity.getString(R.string.reset), ShadowToast.getTextOfLatestToast());
        assertEquals("", mainScreenValore());
    }

    @Test
    public void toolbarBackArrowClosesScreen() {
        Settings activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.toolOpt), toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        // The navigation arrow is found as an ImageButton child rather than by id, so each
        // ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootLayoutTakingFocusHidesKeyboard() {
        MainActivityTest.assertRootLayoutTakingFocusHidesKeyboard(open(), R.id.valueA);
    }
}
