// Stand-in for the colour picker library's dialog (not served here): a hue slider, plus alpha and
// brightness sliders when attached, over a swatch of the colour they make.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class ColorPickerDialog {

    public static class Builder extends AlertDialog.Builder {
        private final LinearLayout layout;
        private final android.view.View swatch;
        private final SeekBar hue, alpha, brightness;

        public Builder(Context context) {
            super(context);
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            swatch = new android.view.View(context);
            layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
            hue = slider(context, 359, 0);
            alpha = slider(context, 255, 255);
            brightness = slider(context, 100, 100);
            layout.addView(hue);
            setView(layout);
            showColor();
        }

        private SeekBar slider(Context context, int max, int progress) {
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMax(max);
            seekBar.setProgress(progress);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                    showColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            return seekBar;
        }

        /**
         * Saturation is fixed at 1, so the pale colours the library's palette wheel offers cannot
         * be picked; brightness can only darken a full hue, for example hue 120 at brightness 50
         * gives a dark green, never a pastel one.
         */
        private int color() {
            return Color.HSVToColor(alpha.getProgress(), new float[]{hue.getProgress(), 1, brightness.getProgress() / 100f});
        }

        private void showColor() {
            swatch.setBackgroundColor(color());
        }

        public Builder setPositiveButton(CharSequence text, final ColorEnvelopeListener listener) {
            super.setPositiveButton(text, (dialog, which) -> listener.onColorSelected(new ColorEnvelope(color()), true));
            return this;
        }

        public Builder attachAlphaSlideBar() {
            layout.addView(alpha);
            return this;
        }

        public Builder attachBrightnessSlideBar() {
            layout.addView(brightness);
            return this;
        }
    }
}
