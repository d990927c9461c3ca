/*
 * Holds one public string constant that serves as a shared key name.
 */
package com.dorbeto.paintbubble.Garbage;

public class Constants {
    public static final String RESOURCEID = "resourceid";
}
