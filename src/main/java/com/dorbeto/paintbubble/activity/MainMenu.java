/*
 * Sets up the start screen: each bound button or icon gets a click listener in onCreate, and
 * getLayoutId gives BaseActivity the layout to use. Four buttons open the app's own screens by
 * class. The other three hand the app's store link to outside apps: rating opens it through the
 * market scheme, sharing sends it as plain text through a chooser, and the last icon opens a web
 * share page carrying it URL-encoded.
 */
package com.dorbeto.paintbubble.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity;

/**
 * Start screen: opens the picture lists and the sketch pad, and links to the app's store page.
 */
public class MainMenu extends BaseActivity {

    @BindView(R.id.mainmenu_start)
    Button mStart;
    @BindView(R.id.mainmenu_button_layout)
    LinearLayout mLayout;
    @BindView(R.id.mainmenu_savedimages)
    Button mSavedList;
    @BindView(R.id.share_on_facebook)
    ImageView mShareOnFacebook;
    @BindView(R.id.share_app)
    ImageView mShareApp;
    @BindView(R.id.mainmenu_drawsketch)
    Button mMySketch;
    @BindView(R.id.mainmenu_mySketch)
    Button mMysketches;
    @BindView(R.id.mainmenu_rateus)
    Button mRateUs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the running package's name, so the link always names the installed app id.
        final String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // List is the activity class in this package, not java.util.List.
                startActivity(new Intent(getApplicationContext(), List.class));
            }
        });

        mSavedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ListSaved.class));
            }
        });

        mMySketch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), DrawSketchActivity.class));
            }
        });

        mMysketches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ListMySketches.class));
            }
        });

        mRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the listing through the market scheme rather than through the web link in
                // storeLink.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });

        mShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, storeLink);
                // The chooser makes the user pick the receiving app each time, even when a default
                // exists; "Select" is its title.
                startActivity(Intent.createChooser(intent, "Select"));
            }
        });

        mShareOnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.encode escapes the link's ':', '/', '?' and '=' so the whole link travels as
                // the single value of u.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storeLink))));
            }
        });
    }
}
