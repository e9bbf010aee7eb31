/*
 * Runs a light's firmware update screen. On create it takes the selected light from
 * LeftViewManager and asks it for its electricity level. Each electricity report asks for the
 * device message. A firmware version report shows the version, reads the light's aisle and
 * channel, and for an "ENERGY TUBE"/"ENERGY TURE" below 2.5 moves it to a temporary channel and
 * sync and starts the update. UpdateCallBack then drives a horizontal progress dialog until
 * updateFinish restores the old values and closes the screen. EventBus is registered in onCreate
 * and unregistered in onDestroy, so events reach the handler only in between.
 */
package com.solvidex.toastlight.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.base.BaseActivity;
import com.solvidex.manager.ToastManager;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.mvp_view.EnergyTubleLightBleNotifyResose;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.myModel.interfase.UpdateCallBack;

import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateActivity extends BaseActivity {
    private ImageView mUpdateImageView;
    private ImageView mBackImageView;
    private TextView updateText;
    private Button mRetryBtn;
    private TextView mFailText;
    private Button mBackBtn;
    private TextView firmwareText;
    private Animation translateLeft;
    private Animation translateRight;

    private int runMode = 1;
    private int getvesiontype = 0;
    private static int downloadTimes;
    private static ArrayList<ArrayList<String>> firmwarePackets;
    private Context mContest;
    private Light mDevice;
    private EnergyTubleLightBleNotifyResose resose;
    Timer timer;
    Timer timer1;
    private Handler handler = new Handler();

    /**
     * Gates the firmware event: while true the version report starts the update steps, when false
     * it only refreshes the version text.
     */
    private boolean mdLoop = true;

    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContest = getBaseContext();
        // Must happen before any request is sent so the light's replies, delivered as
        // EventBusMessage events, are not missed.
        EventBus.getDefault().register(this);
        mDevice = LeftViewManager.getInstance().getmLight();
        // With no selected light no electricity request goes out, and the chain of events that
        // leads to an update never starts.
        if (mDevice != null) {
            mDevice.sendGetElectricity();
        }
        initView();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_update;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels only the timer field; the EventBus unregistration above stops further events
        // from reaching this screen.
        stopTimer();
        // The colour page opens its radio channel dialog again once the update screen is gone.
        Light.setIsUpdate(false);
    }

    private void initView() {
        mUpdateImageView = (ImageView) findViewById(R.id.updating_img);
        updateText = (TextView) findViewById(R.id.updating_txt);
        mFailText = (TextView) findViewById(R.id.fail_txt);
        firmwareText = (TextView) findViewById(R.id.firmware_txt);
        mRetryBtn = (Button) findViewById(R.id.retry_btn);
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mBackImageView = (ImageView) findViewById(R.id.back_update);
        initProgressDialog();
    }


    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the handler may touch views and the
     * progress dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        Log.e("abc0", String.valueOf(mdLoop));
        switch (event.getCode()) {
            // firmware version reported by the light
            case EventBusMessage.EVENT_LIGHT_FIRMWARE:
                String firmwareVersion = event.getMessage();
                firmwareText.setText(getResources().getString(R.string.update_firmware) + firmwareVersion);
                Log.e("abc1", String.valueOf(mdLoop));
                if (mdLoop == false) {
                    return;
                }

                    Light.setIsUpdate(true);
                    mDevice.sendGetAisle();
                Log.e("abc", "升级前读取的oldAisle：" + mDevice.getOldAisle());
                    try {
                        // sendGetChannel drops a call within 40 ms of sendGetAisle (both in Light).
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                    }
                    mDevice.sendGetChannel();
                Log.e("abc", "升级前读取的oldChannel：" + mDevice.getOldChannel());
                    // The name is compared in upper case against both spellings; any other light
                    // gets the update_tip2 toast and no update.
                    if (mDevice.getName().toUpperCase().equals("ENERGY TUBE") || mDevice.getName().toUpperCase().equals("ENERGY TURE")) {
                        // The first character is dropped before parsing, so "V2.3" gives 2.3,
                        // which is below 2.5 and starts the update, while "V2.5" gives 2.5 and
                        // nothing more happens.
                        double versionNumber = Double.parseDouble(firmwareVersion.substring(1, firmwareVersion.length()));
                        if (versionNumber < 2.5) {
                            // Channel 99 and a random sync only for an update, whose updateFinish
                            // puts the old ones back.
                            mDevice.sendShePin(true, 99);
                            // Math.random() is in [0, 1), so the cast gives a sync value from 1 to
                            // 100.
                            mDevice.sendSync(true, (int) (Math.random() * 100+1));
                            updateClick();
                        }
                    } else {
                        ToastManager.show(mContext, R.string.update_tip2);
                    }

                break;

            // update acknowledged
            case EventBusMessage.EVENT_FIRMWARE_AFFIRM:
                Log.e("abc", "确认升级==");
                break;

            // serial number
            case EventBusMessage.EVENT_FIRMWARE_OTA:
                Log.e("abc", "获取到序列号");
                String serialNumber = event.getMessage();
                Log.e("abc","序列号---"+ serialNumber);
                mDevice.getSerialNumberNotify(serialNumber);
                break;

            //蓝牙数据
            case EventBusMessage.EVENT_BLE_ELECTRICITY:
                Log.d("蓝牙数据","电量:"+event.getValue());
                // Each electricity report resets getvesiontype to 0 and asks the light for its
                // device message.
                getvesiontype = 0;
                mDevice.sendGetDevMessage();
                break;
        }

    }


    /**
     * Hands Light.update a callback: startUpdate sizes the dialog to the package count,
     * updateProgress moves it to the current package index, and one of the last three callbacks
     * ends the run.
     */
    public void updateClick() {

        Log.e("abcd", "进入升级");

        mDevice.update(new UpdateCallBack() {
            @Override
            public void startUpdate(int status, int packageCount) {
                progressDialog.setMax(packageCount);
                progressDialog.show();
            }

            @Override
            public void updateProgress(int index) {
                progressDialog.setProgress(index);
            }

            // Touches the dialog directly, unlike the two error callbacks below, which post their
            // work with runOnUiThread.
            @Override
            public void updateFinish(int result) {
                progressDialog.dismiss();
                Log.e("abc", "升级完成读取的oldAisle：" + mDevice.getOldAisle());
                mDevice.sendSync(true, mDevice.getOldAisle());
                Log.e("abc", "升级完成读取的oldChannel：" + mDevice.getOldChannel());
                mDevice.sendShePin(true, mDevice.getOldChannel());
                finish();
            }

            @Override
            public void longTimesNoResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.show(getContext(), getResources().getString(R.string.light_update_error_tip));
                        progressDialog.dismiss();
                    }
                });

            }

            @Override
            public void buddingV2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.show(getContext(), getResources().getString(R.string.light_update_error_tip2));
                        finish();
                    }
                });
            }
        });
    }

    private Context getContext() {
        return mContext;
    }


    /**
     * The null check and reset make repeated calls do nothing after the first.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Built once in initView, so it exists before any update callback. It is determinate with a
     * horizontal bar, and the back key can cancel it but a touch outside cannot.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getResources().getString(R.string.light_ota_mes));
        progressDialog.setMessage(getResources().getString(R.string.light_loding_to));
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Click handler that behaves exactly like the back key.
     */
    public void onBackClick(View view) {
        onBackPressed();
    }

    private void startsendOtanum() {

    }


}
