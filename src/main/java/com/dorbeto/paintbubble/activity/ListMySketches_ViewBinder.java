/*
 * Gives ButterKnife a new ListMySketches_ViewBinding for each bind of a ListMySketches, returned
 * as the Unbinder that later clears it.
 */
package com.dorbeto.paintbubble.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListMySketches_ViewBinder implements ViewBinder<ListMySketches> {
  @Override public Unbinder bind(Finder finder, ListMySketches target, Object source) {
    return new ListMySketches_ViewBinding<>(target, finder, source);
  }
}
