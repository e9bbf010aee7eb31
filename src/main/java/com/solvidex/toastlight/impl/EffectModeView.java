/*
 * Abstract linear layout for one selectable effect, holding a top-level index and title plus the
 * chosen sub-effect's id, name and command id. Subclasses build their content in initView and
 * react to onViewShow and onViewHide. The JSON passed at construction is kept so resetValue can
 * restore the sub-effect fields.
 */
package com.solvidex.toastlight.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.json.JSONObject;

public abstract class EffectModeView extends LinearLayout {
    protected Context mContext;
    private JSONObject initJson; // json数据来源
    protected int effectIndex; // 第一层下标
    protected int effectSubIndex; // 第二层下标 id
    protected String title; // title 第一层的效果标题
    protected String subTitle; // 点击后选择到的效果标题
    protected int cmdID; // 命令功能ID

    /**
     * initView runs before the fields below are assigned, so a subclass's initView still sees
     * effectIndex, title and the JSON-derived fields at their defaults.
     */
    public EffectModeView(Context context, int effectIndex, String title, JSONObject json) {
        super(context);
        mContext = context;
        initView(mContext);
        this.effectIndex = effectIndex;
        this.title = title;
        initJson = json;
        // optInt and optString return a default instead of throwing when a key is absent, so a
        // JSON with no cmdID key yields cmdID 0.
        effectSubIndex = initJson.optInt("id");
        subTitle = initJson.optString("name");
        cmdID = initJson.optInt("cmdID");
    }

    public EffectModeView(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public EffectModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public EffectModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    public EffectModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView(mContext);
    }

    protected abstract void initView(Context context);

    public abstract void onViewShow();

    public abstract void onViewHide();

    /**
     * Only the JSON constructor sets initJson, so this restore depends on a view built that way;
     * effectIndex and title are not touched.
     */
    public void resetValue() {
        subTitle = initJson.optString("name");
        effectSubIndex = initJson.optInt("id");
        cmdID = initJson.optInt("cmdID");
    }

    public int getEffectIndex() {
        return effectIndex;
    }

    public void setEffectIndex(int effectIndex) {
        this.effectIndex = effectIndex;
    }

    public int getEffectSubIndex() {
        return effectSubIndex;
    }

    public void setEffectSubIndex(int effectSubIndex) {
        this.effectSubIndex = effectSubIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCmdID() {
        return cmdID;
    }

    public void setCmdID(int cmdID) {
        this.cmdID = cmdID;
    }
}
