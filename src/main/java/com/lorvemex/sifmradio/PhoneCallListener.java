/*
 * Stops the radio for phone calls and records that playback was interrupted in the static
 * resumeAfterCall. The metadata updater reads that flag to show its resume prompt.
 */
package com.lorvemex.sifmradio;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallListener 
extends PhoneStateListener
{
	private boolean firstState = true;
	public static boolean resumeAfterCall = false;
	
	
	@Override
	public void onCallStateChanged(int state,String incomingNumber)
	{
		try
		{
			// The first state delivered is ignored, so only changes after it are handled.
			if (firstState)
			{
				firstState = false;
					
			} 
			
			else
			{
				super.onCallStateChanged(state, incomingNumber);

				// While playing, ringing falls through to off-hook and both stop playback. Idle
				// only sets the resume flag.
				switch (state)
				{
				case TelephonyManager.CALL_STATE_IDLE:	
					if (RadioPlayer.isPlaying())
						resumeAfterCall = true;

					break;

				case TelephonyManager.CALL_STATE_RINGING:
					if (RadioPlayer.isPlaying())
						resumeAfterCall = true;
					else break;

				case TelephonyManager.CALL_STATE_OFFHOOK:
					if (RadioPlayer.isPlaying())
						resumeAfterCall = true;
					else break;

					RadioPlayer.stopPlayback(); 
					break;
				}
			}

		} catch (Exception e)
		{
			// Any exception is swallowed, so a failing stop never leaves the telephony callback.
			e.getMessage();
		}
	}
}
