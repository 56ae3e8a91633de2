/*
 * Robolectric test of Compass that feeds it made-up accelerometer and magnetic readings through
 * the shadow SensorManager. It checks the heading text and the image rotation, then checks that
 * pausing removes the listener. The sensors must be added before the activity is set up, because
 * onResume looks them up then.
 */
package com.lanvavik.linterna.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    @Test
    public void headingTurnsTheImageOnceBothSensorsReport() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        ActivityController<Compass> controller = Robolectric.buildActivity(Compass.class).setup();
        Compass compass = controller.get();
        // This is the text from before any heading, taken from the layout.
        String before = compass.txt_heading.getText().toString();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
        // A gravity vector alone gives no heading, so the text stays as it was.
        assertEquals(before, compass.txt_heading.getText().toString());

        // A phone lying flat pointing north, east and south-west.
        float[][] fields = {{0, 30, -40}, {-30, 0, -40}, {21.2f, -21.2f, -40}};
        // With the phone flat, the horizontal part of the field points to north. Along +y, north
        // is ahead and the heading is 0. Along -x, the phone faces east and the heading is 90.
        // Along (+x,-y), the phone faces south-west and the heading is 225.
        int[] headings = {0, 90, 225};
        for (int i = 0; i < fields.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, fields[i]).build());
            assertEquals(headings[i] + "°", compass.txt_heading.getText().toString());
            // The rotation is the negative heading, compared within 0.01°.
            assertEquals(-headings[i], compass.img_compass_rose.getRotation(), 0.01f);
        }
        controller.pause();
        // Once the activity is paused it holds no sensor registration.
        assertFalse(shadowOf(sensors).hasListener(compass));
    }
}
