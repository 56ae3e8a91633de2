// Stand-in for the colour picker library's dialog: a slider from 0 to 255 for each channel of the
// mode, set from the initial colour, and a swatch of the colour being made. OK hands the opaque
// colour to the listener once; Cancel closes without calling it.
package me.priyesh.chroma;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ChromaDialog extends DialogFragment {
    int initialColor;
    ColorSelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final SeekBar[] sliders = new SeekBar[3];
        final View swatch = new View(getActivity());
        SeekBar.OnSeekBarChangeListener paint = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(colorOf(sliders));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < sliders.length; i++) {
            sliders[i] = new SeekBar(getActivity());
            sliders[i].setMax(255);
            sliders[i].setProgress(initialColor >> (16 - 8 * i) & 0xFF);
            sliders[i].setOnSeekBarChangeListener(paint);
            layout.addView(sliders[i]);
        }
        swatch.setBackgroundColor(colorOf(sliders));
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onColorSelected(colorOf(sliders));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    static int colorOf(SeekBar[] sliders) {
        return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
    }

    public static class Builder {
        ChromaDialog dialog = new ChromaDialog();

        public Builder initialColor(int color) {
            dialog.initialColor = color;
            return this;
        }

        // RGB is the only mode, so the sliders are always red, green and blue.
        public Builder colorMode(ColorMode mode) {
            return this;
        }

        public Builder onColorSelected(ColorSelectListener listener) {
            dialog.listener = listener;
            return this;
        }

        public ChromaDialog create() {
            return dialog;
        }
    }
}
