/*
 * Fills ListSaved's recycler view field from the listsaved_recycler view and fails when that view
 * is absent. unbind runs the base unbinding and then clears the field.
 */
package com.dorbeto.paintbubble.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity_ViewBinding;

public class ListSaved_ViewBinding<T extends ListSaved> extends BaseActivity_ViewBinding<T> {
  public ListSaved_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.listsaved_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();
    target.mRecyclerView = null;
  }
}
