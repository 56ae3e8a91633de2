/*
 * Settings screen for two stored on/off options. Each Switch is set from its SaveSystem boolean,
 * "power" or "flash", and every later toggle writes the new value straight back under the same
 * key. Home reads "power" when it is created and "flash" when the screen turns off. The screen
 * also loads a banner ad and an interstitial that is shown on load about half the time.
 */
package com.lanvavik.linterna.gratis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvavik.linterna.gratis.Functions.SaveSystem;
import com.lanvavik.linterna.gratis.Functions.SetFonts;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class Settings extends AppCompatActivity
{
    ImageView img_back;
    TextView txt_title, txt_titlePower, txt_descriptionPower, txt_titleFlash, txt_descriptionFlash;
    Switch switch_power, switch_flash;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    SaveSystem saveSystem;
    /**
     * Used only to draw the single coin flip that decides whether the interstitial is shown.
     */
    Random random;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mapping();
        setFonts();
        // Has to exist before checkSwitch, which reads and writes through it.
        saveSystem = new SaveSystem(this);
        checkSwitch();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back button.
                onBackPressed();
            }
        });
        ads();
    }
    // ------------------------------------------------------
    // Mapping
    // ------------------------------------------------------
    void mapping ()
    {
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_titlePower = (TextView)findViewById(R.id.txt_titlePower);
        txt_descriptionPower = (TextView)findViewById(R.id.txt_descriptionPower);
        txt_titleFlash = (TextView)findViewById(R.id.txt_titleFlash);
        txt_descriptionFlash = (TextView)findViewById(R.id.txt_descriptionFlash);
        switch_power = (Switch)findViewById(R.id.switch_power);
        switch_flash = (Switch)findViewById(R.id.switch_flash);
        img_back     = (ImageView)findViewById(R.id.img_back);
        mAdView      = (AdView)findViewById(R.id.adView);
    }
    // ------------------------------------------------------
    // Set Letras
    // ------------------------------------------------------

    void setFonts()
    {
        SetFonts font = new SetFonts();
        txt_title.setTypeface(font.setFont(Settings.this,txt_title));
        txt_titlePower.setTypeface(font.setFont(Settings.this,txt_titlePower));
        txt_descriptionPower.setTypeface(font.setFont(Settings.this,txt_descriptionPower));
        txt_titleFlash.setTypeface(font.setFont(Settings.this,txt_titleFlash));
        txt_descriptionFlash.setTypeface(font.setFont(Settings.this,txt_descriptionFlash));
    }

    // ------------------------------------------------------
    // Revisar SwitchBoolean
    // ------------------------------------------------------

    void checkSwitch()
    {
        // Stored values are applied before the listeners are attached, so setting the initial
        // state writes nothing back.
        switch_power.setChecked(saveSystem.LoadBoolean("power"));
        switch_flash.setChecked(saveSystem.LoadBoolean("flash"));
        switch_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Stores isChecked under "power" on every toggle, so the saved value always
                // follows the switch.
                if (isChecked)
                {
                    saveSystem.SaveBoolean("power",true);
                }else{
                    saveSystem.SaveBoolean("power",false);
                }
            }
        });
        switch_flash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Stores isChecked under "flash" the same way; Home reads it on each screen-off,
                // so a change takes effect without a restart.
                if (isChecked)
                {
                    saveSystem.SaveBoolean("flash",true);
                }else{
                    saveSystem.SaveBoolean("flash",false);
                }
            }
        });
    }
    // ------------------------------------------------------
    // Ads
    // ------------------------------------------------------

    void ads()
    {
        // Initializes the ads SDK with the app ID, then loads a banner into the layout's AdView.
        MobileAds.initialize(this,getResources().getString(R.string.AppID));
        AdView adView = new AdView(Settings.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.BannerID));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        random = new Random();
        // nextInt(2) returns 0 or 1 and is drawn once per onCreate. Only 1 lets the interstitial
        // show, so it appears on about one visit in two.
        int x       = random.nextInt(2);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                // The ad shows as soon as it finishes loading, and only when the coin flip above
                // gave 1.
                if (mInterstitialAd.isLoaded()) {
                    if (x == 1)
                    {
                        mInterstitialAd.show();
                    }
                }
            }
        });
    }
}
