/*
 * Binds ListMySketches.mRecyclerView to the mysketch_list view after the base bindings, and fails
 * when that view is missing or is not a RecyclerView; unbind runs the base unbind and then nulls
 * the field.
 */
package com.dorbeto.paintbubble.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity_ViewBinding;

public class ListMySketches_ViewBinding<T extends ListMySketches> extends BaseActivity_ViewBinding<T> {
  public ListMySketches_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mysketch_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}
