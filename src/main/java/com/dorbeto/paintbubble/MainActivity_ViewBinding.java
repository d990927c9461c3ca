/*
 * Binds MainActivity's four @BindView fields by id after the base binding runs, and unbind clears
 * them after the base unbind.
 */
package com.dorbeto.paintbubble;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.internal.Finder;

import com.dorbeto.paintbubble.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
    public MainActivity_ViewBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        // ButterKnife's required lookups fail when an id is missing or has the wrong type, so the
        // layout must hold all four views.
        target.iv_Setting = finder.findRequiredViewAsType(source, R.id.are_selection_setting, "field 'iv_Setting'", ImageView.class);
        target.mRecyclerViewColorBox = finder.findRequiredViewAsType(source, R.id.area_colorbox, "field 'mRecyclerViewColorBox'", RecyclerView.class);
        target.music = finder.findRequiredViewAsType(source, R.id.are_selected_music, "field 'music'", ImageView.class);
        target.mTouchView = finder.findRequiredView(source, R.id.touchview, "field 'mTouchView'");
    }

    public void unbind() {
        T target = this.target;
        super.unbind();
        target.iv_Setting = null;
        target.mRecyclerViewColorBox = null;
        target.music = null;
        target.mTouchView = null;
    }
}
