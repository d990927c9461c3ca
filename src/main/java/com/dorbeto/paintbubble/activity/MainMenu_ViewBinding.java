/*
 * After the base binding, looks up eight of MainMenu's views by id, casts each to its field's
 * declared type and assigns it: five buttons, a linear layout and two image views. Each lookup is
 * required, so a layout that lacks any of these ids fails at binding time. unbind first runs the
 * base unbinding and then sets all eight fields back to null, so the activity holds none of these
 * view references afterwards.
 */
package com.dorbeto.paintbubble.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Finder;

import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity_ViewBinding;

public class MainMenu_ViewBinding<T extends MainMenu> extends BaseActivity_ViewBinding<T> {
  public MainMenu_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mStart = finder.findRequiredViewAsType(source, R.id.mainmenu_start, "field 'mStart'", Button.class);
    target.mLayout = finder.findRequiredViewAsType(source, R.id.mainmenu_button_layout, "field 'mLayout'", LinearLayout.class);
    target.mSavedList = finder.findRequiredViewAsType(source, R.id.mainmenu_savedimages, "field 'mSavedList'", Button.class);
    target.mShareOnFacebook = finder.findRequiredViewAsType(source, R.id.share_on_facebook, "field 'mShareOnFacebook'", ImageView.class);
    target.mShareApp = finder.findRequiredViewAsType(source, R.id.share_app, "field 'mShareApp'", ImageView.class);
    target.mMySketch = finder.findRequiredViewAsType(source, R.id.mainmenu_drawsketch, "field 'mMySketch'", Button.class);
    target.mMysketches = finder.findRequiredViewAsType(source, R.id.mainmenu_mySketch, "field 'mMysketches'", Button.class);
    target.mRateUs = finder.findRequiredViewAsType(source, R.id.mainmenu_rateus, "field 'mRateUs'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();
    target.mStart = null;
    target.mLayout = null;
    target.mSavedList = null;
    target.mShareOnFacebook = null;
    target.mShareApp = null;
    target.mMySketch = null;
    target.mMysketches = null;
    target.mRateUs = null;
  }
}
