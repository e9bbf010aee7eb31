// Stand-in for the camera library's preview view (com.laikang.jtcameraview, not served by any registry;
// a camera is a device). It opens its "camera" and starts the preview by itself when it is attached to a
// window, and takePicture hands the listener, on the main thread, the picture that a test or a run gave
// it with setPicture; with no picture given it takes none. It draws that picture as its preview.
package com.laikang.jtcameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class JTCameraView extends View {
    private static Bitmap picture;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraStateListener listener;
    private boolean previewing;
    private int cameraFacing;

    public JTCameraView(Context context) {
        super(context);
    }

    public JTCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JTCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** What the camera sees: the picture the next takePicture delivers (null: none). */
    public static void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    public void setListener(CameraStateListener listener) {
        this.listener = listener;
    }

    public void startPreview() {
        if (previewing) {
            return;
        }
        previewing = true;
        if (listener != null) {
            listener.onCameraOpend();
            listener.onPreviewStart();
        }
        invalidate();
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public void takePicture() {
        final Bitmap shot = picture;
        if (!previewing || shot == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShutter();
                    listener.onCupture(shot);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPreview();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (previewing) {
            previewing = false;
            if (listener != null) {
                listener.onPreviewStop();
                listener.onCameraClosed();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewing && picture != null) {
            canvas.drawBitmap(picture, null, new Rect(0, 0, getWidth(), getHeight()), null);
        } else {
            canvas.drawColor(Color.DKGRAY);
        }
    }
}
