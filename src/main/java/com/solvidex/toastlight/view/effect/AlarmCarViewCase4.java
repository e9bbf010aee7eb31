/*
 * Repeats an animation on the red bg2_img layer over the black bg1_img for as long as the effect
 * is shown. onViewShow sets the isAnimation flag and calls startAnimation2(0). That call picks an
 * entry from animIDs, wrapping to 0 past the end, and calls itself with the next index from the
 * animation's end callback. onViewHide clears the flag, so the animation in progress finishes and
 * the next call returns without starting another.
 */
package com.solvidex.toastlight.view.effect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;

import org.json.JSONObject;

public class AlarmCarViewCase4 extends EffectModeView {
	private AnimationManager animationManager;         // 动画管理
	private ImageView bgImageView1, bgImageView2;
	private boolean isAnimation;
	/**
	 * Animation resources played in turn on bg2; with one entry, every round plays cct1.
	 */
	private int[] animIDs = {R.anim.cct1};
	
	public AlarmCarViewCase4(Context context) {
		super(context);
	}
	public AlarmCarViewCase4(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public AlarmCarViewCase4(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
	public AlarmCarViewCase4(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
	public AlarmCarViewCase4(Context context, int effectIndex, String title, JSONObject json)
    {
		super(context, effectIndex, title, json);
    }

	protected void initView(Context context)
    {		
		LayoutInflater.from(context).inflate(R.layout.view_light_effect, this);
		/*
		 * 初始化动画管理器
		 */
		animationManager = new AnimationManager(mContext);
		/*
		 * 获取布局资源
		 */
		bgImageView1 = (ImageView) findViewById(R.id.bg1_img);
		bgImageView2 = (ImageView) findViewById(R.id.bg2_img);
		// These colors are set once here, and the loop started by onViewShow never changes them.
		bgImageView2.setBackgroundColor(Color.RED);
		bgImageView1.setBackgroundColor(Color.BLACK);
    }
	
	public void onViewHide()
	{
		isAnimation = false;
	}
	private final void startAnimation1() {
		animationManager.simpleAnimation(bgImageView1, R.anim.view_show_alpha, new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if(isAnimation == true) {
					animationManager.simpleAnimation(bgImageView1, R.anim.view_hide_alpha, new AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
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
	private final void startAnimation2(final int start) {
		// The flag is tested at the top, so after a hide the current run still ends, calls
		// startAnimation2 once more, and stops here.
		if(isAnimation == true) {
			// Wraps past the end. With the single entry, start 1 maps back to 0, so the indexes
			// run 0, 0, 0 and cct1 replays each round.
			int next = start >= animIDs.length ? 0 : start;
			// Copied to a final local so the anonymous listener can capture it.
			final int finalIndex = next;
			animationManager.simpleAnimation(bgImageView2, animIDs[next], new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					startAnimation2(finalIndex + 1);	
				}	
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {}
			});
		}
	}	
	@Override
	public void onViewShow() 
	{
		// Guarded so a repeated show does not start a second loop next to the first.
		if(isAnimation == false) {
			isAnimation = true;
			startAnimation2(0);
		}		
	}
}
