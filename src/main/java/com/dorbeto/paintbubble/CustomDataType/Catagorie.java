/*
 * Groups an ArrayList of Picture items under a name and an int thumbnail id. Every field can be
 * replaced after construction, and the whole group can go through Java serialization because
 * Picture is Serializable too.
 */
package com.dorbeto.paintbubble.CustomDataType;

import com.dorbeto.paintbubble.Models.Picture;

import java.io.Serializable;
import java.util.ArrayList;

public class Catagorie implements Serializable {
    ArrayList<Picture> data;
    String mName;
    int thumbId;

    public int getThumbId() {
        return thumbId;
    }

    public void setThumbId(int thumbId) {
        this.thumbId = thumbId;
    }

    /**
     * This returns the stored list itself, so callers who change it also change this object's
     * contents.
     */
    public ArrayList<Picture> getData() {
        return data;
    }

    public void setData(ArrayList<Picture> data) {
        this.data = data;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public Catagorie(ArrayList<Picture> data, String mName , int thumb) {
        this.data = data;
        this.mName = mName;
        this.thumbId = thumb;
    }
}
