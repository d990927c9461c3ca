/*
 * Serializable record of a url string, an int id and an int type code. The class declares the two
 * codes 1 and 2.
 */
package com.dorbeto.paintbubble.Models;

import java.io.Serializable;

public class Picture implements Serializable{

    public static final int TYPE_INT = 1;
    public static final int TYPE_STRING = 2;


    public String url;
    public int id;
    public int type;

    public Picture(String u, int i,int t) {
        url = u;
        id = i;
        type = t;
    }
}
