/*
 * Callbacks for start, stop, previous and next clicks, plus TTS init success, start and done with
 * a file name.
 */
package com.et.reader.interfaces;

public interface OnTtsRemoteViewClickListener {

	public void onClickStart();

	public void onClickStop();

	public void onClickPrev();

	void onClickNext();
	
	void onInitTTSSuccess();

	public void onTTSDone(String p_sTTSFile);

	public void onTTSStart();

}
