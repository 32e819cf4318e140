package com.lorvemex.sifmradio;

import android.telephony.PhoneStateListener;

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
			// The first callback after registration is skipped.
			if (this.firstState == true)
			{
				firstState = false;
					
			} 
			
			else
			{
				PhoneCallListener.super.onCallStateChanged(state, incomingNumber);

				// 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook states. While
				// playing, ringing falls through to off-hook and both stop playback. Idle only
				// sets the resume flag.
				switch (state)
				{
				case 0:	
					if (RadioPlayer.isPlaying())
						resumeAfterCall = true;

					break;

				case 1:
					if (RadioPlayer.isPlaying())
						resumeAfterCall = true;
					else break;

				case 2:
					if (RadioPlayer.isPlaying())
						resumeAfterCall = true;
					else break;

					RadioPlayer.stopPlayback(); 
					break;
				}
			}

		} catch (Exception e)
		{
			e.getMessage();
		}
	}
}
