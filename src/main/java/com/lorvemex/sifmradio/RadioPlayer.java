/*
 * Wraps one static ExoPlayer instance shared across the app and exposes playback state through
 * static flags that listeners and the UI poll. play marks the station as playing and valid up
 * front, shows the connecting state and builds a fresh player for the station's URL. An event
 * listener on that player later corrects playing and sourceValid. A Timer started on the first
 * play runs StreamRefreshTask every 2000 ms, which fills currentTrack for getTrack. stopPlayback
 * needs an earlier play, because the player is created there.
 */
package com.lorvemex.sifmradio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Timer;

public class RadioPlayer
{
    /**
     * Written by the refresh task on the timer thread and read on the UI thread by the metadata
     * updater.
     */
    static String currentTrack = "";
    private static String currentName = "";

    ConnectivityManager connectivityManager;
    Context context;
    /**
     * Static, so a play on any RadioPlayer instance releases the player that another instance
     * created.
     */
    private static SimpleExoPlayer exoPlayer;
    NetworkInfo networkInfo;

    RadioStation station;
    private Timer refreshTimer = new Timer();
    /**
     * Guards this instance's timer so that repeated play calls schedule the refresh task only
     * once.
     */
    private boolean timerStarted = false;

    /**
     * Set true by play before the stream connects, then driven by the player listener's state
     * changes.
     */
    static boolean playing;
    public static boolean buffering;
    /**
     * Starts true, is cleared on a player error and is reset by each play.
     */
    static boolean sourceValid = true;

    public static String getTrack()
    {
        return currentTrack;
    }

    public static void setSourceValid(boolean valid)
    {
        sourceValid = valid;
    }

    public static boolean isPlaying()
    {
        return playing;
    }

    public static boolean isSourceValid()
    {
        return sourceValid;
    }

    private String buildUserAgent(Context c)
    {
        // Stays "?" if the package lookup fails.
        String s = "?";

        try
        {
            String packageName = c.getPackageName();
            PackageManager packageManager = c.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            s = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) { }

        // Builds ua_string, "/", the app's versionName, the Android release in parentheses and the
        // fixed library tag.
        return c.getString(R.string.ua_string) + "/" + s  + " (Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.0.2";
    }

    public static void stopPlayback()
    {
        playing = false;
        exoPlayer.stop();
    }

    public void play(RadioStation radioStation)
    {
        startRefreshTimer();

        sourceValid = true;
        playing = true;

        station = radioStation;
        // The context comes from the station view and is reused for the data source and by the
        // error listener.
        context = station.getContext();

        MainActivity.showConnecting();

        //Enable Exoplayer
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new Handler(), new AdaptiveVideoTrackSelection.Factory(bandwidthMeter));

        // Each call releases the previous player, then builds a new one in the static reference.
        if (exoPlayer != null)
            exoPlayer.release();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, new DefaultLoadControl());
        // The user agent built above is sent with the stream requests.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, buildUserAgent(context), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(station.getUrl()), dataSourceFactory, extractorsFactory, null, null);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
        // Each new player gets its own listener bound to this RadioPlayer.
        exoPlayer.addListener(new PlayerEventListener(this));

        currentName = station.getName();
    }

    public void startRefreshTimer()
    {
        if (!timerStarted)
        {
            timerStarted = true;
            // Delay 0 and period 2000 ms: the first metadata read happens at once, then every two
            // seconds.
            refreshTimer.schedule(new StreamRefreshTask(this), 0, 2000);
        }
    }
}
