/*
 * Builds the background-music player. Each call creates a new MediaPlayer from raw resource play
 * and sets it to loop, and callers start and pause it.
 */
package com.dorbeto.paintbubble.Garbage;

import android.content.Context;
import android.media.MediaPlayer;

import com.dorbeto.paintbubble.R;

public class MyPlayer {
    public static MediaPlayer getMediaPlayterInstance(Context context){
        MediaPlayer mp = MediaPlayer.create(context, R.raw.play);
        mp.setLooping(true);
        return mp;
    }
}
