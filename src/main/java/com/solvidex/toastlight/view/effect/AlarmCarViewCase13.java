/*
 * Plays a blue alarm effect by swapping two image views. The visible view runs
 * view_show_alarmcar_alpha, then view_hide_alarmcar_alpha, then is set GONE while the other is set
 * VISIBLE with a blue background and takes its turn. onViewShow starts the loop on bg2_img through
 * startAnimation2. Each startAnimation method calls the other from its last end callback, so the
 * sequence runs only through AnimationListener callbacks. The isAnimation flag is set on show,
 * cleared on hide and checked after every animation. initView has to run first so that the views
 * and the animation manager exist.
 */
package com.solvidex.toastlight.view.effect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;

import org.json.JSONObject;

public class AlarmCarViewCase13 extends EffectModeView {
	private AnimationManager animationManager;
	private ImageView bgImageView1, bgImageView2;
	/**
	 * Raised by onViewShow and lowered by onViewHide; every end callback reads it, and it alone
	 * ends the loop.
	 */
	private boolean isAnimation;
	private int image1, image2;
	
	public AlarmCarViewCase13(Context context) {
		super(context);
	}
	public AlarmCarViewCase13(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public AlarmCarViewCase13(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
	public AlarmCarViewCase13(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
	public AlarmCarViewCase13(Context context, int effectIndex, String title, JSONObject json)
    {
		super(context, effectIndex, title, json);
    }

	protected void initView(Context context)
    {
		LayoutInflater.from(context).inflate(R.layout.view_common_effect, this);
		/*
		 * 初始化动画管理器
		 */
		animationManager = new AnimationManager(mContext);
		/*
		 * 获取布局资源
		 */
		bgImageView1 = (ImageView) findViewById(R.id.bg1_img);
		bgImageView2 = (ImageView) findViewById(R.id.bg2_img);
		bgImageView1.setBackgroundColor(Color.BLACK);
    }	
	public void onViewHide()
	{
		// Only the flag changes; the running animation keeps its listener, which continues the
		// loop if the flag is true again by the time that animation ends.
		isAnimation = false;
	}
	private final void startAnimation1() {
		animationManager.simpleAnimation(bgImageView1, R.anim.view_show_alarmcar_alpha, new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Read before the hide animation, so a hide during the show animation stops the
				// loop here.
				if(isAnimation == true) {
					animationManager.simpleAnimation(bgImageView1, R.anim.view_hide_alarmcar_alpha, new AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							bgImageView1.setVisibility(View.GONE);
							bgImageView2.setVisibility(View.VISIBLE);
							bgImageView2.setBackgroundColor(Color.BLUE);
							if(isAnimation == true) {
								startAnimation2();
							}
						}	
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationStart(Animation animation) {}
					});
				}				
			}	
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
	}
	private final void startAnimation2() {
		animationManager.simpleAnimation(bgImageView2, R.anim.view_show_alarmcar_alpha, new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if(isAnimation == true) {
					animationManager.simpleAnimation(bgImageView2, R.anim.view_hide_alarmcar_alpha, new AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							bgImageView2.setVisibility(View.GONE);
							bgImageView1.setVisibility(View.VISIBLE);
							// bg1 is black from initView and is turned blue here before it is
							// first made visible, so the effect shows blue throughout.
							bgImageView1.setBackgroundColor(Color.BLUE);
							if(isAnimation == true) {
								startAnimation1();
							}
						}	
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationStart(Animation animation) {}
					});
				}				
			}	
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
	}
	@Override
	public void onViewShow() 
	{
		// Guarded so that showing the view again while the loop runs does not start a parallel
		// loop.
		if(isAnimation == false) {
			isAnimation = true;
			bgImageView1.setVisibility(View.GONE);
			bgImageView2.setVisibility(View.VISIBLE);
			bgImageView2.setBackgroundColor(Color.BLUE);
			startAnimation2();
		}		
	}
}
