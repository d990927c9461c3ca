/*
 * ButterKnife binder for BaseActivity: bind passes the target, finder and source to
 * BaseActivity_ViewBinding, which performs the view lookups.
 */
package com.dorbeto.paintbubble.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseActivity_ViewBinder implements ViewBinder<BaseActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseActivity target, Object source) {
    return new BaseActivity_ViewBinding<>(target, finder, source);
  }
}
