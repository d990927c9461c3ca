/*
 * Binding entry point for SubList that returns a SubList_ViewBinding, which assigns the activity's
 * view fields and later clears them.
 */
package com.dorbeto.paintbubble.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ConstantConditions") // Publicly visible view binder.
public final class SubList_ViewBinder implements ViewBinder<SubList> {
  @Override public Unbinder bind(Finder finder, SubList target, Object source) {
    return new SubList_ViewBinding<>(target, finder, source);
  }
}
