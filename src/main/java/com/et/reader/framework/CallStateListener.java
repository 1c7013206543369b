package com.et.reader.framework;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.et.reader.interfaces.OnIncomingCallListener;

/**
 * This class has callbacks to notify that either there is an incoming call or a
 * call has been established.
 * 
 */
public class CallStateListener extends PhoneStateListener {
	private OnIncomingCallListener incomingCallListener;

	public CallStateListener(OnIncomingCallListener incomingCallListener) {
		this.incomingCallListener = incomingCallListener;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		// Only ringing and off-hook are forwarded. CALL_STATE_IDLE, the end of a call, is not
		// reported to the listener.
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			// The listener may be null, so each callback is guarded.
			if (incomingCallListener != null) {
				incomingCallListener.stateRinging();
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			if (incomingCallListener != null) {
				incomingCallListener.stateCallInProgress();
			}
			break;
		}
	}

}
