// Stand-in for the gauge library's SpeedView (not served here): a dial arc, a needle at
// speed / maxSpeed and the unit under it.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {
    private static final float START_ANGLE = 135, SWEEP = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxSpeed = 100;
    private float speed;
    private String unit = "km/h";
    private Typeface speedTextTypeface = Typeface.DEFAULT;
    private int speedTextColor = Color.WHITE;
    private float speedTextSize = 40;
    private boolean speedometerTextRightToLeft;
    private int highSpeedColor = Color.RED;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Moves the needle at once; speeds past the dial's range stop at its end.
     */
    public void speedTo(float speed) {
        // The library's speedTo animates the needle over a default duration, but here the value is
        // set at once, so getSpeed returns the clamped target right after the call.
        this.speed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public String getUnit() {
        return unit;
    }

    public void setSpeedTextTypeface(Typeface typeface) {
        speedTextTypeface = typeface;
        invalidate();
    }

    public void setSpeedTextColor(int color) {
        speedTextColor = color;
        invalidate();
    }

    public void setSpeedTextSize(float size) {
        speedTextSize = size;
        invalidate();
    }

    public void setSpeedometerTextRightToLeft(boolean rightToLeft) {
        speedometerTextRightToLeft = rightToLeft;
        invalidate();
    }

    public void setHighSpeedColor(int color) {
        highSpeedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20;
        RectF dial = new RectF(stroke, stroke, size - stroke, size - stroke);
        dial.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        canvas.drawArc(dial, START_ANGLE, SWEEP * 0.75f, false, paint);
        paint.setColor(highSpeedColor);
        canvas.drawArc(dial, START_ANGLE + SWEEP * 0.75f, SWEEP * 0.25f, false, paint);
        double angle = Math.toRadians(START_ANGLE + SWEEP * speed / maxSpeed);
        float radius = dial.width() / 2 - stroke;
        paint.setColor(speedTextColor);
        canvas.drawLine(dial.centerX(), dial.centerY(), dial.centerX() + (float) (radius * Math.cos(angle)),
                dial.centerY() + (float) (radius * Math.sin(angle)), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(speedTextTypeface);
        paint.setTextAlign(speedometerTextRightToLeft ? Paint.Align.RIGHT : Paint.Align.CENTER);
        paint.setTextSize(stroke * 2);
        canvas.drawText(unit, dial.centerX(), dial.bottom - stroke * 2, paint);
        if (speedTextSize > 0) {
            paint.setTextSize(speedTextSize);
            canvas.drawText(String.valueOf((int) speed), dial.centerX(), dial.centerY() + dial.height() / 4, paint);
        }
    }
}
