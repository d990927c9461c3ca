/*
 * Binding entry point for ListSaved that returns a ListSaved_ViewBinding, which sets the
 * activity's view fields and later clears them.
 */
package com.dorbeto.paintbubble.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ConstantConditions") // Publicly visible view binder.
public final class ListSaved_ViewBinder implements ViewBinder<ListSaved> {
  @Override public Unbinder bind(Finder finder, ListSaved target, Object source) {
    return new ListSaved_ViewBinding<>(target, finder, source);
  }
}
