/*
 * Builds a custom connect dialog from an inflated layout instead of Dialog's built-in title and
 * buttons. Callers chain the Builder setters to record a title, a message, two button labels and
 * two click listeners, then call create(). create() inflates the layout, copies the stored texts
 * into its views and wraps each listener in a view click handler. The texts are copied once, when
 * create() runs, but the listeners are read from the Builder on every click.
 */
package com.solvidex.ble

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.solvidex.R

class DeviceConnectDialog : Dialog {

    /**
     * Builder.create() uses only this one-argument constructor; the themed and cancelable variants
     * pass their arguments straight to Dialog.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {

    }

    //内部静态类Builder
    class Builder(private val context: Context) {
        /**
         * Every field starts null and stays null unless its setter is called; create() hands null
         * texts to the views, which then show no text.
         */
        private var message: String? = null                               //提示语的内容
        private var title: String? = null                                 //提示语的标题
        private var positiveButtonText: String? = null                //“确定”按钮显示的内容
        private var negativeButtonText: String? = null               //“取消”或“否”按钮显示的内容
        private var contentView: View? = null                              //对话框主View

        /**
         * The click handlers read these fields each time a button is pressed, so a listener set
         * after create() still takes effect on that dialog.
         */
        private var positiveButtonClickListener:DialogInterface.OnClickListener? = null              //点击“确定”或“是”按钮的监听事件
        private var negativeButtonClickListener:DialogInterface.OnClickListener? = null              //点击“取消”或“否”按钮的监听事件

        /**
         * 设置提示内容
         */
        fun setMessage(message: String?): DeviceConnectDialog.Builder {
            this.message = message
            return this
        }

        /**
         * 设置提示标题
         */
        fun setTitle(title: String?): DeviceConnectDialog.Builder {
            this.title = title
            return this
        }

        /**
         * 设置当前对话框的主体View
         */
        fun setContentView(v: View?): DeviceConnectDialog.Builder {
            contentView = v
            return this
        }

        /**
         * 设置确定按钮的显示字符和监听事件
         */
        fun setPositiveButton(positiveButtonText: String?, listener: DialogInterface.OnClickListener?): DeviceConnectDialog.Builder {
            this.positiveButtonText = positiveButtonText
            positiveButtonClickListener = listener
            return this
        }

        /**
         * 设置取消按钮的显示字符和监听事件
         */
        fun setNegativeButton(negativeButtonText: String?, listener: DialogInterface.OnClickListener?): DeviceConnectDialog.Builder {
            this.negativeButtonText = negativeButtonText
            negativeButtonClickListener = listener
            return this
        }

        /**
         * Every setter is optional; a click on a button whose listener was never set does nothing.
         */
        fun create(): DeviceConnectDialog {
            //获取LayoutInflater实例
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            //通过layoutInflater的inflate方法获取到我们定义的XML文件对应的view
            val dialog = DeviceConnectDialog(context)
            // Inflating with a null root drops the root's layout_ attributes, so an explicit
            // MATCH_PARENT width and WRAP_CONTENT height are supplied when the view is added.
            val layout = inflater.inflate(R.layout.device_dialog_connect, null)

            //调用addContentView为dialog添加内容，传入view和ViewGroup.LayoutParams
            dialog.addContentView(layout,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT))

            // 设置标题
            //设置确定按钮的显示字符和监听事件
            layout.findViewById<TextView>(R.id.title_text)!!.text = title
            // Each findViewById result is forced with !!, so create() throws if
            // device_dialog_connect lacks any of the four ids used here.
            layout.findViewById<Button>(R.id.confirm_btn)!!.text = positiveButtonText
            layout.findViewById<Button>(R.id.confirm_btn)!!.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The listener receives the dialog and BUTTON_POSITIVE, so one listener can
                    // tell the buttons apart and dismiss the dialog; nothing here dismisses it.
                    positiveButtonClickListener?.onClick(dialog,DialogInterface.BUTTON_POSITIVE)
                }
            })
            //设置取消按钮的显示字符和监听事件
            layout.findViewById<TextView>(R.id.cancel_btn)!!.text = negativeButtonText
            layout.findViewById<TextView>(R.id.cancel_btn)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Forwards the click the same way with BUTTON_NEGATIVE; cancel_btn only has to
                    // be a TextView or a subclass of it.
                    negativeButtonClickListener?.onClick(dialog,DialogInterface.BUTTON_NEGATIVE)
                }
            })
            //设置提示内容
            layout.findViewById<TextView>(R.id.message_text)!!.text = message
            dialog.setContentView(layout)
            return dialog
        }
    }
}
