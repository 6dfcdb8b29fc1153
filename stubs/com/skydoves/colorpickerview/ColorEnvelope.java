// Stand-in for the colour picker library's ColorEnvelope: the picked colour.
package com.skydoves.colorpickerview;

public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
