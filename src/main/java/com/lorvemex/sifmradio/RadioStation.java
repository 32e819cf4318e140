/*
 * A table row that holds one station's name, frequency and stream URL and shows the first two as
 * cells. A tap clears the other rows through RadioListLayout, marks this one, copies its labels to
 * the player bar and asks step(0) to play it.
 */
package com.lorvemex.sifmradio;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * One row of the station table: frequency and name. A tap plays the station.
 */
public class RadioStation extends TableRow implements View.OnClickListener
{
	private String name;
	private String frequency;
	private String url;
	private boolean active = false;

	public RadioStation(Context context, String name, String frequency, String url)
	{
		super(context);
		this.name = name;
		this.frequency = frequency;
		this.url = url;

		addCell(frequency);
		addCell(name);
		setOnClickListener(this);
	}

	private void addCell(String text)
	{
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setTextSize(18);
		cell.setPadding(24, 24, 24, 24);
		addView(cell);
	}

	public String getName()
	{
		return name;
	}

	public String getFrequency()
	{
		return frequency;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isActive()
	{
		return active;
	}

	public void activate()
	{
		active = true;
		// Opaque blue behind the white text marks the active row.
		setBackgroundColor(0xFF1565C0);
	}

	/**
	 * Unmarks the row and stops its playback.
	 */
	public void deactivate()
	{
		active = false;
		setBackgroundColor(0);

		// RadioPlayer is shared, so deactivating any row stops whatever is playing, not only this
		// row's stream.
		if (RadioPlayer.isPlaying())
			RadioPlayer.stopPlayback();
	}

	@Override
	public void onClick(View view)
	{
		// Runs before activate, so clearing the rows cannot unmark this one.
		RadioListLayout.stopAll();
		activate();

		MainActivity.frequencyView.setText(frequency);
		MainActivity.statusView.setText(name);
		RadioListLayout.step(0, MainActivity.frequencyView, MainActivity.statusView);
	}
}
