package com.solvidex.toastlight.myModel.interfase;

public interface UpdateCallBack {
	/**
	 * Called once before progress reports with a status (Light passes 0) and the number of
	 * firmware packages in the whole transfer.
	 */
	void startUpdate(int status, int packageCount);//开始升级

	void updateProgress(int index);//升级进度

	void updateFinish(int result);

	void longTimesNoResponse();

	void buddingV2();
}
