/*
 * Gives ButterKnife its entry point for DrawSketchActivity. bind wraps the target, finder and
 * source into a DrawSketchActivity_ViewBinding, which does the view lookups and returns the
 * Unbinder that later clears them.
 */
package com.dorbeto.paintbubble.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawSketchActivity_ViewBinder implements ViewBinder<DrawSketchActivity> {
  @Override
  public Unbinder bind(Finder finder, DrawSketchActivity target, Object source) {
    return new DrawSketchActivity_ViewBinding<>(target, finder, source);
  }
}
