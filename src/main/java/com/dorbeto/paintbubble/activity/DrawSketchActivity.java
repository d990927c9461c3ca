/*
 * Runs the sketch screen around a DrawingView. The pencil and rubber icons switch the view between
 * drawing and erasing, and the active icon spins. The menu dialog offers stroke width or save. A
 * save checks the write-storage permission first, then writes a PNG named from a timestamp taken
 * in onCreate into the mySketch folder. Back with unsaved changes opens an exit dialog. Background
 * music follows the stored preference: onResume creates or resumes a looping player, onPause
 * pauses it, and the music switch toggles both the preference and the player.
 */
package com.dorbeto.paintbubble.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorbeto.paintbubble.Drawing.DrawingView;
import com.dorbeto.paintbubble.Garbage.MyPlayer;
import com.dorbeto.paintbubble.Garbage.Utils;
import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawSketchActivity extends BaseActivity{



    AlertDialog.Builder builder;
    /**
     * These hold the latest menu and exit dialogs, so the buttons inside each dialog can dismiss
     * the one they belong to.
     */
    AlertDialog alertDialog , alertExit;
    /**
     * This stays null until onResume or the music switch creates a player while music is on. It
     * remains null if music is off, which is why onPause checks it.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.drawingview)
    DrawingView mDrawingView;
    @BindView(R.id.draw_menu)
    ImageView mMenu;
    @BindView(R.id.draw_music)
    ImageView mMusicSwitch;
    @BindView(R.id.draw_sketch_pencil)
    ImageView mPencilImageView;
    @BindView(R.id.draw_sketch_rubber)
    ImageView mRubberImageView;



    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only permissions[0] is checked and only grantResults[0] is read. Request code 545 links the
     * result back to this screen's request.
     */
    private int permisonRequestCode = 545;

    /**
     * This is set once per screen instance, so every save from the same screen writes over the
     * same file.
     */
    String filename;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_sketch;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The icon mirrors the stored preference. No player starts here, because onResume does
        // that.
        if (sharedPref.isMusicOn()){
            mMusicSwitch.setImageResource(R.drawable.ic_speaker);
        }else{
            mMusicSwitch.setImageResource(R.drawable.ic_mute);
        }


        // A millis value n becomes the file name n.PNG in Save.
        filename = "" + System.currentTimeMillis();


        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuDialog();
            }
        });

        mMusicSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored preference, not the player's state, decides which way the switch
                // goes. In the on state the player already exists because onResume created it.
                if (sharedPref.isMusicOn()){
                    mMusicSwitch.setImageResource(R.drawable.ic_mute);
                    mMediaPlayer.pause();
                    sharedPref.TurnOffMusic();
                }else{
                    mMusicSwitch.setImageResource(R.drawable.ic_speaker);
                    // Each time music is turned back on, a fresh looping player replaces the
                    // field.
                    mMediaPlayer = MyPlayer.getMediaPlayterInstance(getApplicationContext());
                    mMediaPlayer.start();
                    sharedPref.TurnOnMusic();

                }
            }
        });


        mPencilImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tool choice itself lives in DrawingView. The spinning icon only shows which
                // tool is active.
                mDrawingView.setMOde(DrawingView.Mode_Drawing);

                // The pivot is the icon's centre in pixels. Before layout both sizes are 0, which
                // the delayed click in onPostResume works around.
                RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f  ,
                        mPencilImageView.getWidth()/2, mPencilImageView.getHeight()/2);

                // The icon makes one full turn every 2000 ms and keeps turning until
                // clearAnimation stops it.
                rotateAnim.setRepeatCount(Animation.INFINITE);
                rotateAnim.setInterpolator(new LinearInterpolator());
                rotateAnim.setStartOffset(0);
                rotateAnim.setDuration(2000);

                mPencilImageView.startAnimation(rotateAnim);
                // Stopping the other icon keeps one tool spinning at a time. onPostResume relies
                // on a null rubber animation meaning the rubber is not selected.
                mRubberImageView.clearAnimation();

            }
        });


        mRubberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This follows the same pattern as the pencil, but for erasing.
                mDrawingView.setMOde(DrawingView.Mode_Erasor);

                RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f  ,
                        mRubberImageView.getWidth()/2, mRubberImageView.getHeight()/2);

                rotateAnim.setRepeatCount(Animation.INFINITE);
                rotateAnim.setInterpolator(new LinearInterpolator());
                rotateAnim.setStartOffset(0);
                rotateAnim.setDuration(2000);

                mRubberImageView.startAnimation(rotateAnim);
                mPencilImageView.clearAnimation();

            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The delay lets layout finish so the pivot is not 0,0, then selects the pencil as the
        // starting tool, unless the rubber is chosen or the screen is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isDestroyed() && mRubberImageView.getAnimation() == null) mPencilImageView.performClick();

            }
        },1000);

    }

    private void menuDialog(){
        // A new builder and dialog are made each time the menu opens. The field is overwritten so
        // the buttons dismiss the dialog that is currently showing.
        builder = new AlertDialog.Builder(DrawSketchActivity.this);

        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.draw_sketch_menu,null,false);
        Button mChangeSize = v.findViewById(R.id.draw_sketch_menuchangesize);
        Button mSave = v.findViewById(R.id.draw_sketch_menu_save);

        mChangeSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is dismissed first so it does not stay stacked under the stroke width
                // dialog.
                alertDialog.dismiss();
                mDrawingView.showStrokeWidthDialog();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                CheckPermsiions();
            }
        });

        builder.setView(v);

        alertDialog = builder.create();
        alertDialog.show();
        // A transparent window background lets only the inflated layout show. Here it is applied
        // after show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }


    private void CheckPermsiions() {

        // If the permission is already held, the save happens at once. Otherwise the answer
        // arrives later through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            Save();
        } else {
            ActivityCompat.requestPermissions(this, permissions, permisonRequestCode);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results carrying any other request code are ignored here.
        if (requestCode == permisonRequestCode) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Save();
            } else {
                // On denial the user can ask again, which goes back through CheckPermsiions, or
                // cancel, which closes the screen without saving.
                new AlertDialog.Builder(DrawSketchActivity.this)
                        .setMessage("Read External Storage Permission Required to get all of your drawings. ")
                        .setPositiveButton("Request Permission", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CheckPermsiions();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).create().show();

            }
        }

    }


    private void Save() {

        // The mySketch folder is created if it is missing, before the stream opens.
        File path = Utils.GetDirectoryMySkech(getApplicationContext());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path + "/" + filename + ".PNG");
            // PNG is lossless, so the quality value of 100 does not change the output.
            mDrawingView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
            Toast.makeText(getApplicationContext(), "Sketch Saved", Toast.LENGTH_SHORT).show();
            // The changed flag is cleared only after a successful write, so the next back press
            // leaves without the exit prompt.
            mDrawingView.setChanged(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();
        } finally {
            // fos stays null when the stream could not be opened, and then there is nothing to
            // close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player is null when music was never on for this screen.
        if (mMediaPlayer != null) {
            // Any exception from pause is swallowed, so leaving the screen carries on regardless
            // of the player's state.
            try {
                mMediaPlayer.pause();
            }catch (Exception e){

            }

        }
    }


    @Override
    public void onBackPressed() {
        // Unsaved changes go through the exit dialog instead of closing the screen.
        if (mDrawingView.isChanged()) {
            ExitDaialog();
        } else {
            super.onBackPressed();
        }
    }

    private void ExitDaialog() {

        // Yes saves through the same permission path as the menu and keeps the screen open. No
        // finishes without saving.
        AlertDialog.Builder ExitDialogBuilder = new AlertDialog.Builder(DrawSketchActivity.this);

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.exit_dialog_layout, null, false);

        ImageView mOk = view.findViewById(R.id.exit_dialog_layout_yes);
        ImageView mCancel = view.findViewById(R.id.exit_dialog_layout_no);

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertExit.dismiss();
                CheckPermsiions();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertExit.dismiss();
                finish();
            }
        });
        ExitDialogBuilder.setView(view);

        alertExit = ExitDialogBuilder.create();
        // Unlike the menu dialog, this one gets its transparent background before show.
        alertExit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertExit.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is created or started while music is off.
        if (sharedPref.isMusicOn()){

            // The first resume with music on builds the player. Later resumes restart the one that
            // onPause paused.
            if(mMediaPlayer == null){
                mMediaPlayer = MyPlayer.getMediaPlayterInstance(DrawSketchActivity.this);
                mMediaPlayer.start();
            }
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the reference is dropped here, since pausing already happened in onPause.
        mMediaPlayer = null;
    }


}
