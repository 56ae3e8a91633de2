/*
 * Main flashlight screen. One back-facing Camera and its Parameters are opened in onCreate and
 * held until onDestroy releases the camera. The torch is lit by setting torch flash mode and
 * starting preview, and it is put out by the reverse. The big and small switch images show the
 * state, and the auto-on setting, the screen-off receiver, the color-screen shortcut and onDestroy
 * all drive the torch by calling performClick on those images instead of calling the flash methods
 * directly. Two receivers are registered in onCreate and unregistered in onDestroy: one shows the
 * battery level, and the other applies the "flash" setting when the screen turns off. Crash
 * reporting, a banner ad and OneSignal are started here too.
 */
package com.lanvavik.linterna.gratis;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavik.linterna.gratis.Functions.CheckInternet;
import com.lanvavik.linterna.gratis.Functions.SaveSystem;
import com.lanvavik.linterna.gratis.Functions.SetFonts;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class Home extends AppCompatActivity implements View.OnClickListener {
    ImageView img_settings, img_screen, img_compass, img_more, img_normal_big_off, img_normal_big_on, img_normal_close_on, img_normal_on, img_normal_off;
    TextView txt_switch, txt_battery;
    Camera camera;
    Camera.Parameters parameters;
    /**
     * Set in each onCreate from the package manager's camera-flash feature. Because it is static,
     * one value is shared by every Home instance.
     */
    public static boolean isCheckFlash;
    AdView mAdView;
    SaveSystem saveSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Crashlytics is started before the camera and views are touched, so failures in the rest
        // of onCreate are already reported.
        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)  // Enables Crashlytics debugger
                .build();
        Fabric.with(fabric);

        // Fills the view fields that setFonts, onClickListener and ads all read, so it has to run
        // before them.
        mapping();

        // The camera stays open for the activity's whole life. Parameters is read once here and
        // reused by both flash methods.
        camera = Camera.open();
        parameters = camera.getParameters();
        setFonts();
        // Created before the auto-on check below, which reads the "power" setting, and before the
        // screen-off receiver can fire.
        saveSystem = new SaveSystem(this);
        // Listeners have to be set before the auto-on performClick below, because performClick
        // only reaches a registered listener.
        onClickListener();
        isCheckFlash = getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH);

        //Valida si se enciende automaticamente
        if(isCheckFlash && saveSystem.LoadBoolean("power"))
        img_normal_big_off.performClick();

        // Without a flash the big switch is disabled, and the auto-on click above is skipped.
        if (!isCheckFlash)
        {
            // Both big switch images stop taking taps. The small state images stay as the layout
            // sets them.
            img_normal_big_on.setEnabled(false);
            img_normal_big_off.setEnabled(false);
        }

        // Para obtener información sobre el estado de la batería, simplemente
        // tienes que registrarte para la acción señal ACTION_BATTERY_CHANGED
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // ACTION_SCREEN_OFF is only delivered to receivers registered at runtime like this one.
        registerReceiver(mScreenStateReceiver ,new IntentFilter(Intent.ACTION_SCREEN_OFF));

        ads();
        oneSignal();
        CheckInternet checkInternet = new CheckInternet(this);
        boolean check = checkInternet.isConnectingToInternet();
        if (!check)
        {
            // Connectivity is checked only once, here. Nothing shown here makes the banner visible
            // again if a connection appears later.
            mAdView.setVisibility(View.GONE);
        }
    }
    // ------------------------------------------------------
    // Mapping
    // ------------------------------------------------------

    void mapping() {
        img_settings        = (ImageView)findViewById(R.id.img_settings);
        img_screen          = (ImageView)findViewById(R.id.img_screen);
        img_compass         = (ImageView)findViewById(R.id.img_compass);
        img_more            = (ImageView)findViewById(R.id.img_more);
        img_normal_big_off  = (ImageView)findViewById(R.id.img_normal_big_off);
        img_normal_big_on   = (ImageView)findViewById(R.id.img_normal_big_on);
        img_normal_close_on = (ImageView)findViewById(R.id.img_normal_close_on);
        img_normal_on       = (ImageView)findViewById(R.id.img_normal_on);
        img_normal_off      = (ImageView)findViewById(R.id.img_normal_off);
        txt_switch          = (TextView)findViewById(R.id.txt_switch);
        txt_battery         = (TextView)findViewById(R.id.txt_battery);
        mAdView             = (AdView)findViewById(R.id.adView);
    }

    // ------------------------------------------------------
    // Set Letras
    // ------------------------------------------------------

    void setFonts() {
        SetFonts font = new SetFonts();
        txt_switch.setTypeface(font.setFont(Home.this, txt_switch));
        txt_battery.setTypeface(font.setFont(Home.this, txt_battery));
    }

    // ------------------------------------------------------
    // onClickListener
    // ------------------------------------------------------

    void onClickListener() {
        img_settings.setOnClickListener(this);
        img_screen.setOnClickListener(this);
        img_compass.setOnClickListener(this);
        img_more.setOnClickListener(this);
        img_normal_big_off.setOnClickListener(this);
        img_normal_big_on.setOnClickListener(this);
        img_normal_close_on.setOnClickListener(this);
        img_normal_on.setOnClickListener(this);
        img_normal_off.setOnClickListener(this);
        txt_switch.setOnClickListener(this);

    }

    // ------------------------------------------------------
    // EVENTOS
    // ------------------------------------------------------

    @Override
    public void onClick(View v) {
        // img_normal_on, img_normal_close_on and txt_switch also have this listener but no case,
        // so taps on them do nothing.
        switch (v.getId()) {
            case R.id.img_settings:
                startActivity(new Intent(Home.this,Settings.class));
                break;
            case R.id.img_screen:
                // Runs the off path whatever the current state, so the torch is dark and the
                // switch shows OFF before the color screen opens.
                img_normal_big_on.performClick();
                startActivity(new Intent(Home.this,ColorsScreen.class));

                break;
            case R.id.img_compass:
                startActivity(new Intent(Home.this, Compass.class));
                break;
            case R.id.img_more:
                String appPackageName = getPackageName();
                try {
                    // Opens this package's page in the store app. If no app handles market: links,
                    // the web store page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.img_normal_big_off:
                // On path: the light comes first, then the text "ON". big_on and normal_on are
                // shown and the other three images are hidden. img_normal_off reads this text
                // later.
                setFlashLightON();
                txt_switch.setText("ON");
                img_normal_big_off.setVisibility(View.GONE);
                img_normal_big_on.setVisibility(View.VISIBLE);
                img_normal_close_on.setVisibility(View.GONE);
                img_normal_off.setVisibility(View.GONE);
                img_normal_on.setVisibility(View.VISIBLE);

                break;
            case R.id.img_normal_big_on:
                // The off path mirrors the on path: the text becomes "OFF", big_off and
                // normal_close_on are shown, and the rest are hidden.
                setFlashLightOff();
                txt_switch.setText("OFF");
                img_normal_big_on.setVisibility(View.GONE);
                img_normal_big_off.setVisibility(View.VISIBLE);
                img_normal_off.setVisibility(View.GONE);
                img_normal_on.setVisibility(View.GONE);
                img_normal_close_on.setVisibility(View.VISIBLE);
                break;
            case R.id.img_normal_off:
                // Re-shows the image set for the state recorded in txt_switch, without touching
                // the camera.
                if (txt_switch.getText().equals("ON"))
                {
                    img_normal_big_off.setVisibility(View.GONE);
                    img_normal_big_on.setVisibility(View.VISIBLE);
                    img_normal_close_on.setVisibility(View.GONE);
                    img_normal_off.setVisibility(View.GONE);
                    img_normal_on.setVisibility(View.VISIBLE);
                }
                else
                {
                    img_normal_big_on.setVisibility(View.GONE);
                    img_normal_big_off.setVisibility(View.VISIBLE);
                    img_normal_on.setVisibility(View.GONE);
                    img_normal_off.setVisibility(View.GONE);
                    img_normal_close_on.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // ------------------------------------------------------
    // Flash ON
    // ------------------------------------------------------

    void setFlashLightON() {

        // Torch mode is set on the shared parameters and applied before preview starts.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    // ------------------------------------------------------
    // Flash OFF
    // ------------------------------------------------------

    void setFlashLightOff() {
        // Skipped when the camera or its parameters were never obtained.
        if (camera != null && parameters != null) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
        }
    }

    // ------------------------------------------------------
    // Ads
    // ------------------------------------------------------

    void ads() {
        // Initializes the ads SDK with the app ID string, then loads a banner request into the
        // layout's AdView.
        MobileAds.initialize(this, getResources().getString(R.string.AppID));
        AdView adView = new AdView(Home.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.BannerID));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // ------------------------------------------------------
    // Notificaciones OneSignal
    // ------------------------------------------------------

    void oneSignal() {
        // Notifications that arrive while the app is in front are shown as system notifications.
        // The device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
    // ------------------------------------------------------
    // Destroy
    // ------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A visible big_on image means the torch is lit, so it is switched off through the off
        // path before the camera is released.
        if (img_normal_big_on.getVisibility() == View.VISIBLE)
        {
            img_normal_big_on.performClick();
        }
        // Each unregister matches a registerReceiver call in onCreate.
        unregisterReceiver(mBatInfoReceiver);
        unregisterReceiver(mScreenStateReceiver);
        camera.release();
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so this runs right at registration with the current level,
     * then again on each change.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            // Defaults to 0 when the extra is missing. The value is shown as-is; for example,
            // level 57 shows "57%".
            int level = intent.getIntExtra("level", 0);
            txt_battery.setText(String.valueOf(level) + "%");
        }
    };
    private BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only ACTION_SCREEN_OFF is registered for this receiver, so it is the one case
            // handled.
            switch (intent.getAction())
            {
                case Intent.ACTION_SCREEN_OFF:
                    //Esto se ejecuta cuando ya esta bloqueado la pantalla
                    if (saveSystem.LoadBoolean("flash"))
                    {
                        // With the "flash" setting on, a lit torch goes through the on path again
                        // so it stays lit. A dark torch is left dark.
                        if (img_normal_big_on.getVisibility() == View.VISIBLE)
                        {
                            img_normal_big_off.performClick();
                        }
                    }else{
                        // With the setting off, the off path runs on every screen-off, whether the
                        // torch is lit or not.
                        img_normal_big_on.performClick();
                    }
                    break;
            }
        }
    };
}
