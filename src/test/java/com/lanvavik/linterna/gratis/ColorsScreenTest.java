/*
 * Robolectric tests of ColorsScreen and its colour picker, the DialogFragment tagged ChromaDialog
 * that opens when the screen starts. The helpers find the dialog, read its three channel sliders,
 * and read the screen's background colour. The tests check the colour shown on a first visit and
 * on a later one, that OK paints the background and stores the colour under "colors", and that
 * background taps toggle the button which reopens the picker. The saveSystem field reads and
 * writes the same preferences file as the activity.
 */
package com.lanvavik.linterna.gratis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lanvavik.linterna.gratis.Functions.SaveSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorsScreenTest {
    /**
     * Robolectric gives each test a fresh application, so a colour stored in one test does not
     * reach the others.
     */
    SaveSystem saveSystem = new SaveSystem(RuntimeEnvironment.getApplication());

    static AlertDialog picker(ColorsScreen screen) {
        // The fragment is shown through posted main-looper work, so the looper is drained first,
        // or the tag lookup could find nothing.
        shadowOf(getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChromaDialog");
        return (AlertDialog) fragment.getDialog();
    }

    static SeekBar slider(AlertDialog picker, int channel) {
        ViewGroup custom = picker.findViewById(android.R.id.custom);
        // ChromaDialog places a vertical LinearLayout of three SeekBars (red 0, green 1, blue 2),
        // followed by a swatch, inside the dialog's custom frame.
        return (SeekBar) ((ViewGroup) custom.getChildAt(0)).getChildAt(channel);
    }

    static int[] channels(AlertDialog picker) {
        return new int[] {slider(picker, 0).getProgress(), slider(picker, 1).getProgress(), slider(picker, 2).getProgress()};
    }

    static int background(ColorsScreen screen) {
        // The cast assumes the screen paints its background as a ColorDrawable.
        return ((ColorDrawable) screen.coordinator.getBackground()).getColor();
    }

    @Test
    public void firstVisitOpensOnGreenAndAPickPaintsAndStoresIt() {
        ColorsScreen screen = Robolectric.buildActivity(ColorsScreen.class).setup().get();
        AlertDialog picker = picker(screen);
        // With nothing stored, the picker opens on pure green.
        assertArrayEquals(new int[] {0, 255, 0}, channels(picker));
        // Going from {0,255,0} to {255,0,0} makes Color.rgb give the opaque 0xFFFF0000, which
        // equals Color.RED.
        slider(picker, 0).setProgress(255);
        slider(picker, 1).setProgress(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the work posted by the click before the results are read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.RED, background(screen));
        assertEquals(Color.RED, saveSystem.LoadIntData("colors"));
    }

    @Test
    public void laterVisitPaintsTheStoredColourAndOpensOnIt() {
        // The colour is stored before the screen is built, so it is read on creation, and
        // Color.BLUE splits into the channels {0,0,255}.
        saveSystem.SaveIntData("colors", Color.BLUE);
        ColorsScreen screen = Robolectric.buildActivity(ColorsScreen.class).setup().get();
        assertEquals(Color.BLUE, background(screen));
        assertArrayEquals(new int[] {0, 0, 255}, channels(picker(screen)));
    }

    @Test
    public void backgroundTapTogglesTheButtonWhichReopensThePicker() {
        ColorsScreen screen = Robolectric.buildActivity(ColorsScreen.class).setup().get();
        AlertDialog first = picker(screen);
        // The first tap hides the button and the second shows it again.
        screen.coordinator.performClick();
        assertEquals(View.GONE, screen.fab.getVisibility());
        screen.coordinator.performClick();
        assertEquals(View.VISIBLE, screen.fab.getVisibility());
        screen.fab.performClick();
        AlertDialog again = picker(screen);
        // Each time the button is clicked it builds a new dialog instead of reshowing the first
        // one.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }
}
