/*
 * Robolectric tests of Settings: its two switches show the stored "power" and "flash" values,
 * clicking a switch stores the flipped value, the banner is visible, and the back image finishes
 * the screen.
 */
package com.lanvavik.linterna.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.lanvavik.linterna.gratis.Functions.SaveSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesShowAndStoreTheSettingsWithTheBanner() {
        SaveSystem saveSystem = new SaveSystem(app);
        // Stored before setup, so the flash switch starts checked.
        saveSystem.SaveBoolean("flash", true);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertFalse(settings.switch_power.isChecked());
        assertTrue(settings.switch_flash.isChecked());
        assertEquals(View.VISIBLE, settings.mAdView.getVisibility());

        // Each click flips a switch and stores the result: power goes from false to true, and
        // flash from true to false.
        settings.switch_power.performClick();
        settings.switch_flash.performClick();
        assertTrue(saveSystem.LoadBoolean("power"));
        assertFalse(saveSystem.LoadBoolean("flash"));
    }

    @Test
    public void backImageReturnsToHome() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.img_back.performClick();
        // finish() makes isFinishing return true.
        assertTrue(settings.isFinishing());
    }
}
