/*
 * Lets the user capture a camera frame and turn the color at its center into lamp settings.
 * onCupture averages a small central block, shows that color in a swatch and loads its hue,
 * saturation and brightness into the slider view. Slider changes redraw the swatch through the
 * listener set in onCreate. The first press of the take button captures; once the swatch is
 * visible, the next press leaves the screen and sends the slider values to the Light, which may be
 * null, so each use checks it.
 */
package com.solvidex.toastlight.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.laikang.jtcameraview.CameraStateListener;
import com.laikang.jtcameraview.JTCameraView;
import com.solvidex.R;
import com.solvidex.base.BaseActivity;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.CanshuTiaojieView2;
import com.solvidex.toastlight.view.CanshuXianshiView;

import java.io.File;

public class CameraActivity extends BaseActivity implements CameraStateListener {
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private Light mLight;
    private JTCameraView mJTCameraView;
    private View resultImg;
    private CanshuTiaojieView2 canshuTiaojieView2;
    private CanshuXianshiView canshuXianshiView;
    private LinearLayout canshuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLight = LeftViewManager.getInstance().getmLight();
        mJTCameraView = findViewById(R.id.ftdv);
        mJTCameraView.setListener(this);
        resultImg = findViewById(R.id.result_img);
        canshuTiaojieView2 = findViewById(R.id.canshu_layout);
        canshuXianshiView = findViewById(R.id.valueshow_layout);//参数值的显示view控件
        canshuTiaojieView2.setCanshuXianshiView(canshuXianshiView);//将参数view对象传递进去
        //设置参数变化监听
        canshuTiaojieView2.setListener(new CanshuTiaojieView2.OnCanshuChangeListener() {
            @Override
            public void onHChange(int i) {
                // Hue is passed on in degrees, while saturation and brightness are held as 0 to
                // 100 and scaled to 0 to 1, so S = 50 becomes 0.5.
                int valueH = canshuTiaojieView2.getHValue();
                float valueS = canshuTiaojieView2.getSValue() / 100f;
                float valueV = canshuTiaojieView2.getVValue() / 100f;
                //通过HSV（色相、饱和度、明度）设置color值
                resultImg.setBackgroundColor(Color.HSVToColor(new float[]{valueH, valueS, valueV}));
                changeShowColor();
            }

            @Override
            public void onSChange(int i) {
                int valueH = canshuTiaojieView2.getHValue();
                float valueS = canshuTiaojieView2.getSValue() / 100f;
                float valueV = canshuTiaojieView2.getVValue() / 100f;
                //通过HSV（色相、饱和度、明度）设置color值
                resultImg.setBackgroundColor(Color.HSVToColor(new float[]{valueH, valueS, valueV}));
                changeShowColor();

            }

            @Override
            public void onVChange(int i) {
                int valueH = canshuTiaojieView2.getHValue();
                float valueS = canshuTiaojieView2.getSValue() / 100f;
                float valueV = canshuTiaojieView2.getVValue() / 100f;
                //通过HSV（色相、饱和度、明度）设置color值
                resultImg.setBackgroundColor(Color.HSVToColor(new float[]{valueH, valueS, valueV}));

                changeShowColor();
            }
        });
        canshuLayout = findViewById(R.id.linearlayout);
    }

    /**
     * Picks the text color of both parameter views from the lamp's current brightness: below 30
     * gives white text, 30 or more gives black.
     */
    private void changeShowColor() {
        if (mLight != null) {
            int findColorLight = mLight.getColorLight();

            int findColorSatu = mLight.getColorSaturation();

            int findColorHue = mLight.getColorHue();

            int myColor;
            if (findColorLight < 30) {
                myColor = Color.WHITE;
            } else {
                myColor = Color.BLACK;
            }
            //根据灯头当前亮度改变监听参数结果的文字颜色
            canshuXianshiView.setTextColor(myColor);
            canshuTiaojieView2.setTextColor(myColor);

        }


    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_camera;
    }

    public void startPreview() {
        // Without the camera permission this only requests it with code 100 and returns, so in
        // that case the preview is not started here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            mJTCameraView.startPreview(); // 获取到相机权限后启动预览
        }
    }


    /**
     * Switches to the back camera each time a preview starts.
     */
    @Override
    public void onPreviewStart() {
        // 设置后置摄像头
        mJTCameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);

    }

    @Override
    public void onPreviewStop() {

    }

    @Override
    public void onShutter() {

    }

    @Override
    public void onCupture(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Log.d("相机参数", "onCupture: /t" + w + "\t" + h);
        long sumR = 0;
        long sumG = 0;
        long sumB = 0;

        // 取图片中心10x10像素区域
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                // The block spans w/2-5 to w/2+4, and the same vertically; with w = 640 that is x
                // 315 to 324. The bitmap must be at least 10 pixels wide and high, or the
                // coordinates fall outside it.
                int color = bitmap.getPixel(w / 2 - 5 + x, (h / 2 - 5) + y);

                // The masks pull the red, green and blue bytes out of the ARGB int; alpha is
                // dropped.
                int r = (0xff0000 & color) >> 16;

                int g = (0x00ff00 & color) >> 8;

                int b = 0x0000ff & color;

                sumR += r;

                sumG += g;

                sumB += b;
            }
        }

        // Dividing by 10 twice gives the mean over the 100 pixels.
        long avgR = sumR / 10 / 10;

        long avgG = sumG / 10 / 10;

        long avgB = sumB / 10 / 10;

        // Repacks the means as RGB with alpha 0; alpha is added only just before the swatch is
        // drawn.
        int result = (int) (((avgR << 16) + (avgG << 8) + avgB) & 0xffffff);


        float[] hsv = new float[3];
        Color.colorToHSV(result, hsv);

        // Saturation is raised by 0.1 and capped at 1, so 0.95 becomes 1.
        hsv[1] += 0.1;

        if (hsv[1] >= 1) {
            hsv[1] = 1;
        }


        resultImg.setVisibility(View.VISIBLE);
        canshuLayout.setVisibility(View.VISIBLE);

        // Slider values use whole degrees for hue and 0 to 100 for the other two, so hsv {200.7,
        // 0.456, 0.8} loads as 200, 45 and 80.
        canshuTiaojieView2.setHValue((int) hsv[0]);
        canshuTiaojieView2.setSValue((int) (hsv[1] * 100));
        canshuTiaojieView2.setVValue((int) (hsv[2] * 100));

        if (mLight != null) {

            // A channel sum divided by 255 equals the mean scaled to 0 to 100. The largest sum,
            // 100 × 255 = 25500, gives 100, and a sum of 12750 (mean 127.5) gives 50. Cold and
            // warm white are then set to 0.
            mLight.setColorR((int) (sumR / 255));

            mLight.setColorG((int) (sumG / 255));

            mLight.setColorB((int) (sumB / 255));

            mLight.setColorC(0);

            mLight.setColorW(0);

            // The RGBCW command goes out only while the lamp reports a connection; otherwise
            // nothing is sent.
            if (mLight.isDeviceConnected()) {
                mLight.sendRGBCW(true);
            }

        }

        // Setting alpha to 0xff makes the swatch opaque; with alpha 0 the background would be
        // transparent.
        result = result | 0xff000000;

        resultImg.setBackgroundColor(result);
    }

    @Override
    public void onCut(File file) {


    }


    public void onTakeClick(View view) {

        // The swatch's visibility marks the state. Hidden means nothing has been captured yet, so
        // this press takes a picture, relabels the button and vibrates for 500 ms. Visible means a
        // color was captured, so this press leaves the screen and sends it.
        if (resultImg.getVisibility() != View.VISIBLE) {
            mJTCameraView.takePicture();
            Button button = (Button) view;
            button.setText(R.string.dialog_ok);

            Vibrator vibrator;
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            vibrator.vibrate(500);
        } else {
            onBackPressed();

            if (mLight != null) {
                try {
                    // 1、设置色相 2、设置饱和度 3、设置明度
                    mLight.setColorHue(canshuTiaojieView2.getHValue());
                    mLight.setColorSaturation(canshuTiaojieView2.getSValue());
                    Log.d("蓝牙数据", "CameraActivity->onHChange:\n 色相" + canshuTiaojieView2.getHValue() + "\n饱和度" + canshuTiaojieView2.getSValue());
                    // Hue and saturation go out in the HSI command first; after a 50 ms pause,
                    // brightness is sent on its own.
                    mLight.sendHSIModel(true);
                    Thread.sleep(50);
                } catch (Exception e) {
                    Log.d("蓝牙数据", "CameraActivity->返回发送数据出错了");
                } finally {
                    // This sits in finally, so brightness is still sent if the HSI send or the
                    // pause throws.
                    mLight.sendLight(true, canshuTiaojieView2.getVValue());
                }

            }
        }
    }

    @Override
    public void onCameraOpend() {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        canshuTiaojieView2.clearmsg();

    }

    public void onBackAction(View view) {
        onBackPressed();
    }
}
