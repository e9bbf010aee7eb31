/*
 * Drives a two-layer alarm effect on top of the shared layout, where bg1_img starts black. The two
 * image views take turns: the visible one plays view_show_alarmcar_alpha and then
 * view_hide_alarmcar_alpha, is set GONE, and the other is made VISIBLE with a new background
 * color. onViewShow calls startAnimation2, whose last end callback calls startAnimation1, which in
 * turn calls startAnimation2, so the loop lives only in AnimationListener callbacks. The
 * isAnimation flag is the shared state, checked after every show and every hide. initView must run
 * before onViewShow, since each step uses the views and the manager it sets.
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

public class AlarmCarViewCase10 extends EffectModeView {
	private AnimationManager animationManager;
	private ImageView bgImageView1, bgImageView2;
	/**
	 * True from onViewShow until onViewHide; it keeps onViewShow from starting a second loop and
	 * is read in every end callback.
	 */
	private boolean isAnimation;
	private int image1, image2;
	
	public AlarmCarViewCase10(Context context) {
		super(context);
	}
	public AlarmCarViewCase10(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public AlarmCarViewCase10(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
	public AlarmCarViewCase10(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
	public AlarmCarViewCase10(Context context, int effectIndex, String title, JSONObject json)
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
		// Clears the flag and drops the listeners; the running fade still completes, but no callback
		// of this chain runs, even if the view is shown again before it ends.
		isAnimation = false;
		if (bgImageView1.getAnimation() != null) bgImageView1.getAnimation().setAnimationListener(null);
		if (bgImageView2.getAnimation() != null) bgImageView2.getAnimation().setAnimationListener(null);
	}
	private final void startAnimation1() {
		animationManager.simpleAnimation(bgImageView1, R.anim.view_show_alarmcar_alpha, new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Checked before the hide step, so a hide during the show animation stops the loop
				// before the hide animation is started.
				if(isAnimation == true) {
					animationManager.simpleAnimation(bgImageView1, R.anim.view_hide_alarmcar_alpha, new AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							// Only one layer is visible at a time. bg2 is colored green here,
							// while startAnimation2 colors bg1 blue, so the colors alternate
							// between the two layers.
							bgImageView1.setVisibility(View.GONE);
							bgImageView2.setVisibility(View.VISIBLE);
							bgImageView2.setBackgroundColor(Color.GREEN);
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
		// The guard stops a repeated show from stacking a second loop. Trace: bg2 blue first, then
		// bg1 blue, then bg2 green, then bg1 blue, and so on while the flag stays true.
		if(isAnimation == false) {
			isAnimation = true;
			bgImageView1.setVisibility(View.GONE);
			bgImageView2.setVisibility(View.VISIBLE);
			bgImageView2.setBackgroundColor(Color.BLUE);
			startAnimation2();
		}		
	}
}
