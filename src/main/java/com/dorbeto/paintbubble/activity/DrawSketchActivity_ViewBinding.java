/*
 * Connects DrawSketchActivity's view fields to the layout. The constructor looks up each view id
 * in source and assigns it to the matching field, and unbind sets those same fields back to null.
 * The superclass binding runs first in both directions, so the base activity's fields are handled
 * with these.
 */
package com.dorbeto.paintbubble.activity;

import android.widget.ImageView;

import butterknife.internal.Finder;

import com.dorbeto.paintbubble.Drawing.DrawingView;
import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity_ViewBinding;

public class DrawSketchActivity_ViewBinding<T extends DrawSketchActivity> extends BaseActivity_ViewBinding<T> {

  public DrawSketchActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base activity's views are bound before this screen's own fields.
    super(target, finder, source);

    // Required lookups fail if the id is missing or has the wrong view type. The field name string
    // labels that error.
    target.mDrawingView = finder.findRequiredViewAsType(source, R.id.drawingview, "field 'mDrawingView'", DrawingView.class);
    target.mMenu = finder.findRequiredViewAsType(source, R.id.draw_menu, "field 'mMenu'", ImageView.class);
    target.mMusicSwitch = finder.findRequiredViewAsType(source, R.id.draw_music, "field 'mMusicSwitch'", ImageView.class);
    target.mRubberImageView = finder.findRequiredViewAsType(source, R.id.draw_sketch_rubber, "field 'mRubberImageView'", ImageView.class);
    target.mPencilImageView = finder.findRequiredViewAsType(source, R.id.draw_sketch_pencil, "field 'mPencilImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so the clearing below does not depend
    // on what the base class does with its own reference.
    T target = this.target;
    super.unbind();

    // After this, the activity's bound fields are null and must not be used until it is bound
    // again.
    target.mDrawingView = null;
    target.mMenu = null;
    target.mMusicSwitch = null;
    target.mRubberImageView = null;
    target.mPencilImageView = null;
  }
}
