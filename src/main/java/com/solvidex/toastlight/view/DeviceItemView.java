/*
 * Shows one device row: a name plus icons for editing the name, connecting, and confirming the
 * name. Tapping the row or the connect icon posts an EVENT_DEVICE_CONNECT message carrying the
 * device on the default EventBus. While the row is attached to a window, it listens on that bus
 * for connection-status changes and restyles the connect icon. The row has three states: normal,
 * where the connect icon shows only when connected; edit, entered with setEdit(true); and rename,
 * entered from edit by the edit icon and left by the complete icon. setDevice must come before
 * setEdit or any status message, since both read the device.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvidex.R;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.Light;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceItemView extends ConstraintLayout {
    private Context mContext;
    private TextView nameTitleView;
    /**
     * The device shown and posted in connect messages; it stays null until setDevice.
     */
    private Light device;
    /**
     * Stored alongside the label text and set only through setName.
     */
    private String name;
    private ImageView editImageView;
    private ImageView connectImageView;
    private ImageView completeImageView;

    /**
     * True while in edit mode, during which the connect icon stays visible whatever the connection
     * status.
     */
    private boolean isEdit;
    /**
     * Whether the edit icon may appear in edit mode; only the two-argument constructor sets it, so
     * it is false for rows built any other way.
     */
    private boolean isCanEdit;
    /**
     * Rename state; setChangeName changes the views for it only while isEdit is true.
     */
    private boolean isChangeName;

    public DeviceItemView(Context context) {
        super(context);
        initView(context);
    }

    public DeviceItemView(Context context, boolean canEdit) {
        super(context);
        initView(context);
        // Set after initView so the icons exist; the value takes effect at the next setEdit call.
        setCanEdit(canEdit);
    }

    public DeviceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * One listener shared by the three icons, which are told apart by view id.
     */
    private View.OnClickListener onImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_imageview: {
                    setChangeName(true);
                    break;
                }
                case R.id.complete_imageview: {
                    setChangeName(false);
                    break;
                }
                case R.id.connect_imageview: {//单独连接设备
                    // Posts the same message as a tap on the row itself.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_DEVICE_CONNECT, device));

                    break;
                }
            }
        }
    };
    private void initView(Context context) {
        mContext = context;
        // Inflates into this layout, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.itemview_devicelist, this);
        nameTitleView = (TextView)findViewById(R.id.item_text);
        editImageView = (ImageView) findViewById(R.id.edit_imageview);
        editImageView.setOnClickListener(onImageClick);
        connectImageView = (ImageView) findViewById(R.id.connect_imageview);
        connectImageView.setOnClickListener(onImageClick);
        completeImageView = (ImageView) findViewById(R.id.complete_imageview);
        completeImageView.setOnClickListener(onImageClick);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_DEVICE_CONNECT, device));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and unregistered on detach, so each attach has one
        // matching registration and the bus holds no detached row.
        EventBus.getDefault().register(this);     //订阅消息
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);   //解注册
    }

    /**
     * MAIN delivers on the main thread, which the icon changes require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(EventBusMessage message) {
        // Any status message makes the row recheck its own device, so every attached row refreshes
        // on each message.
        if (message.getCode() == EventBusMessage.EVENT_CONNECTSTATUS_CHANGE) {
            if (device.isDeviceConnected()) {
                connectImageView.setImageResource(R.mipmap.icon_connect_green);
                connectImageView.setVisibility(VISIBLE);
            } else {
                connectImageView.setImageResource(R.mipmap.icon_connect);
                // In edit mode the grey icon stays visible, matching setEdit.
                if (!isEdit) {
                    connectImageView.setVisibility(GONE);
                }
            }
        }
    }

    public Light getDevice() {
        return device;
    }

    public void setDevice(Light device) {
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameTitleView.setText(name);
    }
    public boolean isEdit() {
        return isEdit;
    }
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (edit) {
            // Clears the gray rename background in both branches.
            nameTitleView.setBackgroundColor(0);
            connectImageView.setVisibility(VISIBLE);

            if (device.isDeviceConnected()) {

                connectImageView.setImageResource(R.mipmap.icon_connect_green);
            } else {
                connectImageView.setImageResource(R.mipmap.icon_connect);
            }

            // A row built without edit rights shows only the connect icon in edit mode.
            if (isCanEdit) {
                editImageView.setVisibility(VISIBLE);
            } else {
                editImageView.setVisibility(GONE);
            }
            completeImageView.setVisibility(GONE);
        } else {
            nameTitleView.setBackgroundColor(0);
            if (device.isDeviceConnected()) {
                connectImageView.setVisibility(VISIBLE);
                connectImageView.setImageResource(R.mipmap.icon_connect_green);
            } else {
                connectImageView.setVisibility(GONE);
                connectImageView.setImageResource(R.mipmap.icon_connect);
            }
            editImageView.setVisibility(GONE);
            completeImageView.setVisibility(GONE);
        }
    }
    private boolean isCanEdit() {
        return isCanEdit;
    }

    private void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    private boolean isChangeName() {
        return isChangeName;
    }

    /**
     * Entering rename hides the other icons and shows only complete; leaving it rebuilds the edit
     * layout through setEdit(true).
     */
    private void setChangeName(boolean changeName) {
        isChangeName = changeName;
        // Outside edit mode, only the flag changes.
        if (isEdit) {
            if (isChangeName) {
                nameTitleView.setBackgroundResource(R.drawable.bg_rect_gray);
                connectImageView.setVisibility(GONE);
                editImageView.setVisibility(GONE);
                completeImageView.setVisibility(VISIBLE);
            } else {
                setEdit(true);
            }
        }

    }
}
