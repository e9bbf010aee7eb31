/*
 * Runs the side menu: it inflates a layout with a device list panel and a bottom radio group, and
 * turns radio selections into actions. Picking the color tab shows the device list. The help and
 * update tabs each post a disable-left-menu event on the default EventBus and then start their
 * activity from the stored context. showPage selects a tab by index, and setVisibility resets the
 * selection when the menu is hidden; when it is shown, setVisibility sets a bottom spacer from the
 * navigation bar state of the shared main activity. initView runs in every constructor before any
 * of these, which read its views with !!.
 */
package com.solvidex.toastlight.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.solvidex.R
import com.solvidex.ble.DeviceListView
import com.solvidex.toastlight.activity.HelpActivity
import com.solvidex.toastlight.activity.NewMainActivity
import com.solvidex.toastlight.activity.UpdateActivity
import com.solvidex.toastlight.model.EventBusMessage
import com.solvidex.utils.ScreenUtils

import org.greenrobot.eventbus.EventBus

class LeftMenuView : ConstraintLayout {
    internal var devListView : DeviceListView? = null
    internal var mContext : Context? = null

    /**
     * Each branch reacts to the id just checked; any id other than these three does nothing here.
     */
    private val onCheckedChangeListener = MyRadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (checkedId) {
            R.id.rb_tab_color -> devListView!!.setVisibility(View.VISIBLE)
            R.id.rb_tab_effect -> {
                EventBus.getDefault().post(EventBusMessage(EventBusMessage.EVENT_DISABLE_LEFTMENU))

                val intent = Intent(mContext, HelpActivity::class.java)
                ContextCompat.startActivity(mContext!!, intent, null)
            }
            R.id.rb_tab_update -> {
                EventBus.getDefault().post(EventBusMessage(EventBusMessage.EVENT_DISABLE_LEFTMENU))

                val intent = Intent(mContext, UpdateActivity::class.java)
                ContextCompat.startActivity(mContext!!, intent, null)
            }
        }
    }
    private var mRadioGroup: MyRadioGroup? = null
    private var bottomNavView: View? = null
    constructor(context: Context) : super(context){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.mContext = context

        // Inflating with this as the root attaches the layout's views directly to this
        // ConstraintLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_left_devicelist, this)

        devListView = findViewById(R.id.top_panel)

        mRadioGroup = findViewById(R.id.bottom_itemlayout)
        mRadioGroup!!.setOnCheckedChangeListener(onCheckedChangeListener)


        bottomNavView = findViewById<View>(R.id.bottom_navview)
    }
    /**
     * Index 0 selects the color tab and 1 the channel tab; any other value leaves the current
     * selection unchanged.
     */
    fun showPage(page : Int) {
        when (page) {
            0 -> mRadioGroup!!.check(R.id.rb_tab_color)
            1 -> mRadioGroup!!.check(R.id.rb_tab_channel)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Hiding the menu resets the group to the color tab, so the next time it is shown it
        // starts from that tab.
        if (visibility == GONE) {
            mRadioGroup!!.check(R.id.rb_tab_color)
        }else {
            if (bottomNavView != null) {
                // The bottom spacer is only shown when a navigation bar exists but is currently hidden
                if (ScreenUtils.isNavigationBarExist(NewMainActivity.mActivity)) {
                    if (ScreenUtils.isNavigationBarShow(NewMainActivity.mActivity.windowManager)) {
                        bottomNavView!!.visibility = GONE
                    }else {
                        bottomNavView!!.visibility = VISIBLE
                    }
                } else {
                    bottomNavView!!.visibility = GONE
                }
            }
        }
    }
}
