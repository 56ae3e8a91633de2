/*
 * Keeps the latest accelerometer and magnetic field vectors in two fields that successive sensor
 * callbacks share, and recomputes the heading each time either one arrives. onCreate must find the
 * views before fonts are set, and must fetch the SensorManager that onResume and onPause use.
 * Listening starts in onResume and stops in onPause, so readings flow only while the screen is in
 * front. Each usable pair of readings becomes a rotation matrix, then an azimuth in whole degrees
 * from 0 to 359.
 */
package com.lanvavik.linterna.gratis;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavik.linterna.gratis.Functions.SetFonts;

/**
 * Compass screen: while it is in front, the latest accelerometer and magnetic field readings give
 * the heading, which turns the compass image and is shown in whole degrees.
 */
public class Compass extends AppCompatActivity implements SensorEventListener {
    ImageView img_compass_rose;
    TextView txt_heading;
    SensorManager sensorManager;
    /**
     * Each field stays null until its sensor's first event, and the heading waits for both.
     */
    float[] gravity, geomagnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        // This must run before setFonts, which reads txt_heading and would throw on a null view.
        mapping();
        setFonts();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    // ------------------------------------------------------
    // Mapping
    // ------------------------------------------------------

    void mapping() {
        img_compass_rose = (ImageView)findViewById(R.id.img_compass_rose);
        txt_heading      = (TextView)findViewById(R.id.txt_heading);
    }

    // ------------------------------------------------------
    // Set Letras
    // ------------------------------------------------------

    void setFonts() {
        SetFonts font = new SetFonts();
        txt_heading.setTypeface(font.setFont(Compass.this, txt_heading));
    }

    // ------------------------------------------------------
    // Sensores
    // ------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // Both sensors report at the UI rate into this one listener, and onSensorChanged tells
        // them apart by type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One call drops both registrations made in onResume.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied because the framework may reuse an event's array for later
            // events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // Until both sensors have reported there is no heading to show.
        float[] rotation = new float[9];
        // getRotationMatrix returns false for unusable readings, such as free fall, and the view
        // is then left as it was.
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // The azimuth comes in radians from -π to π; adding 360 before the modulo maps
            // negatives into 0..359. For example, -90.4° rounds to -90 and gives 270, 180° gives
            // 540 and then 180, and 359.6° rounds to 360 and gives 0.
            int heading = (Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360;
            // The image turns against the phone's turn: a heading of 90 rotates it 90°
            // counterclockwise.
            img_compass_rose.setRotation(-heading);
            txt_heading.setText(heading + "°");
        }
    }

    /**
     * Accuracy changes are ignored; every reading is used as it comes.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
