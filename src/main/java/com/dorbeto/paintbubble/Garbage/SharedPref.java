/*
 * Keeps the music on/off and tutorial flags in a private SharedPreferences file named "db". Every
 * instance reads and writes that same file.
 */
package com.dorbeto.paintbubble.Garbage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private static final String MUSIC = "musci";


    private static final String TUTORIAL = "tutorial";
    SharedPreferences mSharedPreferences;
    public SharedPref(Context context){
        mSharedPreferences = context.getSharedPreferences("db",Context.MODE_PRIVATE);
    }

    public void TurnOffMusic(){
        // commit writes to disk before it returns, so a read straight after this sees the new
        // value.
        mSharedPreferences.edit().putBoolean(MUSIC,false).commit();
    }
    public boolean isMusicOn(){
        // A key that was never written counts as on, so music plays until it is first turned off.
        return mSharedPreferences.getBoolean(MUSIC,true);
    }

    public void TurnOnMusic(){
        mSharedPreferences.edit().putBoolean(MUSIC,true).commit();
    }


    public boolean isTutorialTime(){
        // The tutorial flag also defaults to true and only goes false through TurnOffTutorial.
        return mSharedPreferences.getBoolean(TUTORIAL,true);
    }
    public void TurnOffTutorial(){
        mSharedPreferences.edit().putBoolean(TUTORIAL,false).commit();
    }

}
