/*
 * Three no-argument callbacks, one for each of the idle, ringing and in-progress call states.
 */
package com.et.reader.interfaces;

public interface OnIncomingCallListener {
	public void stateIdle();

	public void stateRinging();

	public void stateCallInProgress();
}
