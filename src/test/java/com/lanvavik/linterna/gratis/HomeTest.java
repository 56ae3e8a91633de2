/*
 * Robolectric tests of Home. Each test starts the activity through start(flash), which first sets
 * whether the device has a camera flash. assertLit checks together the camera's flash mode and
 * preview, the ON/OFF label, and the four images that mirror them. send broadcasts an intent and
 * drains the main looper so that receivers have run before the asserts. The tests cover the
 * switches, the stored "power" and "flash" settings, the battery label, the banner with and
 * without a network, the buttons that open other screens, the store link with its web fallback,
 * and the release of the camera at teardown.
 */
package com.lanvavik.linterna.gratis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanvavik.linterna.gratis.Functions.SaveSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application app = RuntimeEnvironment.getApplication();

    ActivityController<Home> start(boolean flash) {
        // The feature is set before the activity is built, because the tests expect Home to read
        // it while starting.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        return Robolectric.buildActivity(Home.class).setup();
    }

    static void assertLit(Home home, boolean lit) {
        // "torch" and "off" are the Camera.Parameters flash mode strings.
        assertEquals(lit ? "torch" : "off", home.camera.getParameters().getFlashMode());
        assertEquals(lit, shadowOf(home.camera).isPreviewing());
        assertEquals(lit ? "ON" : "OFF", home.txt_switch.getText().toString());
        assertWidgets(home, lit);
    }

    /**
     * Each image that shows the lit state is visible exactly when its unlit partner is gone.
     */
    static void assertWidgets(Home home, boolean lit) {
        assertEquals(lit ? View.VISIBLE : View.GONE, home.img_normal_big_on.getVisibility());
        assertEquals(lit ? View.GONE : View.VISIBLE, home.img_normal_big_off.getVisibility());
        assertEquals(lit ? View.VISIBLE : View.GONE, home.img_normal_on.getVisibility());
        assertEquals(lit ? View.GONE : View.VISIBLE, home.img_normal_close_on.getVisibility());
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so it is drained before anything is
        // asserted.
        shadowOf(getMainLooper()).idle();
    }

    static String fontOf(TextView view) {
        // The shadow typeface reports the asset path it was loaded from, so the assertions compare
        // asset paths.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void startShowsTheTorchOffInTheAssetFontWithTheBanner() {
        Home home = start(true).get();
        assertEquals("OFF", home.txt_switch.getText().toString());
        assertEquals(View.VISIBLE, home.img_normal_off.getVisibility());
        assertEquals("Fonts/font-en.ttf", fontOf(home.txt_switch));
        assertEquals("Fonts/font-en.ttf", fontOf(home.txt_battery));
        assertEquals(View.VISIBLE, home.mAdView.getVisibility());
    }

    @Test
    public void bigSwitchLightsAndPutsOutTheTorch() {
        Home home = start(true).get();
        home.img_normal_big_off.performClick();
        assertLit(home, true);
        home.img_normal_big_on.performClick();
        assertLit(home, false);
    }

    @Test
    public void smallOffSetsTheWidgetsFromTheLabelAlone() {
        Home home = start(true).get();
        // The small switch sets the images from the label alone, so only assertWidgets applies.
        // The label "ON" gives the lit images, yet the camera preview never starts.
        home.txt_switch.setText("ON");
        home.img_normal_off.performClick();
        assertWidgets(home, true);
        assertFalse(shadowOf(home.camera).isPreviewing());
        home.txt_switch.setText("OFF");
        home.img_normal_off.performClick();
        assertWidgets(home, false);
    }

    @Test
    public void storedPowerLightsTheTorchAtStart() {
        // Stored before start, so Home finds it when it is created.
        new SaveSystem(app).SaveBoolean("power", true);
        assertLit(start(true).get(), true);
    }

    @Test
    public void screenOffPutsTheTorchOutUnlessFlashIsStored() {
        Home home = start(true).get();
        home.img_normal_big_off.performClick();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertLit(home, false);

        // The setting is stored after start and still takes effect, so it is read when the
        // screen-off broadcast arrives.
        new SaveSystem(app).SaveBoolean("flash", true);
        home.img_normal_big_off.performClick();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertLit(home, true);
    }

    @Test
    public void batteryChangeShowsTheLevel() {
        Home home = start(true).get();
        // Only "level" is given, and the label shows it as a percentage: 42 gives "42%".
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        assertEquals("42%", home.txt_battery.getText().toString());
    }

    @Test
    public void withoutFlashTheBigSwitchIsDisabledAndStoredPowerLightsNothing() {
        new SaveSystem(app).SaveBoolean("power", true);
        Home home = start(false).get();
        // Without a flash, the test only requires that the mode is not torch.
        assertNotEquals("torch", home.camera.getParameters().getFlashMode());
        assertFalse(home.img_normal_big_off.isEnabled());
        assertFalse(home.img_normal_big_on.isEnabled());
    }

    @Test
    public void withoutConnectionTheBannerIsHidden() {
        // With no active network, isConnectingToInternet returns false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start(true).get().mAdView.getVisibility());
    }

    @Test
    public void buttonsOpenTheirScreensAndTheColourScreenPutsTheTorchOut() {
        Home home = start(true).get();
        home.img_settings.performClick();
        // getNextStartedActivity takes intents from a queue, so each assertion checks the next
        // start in order.
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The torch is lit first, so the colour-screen button is shown to put it out.
        home.img_normal_big_off.performClick();
        home.img_screen.performClick();
        assertLit(home, false);
        assertEquals(ColorsScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.img_compass.performClick();
        assertEquals(Compass.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreOpensTheStoreAndFallsBackToTheWebPage() {
        Home home = start(true).get();
        home.img_more.performClick();
        // Robolectric by default records any started intent, whether or not something can handle
        // it.
        assertEquals("market://details?id=com.lanvavik.linterna.gratis", shadowOf(home).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.lanvavik.linterna.gratis";
        // From here, starting an intent that nothing resolves throws. Only the web URL gets a
        // handler, so the market link fails and Home falls back to the web page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName("browser", "Browser"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        home.img_more.performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingHomeWithTheTorchLitPutsItOutAndReleasesTheCamera() {
        ActivityController<Home> controller = start(true);
        controller.get().img_normal_big_off.performClick();
        // The full teardown must leave the torch out and the camera released.
        controller.pause().stop().destroy();
        assertLit(controller.get(), false);
        assertTrue(shadowOf(controller.get().camera).isReleased());
    }
}
