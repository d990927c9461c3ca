/*
 * After the base binding, looks up SubList's recycler view and category heading by id as required
 * views of the expected types, and fails if either is absent. unbind runs the base unbinding first
 * and then sets both fields to null.
 */
package com.dorbeto.paintbubble.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity_ViewBinding;

public class SubList_ViewBinding<T extends SubList> extends BaseActivity_ViewBinding<T> {
  public SubList_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.sublist_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mCatText = finder.findRequiredViewAsType(source, R.id.sublist_catagorie_text, "field 'mCatText'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();
    target.mRecyclerView = null;
    target.mCatText = null;
  }
}
