/*
 * Image view that clips its drawing to a rounded rectangle. The constructor reads the corner
 * radius from a styled dimension attribute, onLayout records the view's size, and onDraw builds a
 * clip path from that size and radius before the image is drawn. Clipping therefore takes effect
 * only after layout has run.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * Radius in pixels, set in the constructor; it is also the length cut from each straight edge
     * at every corner.
     */
    public float cornerRadius;
    public float height;
    public float width;

    // Clips the drawing to a rectangle with rounded corners
    @Override
    public final void onDraw(Canvas canvas) {
        // Clipping is skipped until both sides exceed the radius; before the first layout, width
        // and height are 0, so the image draws unclipped.
        if (this.width > this.cornerRadius && this.height > this.cornerRadius) {
            Path path = new Path();
            // The path starts just right of the top-left corner and runs clockwise. Each corner is
            // a quadratic curve whose control point is the true corner, so the corners are not
            // exact circular arcs.
            path.moveTo(this.cornerRadius, 0.0f);
            path.lineTo(this.width - this.cornerRadius, 0.0f);
            float f = this.width;
            path.quadTo(f, 0.0f, f, this.cornerRadius);
            path.lineTo(this.width, this.height - this.cornerRadius);
            float f2 = this.width;
            float f3 = this.height;
            path.quadTo(f2, f3, f2 - this.cornerRadius, f3);
            path.lineTo(this.cornerRadius, this.height);
            float f4 = this.height;
            path.quadTo(0.0f, f4, 0.0f, f4 - this.cornerRadius);
            path.lineTo(0.0f, this.cornerRadius);
            path.quadTo(0.0f, 0.0f, this.cornerRadius, 0.0f);
            // Clipping before super.onDraw limits everything the superclass draws to the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Stored as floats for the path arithmetic in onDraw.
        this.width = getWidth();
        this.height = getHeight();
    }

    public RoundImageView(Context context) {
        // The shorter constructors pass on null attributes and style 0, so all attribute reading
        // happens in the three-argument constructor.
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.cornerRadius = 10.0f;
        // Reads index 0 of R.styleable.attrIds as a dimension converted to pixels, falling back to
        // 4 px when it is unset; the TypedArray is recycled right after.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.attrIds, i, 0);
        this.cornerRadius = obtainStyledAttributes.getDimension(0, 4.0f);
        obtainStyledAttributes.recycle();
    }
}
