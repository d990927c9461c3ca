/*
 * Shows a pencil image that takes on the chosen color. Each draw copies the pencil_sample bitmap,
 * swaps its pure white pixels for the current color, and stretches the result over the whole view.
 * setColor stores a new color and redraws.
 */
package com.dorbeto.paintbubble.Drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorbeto.paintbubble.R;

public class PencilView extends View {

    private int color=Color.WHITE;
    Bitmap bitmap;

    public PencilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pencil_sample);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = getWidth();
        int y = getHeight();



        // A mutable copy is needed for setPixels. Because every draw starts again from the
        // untouched source, a later setColor always recolors the original white pixels.
        Bitmap newBmp = bitmap.copy(Bitmap.Config.ARGB_8888,true);
        int[] allpixels = new int [newBmp.getHeight()*bitmap.getWidth()];

        newBmp.getPixels(allpixels, 0, newBmp.getWidth(), 0, 0, newBmp.getWidth(), newBmp.getHeight());

        for(int i =0; i<allpixels.length; i++)
        {
            // Only exact opaque white (Color.WHITE) matches here. Near-white or translucent pixels
            // keep their value. With the default color of white, the image is drawn unchanged.
            if(allpixels[i] == Color.WHITE)
            {
                allpixels[i] =     color;
            }
        }

        newBmp.setPixels(allpixels, 0, newBmp.getWidth(), 0, 0, newBmp.getWidth(), newBmp.getHeight());



        // The destination covers the whole view, so the bitmap is stretched to the view's width
        // and height whatever its own aspect ratio.
        Rect rectangle=new Rect(0,0,x,y);

        canvas.drawBitmap(newBmp,null,rectangle,null);
    }

    public void setColor(int color) {
        this.color = color;
        // invalidate schedules onDraw, which runs the recoloring again with the new value.
        invalidate();
    }
}
