/*
 * Plays a looping alarm-light effect by fading three stacked image views colored red, green and
 * blue. onViewShow starts the cycle on the blue layer. Each startAnimationN runs a show animation
 * on its layer and then a hide animation. When the hide ends, the step leaves exactly one layer
 * visible, recolors it and calls the next step, so the order is blue, green, red, then blue again.
 * The shared isAnimation flag is checked at each animation end, so clearing it in onViewHide stops
 * the chain at the next step boundary. initView builds the views and the AnimationManager, and it
 * must have run before showing or hiding, since every method reads those fields with !!.
 */
package com.solvidex.toastlight.view.effect

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.solvidex.R
import com.solvidex.toastlight.impl.EffectModeView
import com.solvidex.toastlight.manager.AnimationManager

import org.json.JSONObject

class AlarmCarViewCase3 : EffectModeView {
    /**
     * These are three stacked layers; at the end of each hide step one of them is left VISIBLE and
     * the other two GONE.
     */
    internal var bgImageView1: ImageView? = null
    internal var bgImageView2: ImageView? = null
    internal var bgImageView3: ImageView? = null
    internal var animationManager: AnimationManager? = null
    /**
     * This is true while the color cycle should keep going; onViewShow sets it, onViewHide clears
     * it, and each end callback reads it.
     */
    internal var isAnimation: Boolean = false

    constructor(context: Context?, effectIndex: Int, effectTitle: String?, effectJson: JSONObject?) : super(
        context,
        effectIndex,
        effectTitle,
        effectJson
    ) {
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_common_effect2, this)

        // The manager is built from the base class's mContext rather than from the context
        // parameter.
        animationManager = AnimationManager(mContext)
        bgImageView1 = findViewById(R.id.bg1_img)
        bgImageView2 = findViewById(R.id.bg2_img)
        bgImageView3 = findViewById(R.id.bg3_img)
        // Red is preset for the first layer, but the cycle started by onViewShow begins on the
        // third layer in blue.
        bgImageView1!!.setBackgroundColor(Color.RED)
    }

    override fun onViewHide() {
        // Clearing the flag does not cancel a running animation; the current step finishes, but
        // its listener is dropped, so no end callback of this chain runs even if shown again first.
        isAnimation = false
        // View.getAnimation returns null when no animation is attached, and the safe call then
        // skips that layer.
        bgImageView1!!.animation?.setAnimationListener(null)
        bgImageView2!!.animation?.setAnimationListener(null)
        bgImageView3!!.animation?.setAnimationListener(null)
    }

    /**
     * Fades the red layer in and then out. The outer listener starts the hide only if the flag is
     * still set, so a cleared flag at the end of the show stops the chain there. The inner
     * listener hands off to the blue layer through startAnimation3.
     */
    internal fun startAnimation1() {
        animationManager!!.simpleAnimation(bgImageView1, R.anim.view_show_alarmcar_alpha3,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    if (isAnimation) {
                        animationManager!!.simpleAnimation(bgImageView1, R.anim.view_hide_alarmcar_alpha3,
                            object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}

                                override fun onAnimationEnd(animation: Animation) {
                                    // Both other layers are set GONE next to this one, so the blue
                                    // layer is the only visible one when the next step begins.
                                    bgImageView1!!.visibility = View.GONE
                                    bgImageView2!!.visibility = View.GONE
                                    bgImageView3!!.visibility = View.VISIBLE
                                    bgImageView3!!.setBackgroundColor(Color.BLUE)

                                    // The flag is checked again here, so a cleared flag ends the
                                    // chain instead of scheduling another step.
                                    if (isAnimation) {
                                        startAnimation3()
                                    }
                                }

                                override fun onAnimationRepeat(animation: Animation) {}
                            })
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
    }

    /**
     * Runs the same two-stage fade as startAnimation1, on the green layer; the end of its hide
     * shows the red layer and continues with startAnimation1.
     */
    internal fun startAnimation2() {
        animationManager!!.simpleAnimation(bgImageView2, R.anim.view_show_alarmcar_alpha3,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    if (isAnimation) {
                        animationManager!!.simpleAnimation(bgImageView2, R.anim.view_hide_alarmcar_alpha3,
                            object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}

                                override fun onAnimationEnd(animation: Animation) {
                                    bgImageView2!!.visibility = View.GONE
                                    bgImageView3!!.visibility = View.GONE
                                    bgImageView1!!.visibility = View.VISIBLE
                                    bgImageView1!!.setBackgroundColor(Color.RED)
                                    if (isAnimation) {
                                        startAnimation1()
                                    }
                                }

                                override fun onAnimationRepeat(animation: Animation) {}
                            })
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
    }

    /**
     * Runs the same pattern on the blue layer and then hands off to the green layer through
     * startAnimation2; onViewShow enters the cycle here.
     */
    internal fun startAnimation3() {
        animationManager!!.simpleAnimation(bgImageView3, R.anim.view_show_alarmcar_alpha3,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    if (isAnimation) {
                        animationManager!!.simpleAnimation(bgImageView3, R.anim.view_hide_alarmcar_alpha3,
                            object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}

                                override fun onAnimationEnd(animation: Animation) {
                                    bgImageView1!!.visibility = View.GONE
                                    bgImageView3!!.visibility = View.GONE
                                    bgImageView2!!.visibility = View.VISIBLE
                                    bgImageView2!!.setBackgroundColor(Color.GREEN)
                                    if (isAnimation) {
                                        startAnimation2()
                                    }
                                }

                                override fun onAnimationRepeat(animation: Animation) {}
                            })
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
    }

    override fun onViewShow() {
        // The guard stops a second call while the cycle is running from starting a parallel chain;
        // after onViewHide the old chain has no callbacks left, so this starts the only chain.
        if (!isAnimation) {
            isAnimation = true
            // Puts the layers back to the blue-only starting state each time the cycle begins,
            // whatever step it last stopped at.
            bgImageView1!!.visibility = View.GONE
            bgImageView2!!.visibility = View.GONE
            bgImageView3!!.visibility = View.VISIBLE
            bgImageView3!!.setBackgroundColor(Color.BLUE)
            startAnimation3()
        }
    }
}
