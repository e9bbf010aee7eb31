/*
 * Abstract base activity that offers a shared title bar, one tracked progress dialog and shortcuts
 * for starting other activities. onCreate inflates getLayoutID() and pushes the activity onto
 * ActivityManager, and onDestroy dismisses the dialog and pops it again, so the two calls stay
 * paired. Subclasses must call initTitle() before any title setter or getter, because the title
 * view fields stay null until then, and they must handle the back and right title-bar taps.
 */
package com.solvidex.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.manager.ActivityManager;
import com.solvidex.utils.DialogUtil;

public abstract class BaseActivityReset extends PermissionsActivity {
    protected Context mContext;
    private RelativeLayout layout_base_title;
    private TextView title, right_title, tv_base_back;
    /**
     * Holds the dialog made by showProgressDialog; hideProgressDialog sets it back to null.
     */
    private Dialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        mContext = this;
        ActivityManager.getInstance().pushActivity(this);

    }

    /**
     * 显示进度条对话框
     *
     * @param msg
     */

    protected void showProgressDialog(String msg) {
        // Any earlier dialog is dismissed first, so a new one never leaves an older dialog on
        // screen with no reference to close it.
        hideProgressDialog();
        progressDialog = DialogUtil.progressDialogCanBack(this, msg);

        progressDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    protected void hideProgressDialog() {
        // The reference is only cleared while the dialog is showing; a dialog closed some other
        // way keeps its reference until the next showProgressDialog call replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

/*
 设置项目的所有状态栏背景都为白色
* */
    protected void setStatusBar() {
        // Below API 23 nothing changes. On API 23 and above, setSystemUiVisibility is given only
        // the light status bar flag, so it replaces any other system UI flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * Uses mContext through getContext, which is only set in onCreate, so this must be called
     * after onCreate.
     */
    public void IntentActivity(Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        startActivity(intent);
    }

    //打开activity
    protected void openActivity(Class<?> cls) {
        // Every class-based launch is logged at error level, tagged with the calling activity's
        // simple name.
        Log.e(getClass().getSimpleName(), "openActivity：：" + cls.getSimpleName());
        openActivity(cls, null);
    }

    //打开activity
    protected void openActivity(Class<?> cls, Bundle bundle) {
        // Explicit intent; when bundle is null the intent is started with no extras.
        Intent intent = new Intent(this, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> cls, Bundle bundle, int code) {
        Intent intent = new Intent(this, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The started activity's result arrives in onActivityResult with this request code.
        startActivityForResult(intent, code);
    }

    protected void openActivityForResult(Class<?> cls, int code) {
        Log.e(getClass().getSimpleName(), "openActivity：：" + cls.getSimpleName());
        openActivityForResult(cls, null, code);
    }

    protected void openActivity(String intentAction) {
        openActivity(intentAction, null);
    }

    protected void openActivity(String intentAction, Bundle param) {
        // Implicit intent resolved by action string; startActivity throws
        // ActivityNotFoundException when no activity matches the action.
        Intent intent = new Intent(intentAction);
        if (param != null) {
            intent.putExtras(param);
        }
        startActivity(intent);
    }

    public abstract int getLayoutID();//设置一个抽象的方法布局的方法

    /**
     * 初始化头部标题栏
     */
    public void initTitle() {
        // The layout must contain views with these ids; a missing back or right view makes
        // findViewById return null and the following setOnClickListener throw.
        layout_base_title = (RelativeLayout) findViewById(R.id.layout_base_title);
        tv_base_back = (TextView) findViewById(R.id.image_base_back);
        tv_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBackButton();
            }
        });
        title = (TextView) findViewById(R.id.tv_base_title);
        right_title = ((TextView) findViewById(R.id.tv_back_right));
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressRightButton();
            }
        });
    }

    /**
     * 设置标题栏的背景颜色
     */
    public void setTitleBackgroupColor(int color) {
        layout_base_title.setBackgroundColor(color);
    }

    /***
     * 设置标题右边icon
     */
    public void setTitleDrawable(int drawableId) {

        // setCompoundDrawables draws using the drawable's current bounds, so they are set here to
        // its minimum width and height first.
        Drawable drawable = getResources().getDrawable(drawableId);
        right_title.setVisibility(View.VISIBLE);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        right_title.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置标题
     */


    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 设置标题右边文字
     *
     * @param text
     */
    public void setRightTitle(String text) {
        // The right title stays hidden until text or an icon is set; both setters make it visible.
        right_title.setVisibility(View.VISIBLE);
        right_title.setText(text);
    }

    /**
     * 获取到标题栏的右边文字
     *
     * @return
     */
    public TextView getRightTitle() {
        return right_title;
    }

    /**
     * 获取到标题栏的左边文字
     *
     * @return
     */
    public TextView getLeftTitle() {
        return tv_base_back;
    }

    /*
     * 标题栏左边按钮的点钮
     * */
    public abstract void onPressBackButton();

    /*
     * 标题栏有边按钮点击事件
     * */
    public abstract void onPressRightButton();

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the window, and popActivity undoes
        // the push made in onCreate.
        super.onDestroy();
        hideProgressDialog();
        ActivityManager.getInstance().popActivity(this);
    }
}
