package com.solvidex.toastlight.myModel.interfase;

public interface UpdateCallBack {
	/**
	 * Called once before progress reports; max and chunkSize describe the whole transfer.
	 */
	void startUpdate(int max, int chunkSize);//开始升级

	void updateProgress(int currentOffset);//升级进度

	void updateFinish(int result);

	void longTimesNoResponse();

	void buddingV2();
}
