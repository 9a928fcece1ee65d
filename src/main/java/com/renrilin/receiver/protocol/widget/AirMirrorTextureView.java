/*
 * Shows a mirrored video stream on a TextureView, wrapping its SurfaceTexture in a Surface that it
 * owns, handing it to a registered listener and releasing it when the texture goes away. Stream
 * size and rotation arrive through onVideoSizeChanged, which requests a layout; onMeasure then
 * fits the rotated aspect into the parent's space and sets a transform that turns the frame
 * content about the view's centre. The listener should be set before the texture becomes
 * available, since the Surface is passed on only at that moment.
 */
package com.renrilin.receiver.protocol.widget;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.renrilin.receiver.protocol.activity.AirMirrorActivity;

import unnamed.CommonUtils2;
import unnamed.StringConcat;

public class AirMirrorTextureView extends TextureView implements AirPlayScreenVideoSize {

    public int videoWidth = 0;
    public int videoHeight = 0;
    public int videoRotation = 0;

    public final Matrix transformMatrix = new Matrix();

    public class TextureSurfaceListener implements SurfaceTextureListener {
        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.i("AirMirrorTextureView", StringConcat.concatInterleaved(width, "onSurfaceTextureAvailable: (", height, ", ", ")"));
            // Each available texture gets a new Surface kept in the field, so the listener and
            // onSurfaceTextureDestroyed refer to the same object.
            surface = new Surface(surfaceTexture);
            if (surfaceListener != null) {
                surfaceListener.onSurfaceAvailable(surface);
            }
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Log.i("AirMirrorTextureView", StringConcat.concatInterleaved(width, "onSurfaceTextureSizeChanged: (", height, ", ", ")"));
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The listener is told first, so its user can stop drawing before the Surface it holds
            // is released below and the field cleared.
            if (surfaceListener != null) {
                surfaceListener.onSurfaceDestroyed();
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true lets the system release the SurfaceTexture after this callback.
            return true;
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int rotation) {
        if (width != videoWidth || height != videoHeight || rotation != videoRotation) {
            Log.d("AirMirrorTextureView", "onAirPlayScreenVideoSize: " + width + "x" + height + "@" + rotation);
            videoWidth = width;
            videoHeight = height;
            videoRotation = rotation;
            // No buffer size is fixed here, only a layout is requested; zero dimensions are stored
            // without one.
            if (width != 0 && height != 0) {
                requestLayout();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth, finalHeight;
        Log.i("AirMirrorTextureView", "onMeasure: " + videoWidth + "x" + videoHeight + "@" + videoRotation);
        if (videoRotation == 90 || videoRotation == 270) {
            finalWidth = videoHeight;
            finalHeight = videoWidth;
        } else {
            finalWidth = videoWidth;
            finalHeight = videoHeight;
        }
        int defaultWidth = getDefaultSize(finalWidth, widthMeasureSpec);
        int defaultHeight = getDefaultSize(finalHeight, heightMeasureSpec);
        Log.i("AirMirrorTextureView", "default size: " + defaultWidth + "x" + defaultHeight);
        if (finalWidth > 0 && finalHeight > 0) {
            if (finalWidth == finalHeight) {
                defaultHeight = defaultWidth;
                Log.i("AirMirrorTextureView", "overscanned, keeping width, correcting");
            } else {
                // Cross-multiplying compares aspect ratios without division. Example: 1280x720 at
                // rotation 0 in a 1000x800 space gives 1,024,000 against 720,000, so the height
                // becomes 720,000/1280 = 562 and the result is 1000x562.
                int desiredWidth = finalWidth * defaultHeight;
                int desiredHeight = defaultWidth * finalHeight;
                if (desiredWidth > desiredHeight) {
                    Log.i("AirMirrorTextureView", "image too tall, correcting");
                    defaultHeight = desiredHeight / finalWidth;
                } else if (desiredWidth < desiredHeight) {
                    Log.i("AirMirrorTextureView", "image too wide, correcting");
                    defaultWidth = desiredWidth / finalHeight;
                } else {
                    Log.i("AirMirrorTextureView", CommonUtils2.buildFive(defaultWidth, "aspect ratio is correct: ", defaultHeight, "/", "=").append(finalWidth).append("/").append(finalHeight).toString());
                }
            }
            // The matrix is rebuilt only when both video dimensions are positive; otherwise the
            // last transform set stays in effect.
            transformMatrix.reset();
            float pivotX = defaultWidth / 2.0f;
            float pivotY = defaultHeight / 2.0f;
            // Rotating about the centre of the measured size keeps the content centred in the
            // view.
            transformMatrix.setRotate(videoRotation, pivotX, pivotY);
            // A 90 or 270 degree turn swaps the content's footprint, so it is stretched back by
            // the ratio of the stream's own dimensions. Example: a 1920x1080 stream at 90 degrees
            // measured to 562x1000 turns into a 1000x562 footprint; scaling x by 1080/1920 and y
            // by 1920/1080 restores about 562x1000.
            if (videoRotation == 90 || videoRotation == 270) {
                transformMatrix.postScale(videoHeight * 1.0f / videoWidth, videoWidth * 1.0f / videoHeight, pivotX, pivotY);
            }
            setTransform(transformMatrix);
        }
        Log.i("AirMirrorTextureView", "setting size: " + defaultWidth + "x" + defaultHeight);
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    public InterfaceSetSurface surfaceListener;
    /**
     * Created when the texture becomes available, and released and set to null when it is
     * destroyed.
     */
    public Surface surface;

    public AirMirrorTextureView(AirMirrorActivity airMirrorActivity) {
        super(airMirrorActivity);
        TextureSurfaceListener mSurfaceListener = new TextureSurfaceListener();
        // Non-opaque lets whatever lies behind the view show where no frame is drawn.
        setOpaque(false);
        setSurfaceTextureListener(mSurfaceListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void setSurfaceListener(InterfaceSetSurface surfaceListener) {
        this.surfaceListener = surfaceListener;
    }
}
