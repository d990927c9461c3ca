/*
 * Binding entry point for MainMenu that returns a MainMenu_ViewBinding, which assigns the menu's
 * view fields and later clears them.
 */
package com.dorbeto.paintbubble.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ConstantConditions") // Publicly visible view binder.
public final class MainMenu_ViewBinder implements ViewBinder<MainMenu> {
  @Override public Unbinder bind(Finder finder, MainMenu target, Object source) {
    return new MainMenu_ViewBinding<>(target, finder, source);
  }
}
