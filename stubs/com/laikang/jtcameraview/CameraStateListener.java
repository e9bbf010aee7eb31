// Stand-in for the camera library's listener (com.laikang.jtcameraview, not served by any registry):
// the seven callbacks CameraActivity implements.
package com.laikang.jtcameraview;

import android.graphics.Bitmap;

import java.io.File;

public interface CameraStateListener {
    void onCameraOpend();

    void onPreviewStart();

    void onPreviewStop();

    void onShutter();

    void onCupture(Bitmap bitmap);

    void onCut(File file);

    void onCameraClosed();
}
