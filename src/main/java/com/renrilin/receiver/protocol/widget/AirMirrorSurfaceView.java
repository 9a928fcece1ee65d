/*
 * Displays a mirrored video stream on a SurfaceView, handing its Surface to a registered listener
 * on creation and destruction, and sizing itself to the stream's rotated aspect ratio. Callers
 * report the stream size through onVideoSizeChanged, which stores it and requests a layout;
 * onMeasure then fits that aspect into the space the parent offers.
 */
package com.renrilin.receiver.protocol.widget;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renrilin.receiver.protocol.activity.BaseActivity;

import unnamed.CommonUtils2;

public class AirMirrorSurfaceView extends SurfaceView implements AirPlayScreenVideoSize {
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int videoRotation = 0;

    public class SurfaceCallback implements SurfaceHolder.Callback {
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
            Log.i("AirMirrorSurfaceView", CommonUtils2.buildFive(i2, "surfaceChanged: (", i3, ", ", ", ").append(i).append(")").toString());
        }

        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.i("AirMirrorSurfaceView", "surfaceCreated:");
            // A null listener means the Surface is not passed on, and nothing replays the event
            // later, so setSurfaceListener must be called before the surface is created.
            if (AirMirrorSurfaceView.this.surfaceListener != null) {
                AirMirrorSurfaceView.this.surfaceListener.onSurfaceAvailable(surfaceHolder.getSurface());
            }
        }

        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.i("AirMirrorSurfaceView", "surfaceDestroyed:");
            if (AirMirrorSurfaceView.this.surfaceListener != null) {
                AirMirrorSurfaceView.this.surfaceListener.onSurfaceDestroyed();
            }
        }
    }

    public final void onVideoSizeChanged(int width, int height, int rotation) {
        // Reports repeating the stored values return early, so an unchanged stream causes no
        // re-layout. Zero width or height is stored but leaves the buffer size and layout as they
        // were.
        if (width != videoWidth || height != videoHeight || rotation != videoRotation) {
            Log.d("AirMirrorSurfaceView", "onAirPlayScreenVideoSize: " + width + "x" + height + "@" + rotation);
            videoWidth = width;
            videoHeight = height;
            videoRotation = rotation;
            if (width != 0 && height != 0) {
                // Fixing the holder's buffer to the stream resolution lets the surface scale
                // frames to whatever size onMeasure picks.
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    }

    public final void onMeasure(int i, int i2) {
        int i3;
        int i4;
        Log.i("AirMirrorSurfaceView", "onMeasure: " + videoWidth + "x" + videoHeight + "@" + videoRotation);
        // A stream turned by 90 or 270 degrees is laid out with width and height swapped.
        if (videoRotation == 90 || videoRotation == 270) {
            i3 = videoHeight;
            i4 = videoWidth;
        } else {
            i3 = videoWidth;
            i4 = videoHeight;
        }
        // getDefaultSize returns the parent's size for AT_MOST or EXACTLY specs and the video
        // dimension only for UNSPECIFIED.
        int defaultSize = getDefaultSize(i3, i);
        int defaultSize2 = getDefaultSize(i4, i2);
        if (i3 > 0 && i4 > 0) {
            if (i3 != i4) {
                // Cross-multiplying compares aspect ratios without division. Example: 1920x1080 at
                // rotation 0 in a 1000x1000 space gives 1,920,000 against 1,080,000, so the height
                // becomes 1,080,000/1920 = 562 and the result is 1000x562; at rotation 90 the swap
                // yields 562x1000.
                int i5 = i3 * defaultSize2;
                int i6 = defaultSize * i4;
                if (i5 > i6) {
                    Log.i("AirMirrorSurfaceView", "image too tall, correcting");
                    defaultSize2 = i6 / i3;
                } else if (i5 < i6) {
                    Log.i("AirMirrorSurfaceView", "image too wide, correcting");
                    defaultSize = i5 / i4;
                } else {
                    Log.i("AirMirrorSurfaceView", CommonUtils2.buildFive(defaultSize, "aspect ratio is correct: ", defaultSize2, "/", "=").append(i3).append("/").append(i4).toString());
                }
            } else {
                // A square video takes the available width as its height too, even when that
                // exceeds the offered height.
                defaultSize2 = defaultSize;
                Log.i("AirMirrorSurfaceView", "overscanned, keeping width, correcting");
            }
        }
        // With no known video size, the view fills the default sizes.
        Log.i("AirMirrorSurfaceView", "setting size: " + defaultSize + "x" + defaultSize2);
        setMeasuredDimension(defaultSize, defaultSize2);
    }

    public InterfaceSetSurface surfaceListener;

    public SurfaceHolder.Callback surfaceCallback;

    public AirMirrorSurfaceView(BaseActivity baseActivity) {
        super(baseActivity);
        SurfaceCallback callback = new SurfaceCallback();
        getHolder().addCallback(callback);
        getHolder().setType(3);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void setSurfaceListener(InterfaceSetSurface surfaceListener){
        this.surfaceListener = surfaceListener;
    }
}
