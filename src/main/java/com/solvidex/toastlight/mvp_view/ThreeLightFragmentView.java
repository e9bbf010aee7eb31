/*
 * Callbacks a light-control view exposes: two mode-selection clicks, then five slider settings.
 * Each setting has a live progress handler, a handler that receives the final value when the
 * slider is released, and step-down and step-up clicks.
 */
package com.solvidex.toastlight.mvp_view;

import android.widget.SeekBar;

public interface ThreeLightFragmentView extends MvpView {
	/*
	 *  views
	 */
	void cctClick();
	void rgbClick();
	
	/**
	 * The arguments follow SeekBar.OnSeekBarChangeListener.onProgressChanged, where fromUser is
	 * true only when the user's touch changed the progress, not code.
	 */
	void seekLiangDu(SeekBar seekBar, int progress, boolean fromUser);
	void seekStopLiangDu(int progress);
	void liangduSuClick();
	void liangduAddClick();
	
	
	void seekSeDiao(SeekBar seekBar, int progress, boolean fromUser);
	void seekStopSeDiao(int progress);
	void cctSeDiaoSubClick();
	void cctSeDiaoAddClick();
	
	
	void seekSeWen(SeekBar seekBar, int progress, boolean fromUser);
	void seekStopSeWen(int progress);
	void cctSeWenSubClick();
	void cctSeWenAddClick();
	
	void seekSeXiang(SeekBar seekBar, int progress, boolean fromUser);
	void seekStopSeXiang(int progress);
	void rgbSeXiangSubClick();
	void rgbSeXiangAddClick();
	
	void seekBaoHeDu(SeekBar seekBar, int progress, boolean fromUser);
	void seekStopBaoHeDu(int progress);
	void rgbBaoHeDuSubClick();
	void rgbBaoHeDuAddClick();

	
}
