/*
 * Drags a thumb view along a bar and maps the thumb's left edge to the music stream volume,
 * switching the volume icon between muted and on.
 */
package com.lorvemex.sifmradio;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class VolumeSliderTouchListener implements View.OnTouchListener
{
	final LinearLayout volumeLayout;
	final LinearLayout thumbLayout;
	final AudioManager audioManager;
	final MainActivity activity;

	VolumeSliderTouchListener(MainActivity mainActivity, AudioManager manager, LinearLayout volumeLayout, LinearLayout thumbLayout)
	{
		this.activity = mainActivity;
		this.audioManager = manager;
		this.volumeLayout = volumeLayout;
		this.thumbLayout = thumbLayout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		float maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Track length for the thumb's left edge: the bar width minus the thumb width.
		float thumbRange = this.volumeLayout.getWidth() - this.thumbLayout.getWidth();
		// Centers the thumb under the finger.
		this.thumbLayout.setX(event.getX() - this.thumbLayout.getWidth() / 2);
		// Volume is x divided by pixels per step. For example, a 300 px range with a maximum of 15
		// gives 20 px per step, so x = 130 sets volume 6.
		if (this.thumbLayout.getX() >= 0.0F)
			this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(this.thumbLayout.getX() / (thumbRange / maxVolume)), 0);
		if (this.thumbLayout.getX() >= thumbRange)
			this.thumbLayout.setX(thumbRange);
		// At 0 or further left the thumb is pinned, the volume is forced to 0 and the muted icon
		// is shown; any other position shows the on icon.
		if (this.thumbLayout.getX() <= 0.0F){
			this.thumbLayout.setX(0.0F);
			this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			MainActivity.volumeIcon.setImageResource(R.drawable.volume_muted);
		}else MainActivity.volumeIcon.setImageResource(R.drawable.volume_on);
		// Consuming each touch keeps move events coming, so the drag continues.
		return true;
	}
}
