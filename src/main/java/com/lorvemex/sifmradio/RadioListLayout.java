/*
 * Holds a shared static list of station views and a player, and moves the active station through
 * that list. step takes code -1, 0 or 1 to go to the previous station, replay the current one or
 * go to the next. stopAll deactivates every active station before one is activated, so exactly one
 * is active after a move. The constructor must run before the static methods, because it sets the
 * list.
 */
package com.lorvemex.sifmradio;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RadioListLayout extends LinearLayout 
{ 
	private TableLayout table; 
	private static ArrayList<RadioStation> stations; 

	private static RadioPlayer player = new RadioPlayer(); 
	
	public RadioListLayout(Context context, ArrayList<RadioStation> stationList, TableLayout tableLayout) 
	{ 
		super(context); 
		inflate(context, R.layout.fragment_radios, this);

		stations = stationList; 
		table = tableLayout; 
	} 

	public static void stopAll() 
	{
		for (RadioStation radioStation: stations) 
		{
			if (radioStation.isActive())
				radioStation.deactivate();

		}
	}
	
	public static void step(int code, TextView frequencyView, TextView nameView) 
	{
		// If several stations are active, the last one in the list wins; -1 means none is active.
		int position = -1;
		
		for (RadioStation radioStation: stations) 
		{
			if (radioStation.isActive()) 
				position = stations.indexOf(radioStation); 

		}
		
		switch (code) 
		{
		case -1: 
			// From position 0 this gives -1 and nothing changes. With no active station, -1
			// becomes -2 and the method also returns.
			position--; 

			if (position < 0)
				return; 

			stopAll(); 
			stations.get(position).activate();

			frequencyView.setText(stations.get(position).getFrequency());
			nameView.setText(stations.get(position).getName()); 
			
			break;
			
		case 0: 
			// Code 0 replays the active station; with none active, it tells the activity that
			// nothing is playing.
			if (position == -1)
			{
				MainActivity.onNothingPlaying();
				return; 
			}

			break;

		case 1: 
			position++; 
			
			// From the last station nothing changes. With no active station, -1 becomes 0, so
			// "next" starts at the first station.
			if (position >= stations.size())
				return;
			
			stopAll(); 
			stations.get(position).activate(); 
				
			frequencyView.setText(stations.get(position).getFrequency()); 
			nameView.setText(stations.get(position).getName());
			
			break;

		default:
			return;
		}

		// Reached for -1 and 1 after a move, and for 0 with an active station. Each call rebuilds
		// the player for that station.
		player.play(stations.get(position));
	}

	public static void selectByName(TextView textView) 
	{
		int position = -1;

		for (RadioStation radioStation: stations) 
		{
			// Matches the station whose name equals the view's text. If none matches, position
			// stays -1 and get throws, which populate catches.
			if (radioStation.getName().equals(textView.getText()))
				position = stations.indexOf(radioStation);

		}

		stations.get(position).activate();
	}

	public void populate(TextView textView, TextView textView2) 
	{
		// Every station view is added to the table before the selection is made.
		for (RadioStation radioStation : stations) 
			table.addView(radioStation);
		
		
		try
		{
			selectByName(textView);
		}
		
		catch (Exception e)
		{
			e.getMessage();
		}
	} 
}
