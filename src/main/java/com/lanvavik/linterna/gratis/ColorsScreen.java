/*
 * Shows a full-screen solid color that the user picks. On create it paints the layout with the
 * stored color, if there is one, and opens a Chroma RGB picker. Each picked color is applied to
 * the background and written under the "colors" key through SaveSystem, so the next launch starts
 * with it. Tapping the background hides or shows the floating button, tracked by the screen flag,
 * and tapping that button reopens the picker seeded with the stored color.
 */
package com.lanvavik.linterna.gratis;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvavik.linterna.gratis.Functions.SaveSystem;

import me.priyesh.chroma.ChromaDialog;
import me.priyesh.chroma.ColorMode;
import me.priyesh.chroma.ColorSelectListener;

public class ColorsScreen extends AppCompatActivity implements View.OnClickListener
{
    CoordinatorLayout coordinator;
    FloatingActionButton fab;
    /**
     * True while the floating button is hidden; only background taps flip it.
     */
    boolean screen = false;
    SaveSystem saveSystem;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors_screen);
        mapping();
        saveSystem = new SaveSystem(this);
        // A stored 0 counts as no saved color, so the picker opens at green and the layout's own
        // background is kept. Color.TRANSPARENT is also 0, so a saved transparent pick lands here
        // as well.
        if (saveSystem.LoadIntData("colors") == 0)
        {
            new ChromaDialog.Builder()
                    .initialColor(Color.GREEN)
                    .colorMode(ColorMode.RGB)
                    .onColorSelected(new ColorSelectListener() {
                        @Override
                        public void onColorSelected(int color) {
                            // Applies the pick, then saves it, so the background and the stored
                            // value match after every pick.
                            coordinator.setBackgroundColor(color);
                            saveSystem.SaveIntData("colors",color);
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager(), "ChromaDialog");
        }
        else
        {
            // The saved color is applied before the dialog appears, so the screen behind the
            // picker already matches it.
            coordinator.setBackgroundColor(saveSystem.LoadIntData("colors"));
            new ChromaDialog.Builder().initialColor(saveSystem.LoadIntData("colors"))
                    .colorMode(ColorMode.RGB)
                    .onColorSelected(new ColorSelectListener() {
                        @Override
                        public void onColorSelected(int color) {
                            // Uses the same apply-then-save step as the other two pickers.
                            coordinator.setBackgroundColor(color);
                            saveSystem.SaveIntData("colors",color);
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager(), "ChromaDialog");
        }
    }
    void mapping()
    {
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Both views share this activity's onClick, which tells them apart by id.
        coordinator.setOnClickListener(this);
        fab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.coordinator:
                // Each background tap flips the button between gone and visible, and the flag
                // keeps track of which one is showing.
                if (!screen)
                {
                    fab.setVisibility(View.GONE);
                    screen = true;
                }
                else
                {
                    fab.setVisibility(View.VISIBLE);
                    screen = false;
                }
                break;
            case R.id.fab:
                // Seeded from storage on each tap rather than from the view, so the picker opens
                // on the last pick.
                new ChromaDialog.Builder().initialColor(saveSystem.LoadIntData("colors"))
                        .colorMode(ColorMode.RGB)
                        .onColorSelected(new ColorSelectListener() {
                            @Override
                            public void onColorSelected(int color) {
                                coordinator.setBackgroundColor(color);
                                saveSystem.SaveIntData("colors",color);
                            }
                        })
                        .create()
                        .show(getSupportFragmentManager(), "ChromaDialog");
        }

    }
}
