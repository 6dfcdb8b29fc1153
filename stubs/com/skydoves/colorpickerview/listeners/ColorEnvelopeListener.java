// Stand-in for the colour picker library's ColorEnvelopeListener.
package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

public interface ColorEnvelopeListener {
    void onColorSelected(ColorEnvelope envelope, boolean fromUser);
}
