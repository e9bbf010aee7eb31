/*
 * Makes RadioButtons anywhere inside this layout, including ones nested in child layouts, act as
 * one exclusive group. Each added child is searched for RadioButtons, and each gets the shared
 * listener. When one is checked, the group unchecks the previously checked id and notifies its own
 * listener. mProtectFromCheckedChange is raised around programmatic setChecked calls so they do
 * not re-enter the group logic.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选按钮组：RadioButton可以放在子布局里，同一时间只有一个被选中。
 */
public class MyRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked. Ids are resolved with findViewById, so the buttons need
     * distinct ids.
     */
    private int mCheckedId = -1;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks are ignored; only a button becoming checked drives the group.
                    if (mProtectFromCheckedChange || !isChecked) {
                        return;
                    }
                    setCheckedId(buttonView.getId());
                }
            };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only buttons present in a view at the moment it is added are found. This covers XML
        // inflation, since a child layout gets its own children before it is added here.
        addRadioButtons(child);
    }

    /*找到子布局里的RadioButton并监听它们*/
    private void addRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A button already checked when it is added becomes the checked one, and any earlier
            // checked button is unchecked silently. No listener is called for this.
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != -1) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                mCheckedId = button.getId();
            }
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addRadioButtons(group.getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // Checking the already checked id does nothing. -1 always passes, clearing the selection
        // and notifying with -1.
        if (id != -1 && id == mCheckedId) {
            return;
        }
        mProtectFromCheckedChange = true;
        if (id != -1) {
            // Guarded so the child's listener does not also call setCheckedId; the single call
            // below does it.
            setCheckedStateForView(id, true);
        }
        mProtectFromCheckedChange = false;
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        // The old button is unchecked before mCheckedId changes, because setCheckedStateForView
        // looks it up by that id.
        if (mCheckedId != -1 && mCheckedId != id) {
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, false);
            mProtectFromCheckedChange = false;
        }
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            // This fires even when nothing changed; for example, check(-1) with nothing checked
            // still reports -1.
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, including this group itself; an id that is not
        // a RadioButton is ignored.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
