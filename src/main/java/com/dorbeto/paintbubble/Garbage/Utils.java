/*
 * Finds the app-specific external Pictures folder and, inside it, the mySketch folder that
 * drawings are saved to.
 */
package com.dorbeto.paintbubble.Garbage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Utils {
    public static File GetDirectory(Context c){
        return c.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
    public static File GetDirectoryMySkech(Context c){
        File f = new File(c.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                "mySketch");
        // Missing folders are created. If the folder already exists, nothing changes and the same
        // path comes back.
        f.mkdirs();
        return f;
    }
}
