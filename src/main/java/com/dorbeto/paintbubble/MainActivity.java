/*
 * Runs a coloring screen: an outline image named by the launching intent is decoded and loaded
 * into a PaintView on a worker thread, and the view appears once the load handler gets message 2
 * or 3. A horizontal strip of swatches sets the paint color. Save, share and save-then-exit all go
 * through CallForWritePeermission, which either runs the action at once or requests storage
 * permission with the action as request code, so onRequestPermissionsResult can resume it. Touches
 * on the paint view set isChanged, which decides whether Back asks to save. Background music
 * follows a stored on/off flag across resume, pause and stop.
 */
package com.dorbeto.paintbubble;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorbeto.paintbubble.Drawing.PencilView;
import com.dorbeto.paintbubble.Garbage.Constants;
import com.dorbeto.paintbubble.Garbage.MyPlayer;
import com.dorbeto.paintbubble.Garbage.SharedPref;
import com.dorbeto.paintbubble.Garbage.Utils;
import com.dorbeto.paintbubble.activity.List;
import com.dorbeto.paintbubble.base.BaseActivity;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements PaintView.LifecycleListener {

    /**
     * Request codes double as the pending action: both permission switches dispatch on them, so
     * these and REQUEST_SHARE must stay distinct.
     */
    private static final int REQUEST_SAVE = 99;
    private static final int REQUEST_SAVEEXIT = 32;
    private static final int REQUEST_START_NEW = 0;
    /**
     * Decoded by InitPaintView and passed to the paint view's loadFromBitmap.
     */
    public Bitmap _originalOutlineBitmap;
    private PaintView _paintView;
    private Adapter adapter;
    @BindView(R.id.are_selection_setting)
    ImageView iv_Setting;
    @BindView(R.id.area_colorbox)
    RecyclerView mRecyclerViewColorBox;
    @BindView(R.id.touchview)View mTouchView;
    @BindView(R.id.are_selected_music)
    ImageView music;

    Dialog dialog;
    private Dialog mExitDialog;
    SharedPref mSharedPref;
    MediaPlayer mediaPlayer;
    private PaintView.State state;
    /**
     * Set by any non-ACTION_UP touch on the paint view and cleared after saveimage opens and
     * writes its file; onBackPressed reads it.
     */
    private boolean isChanged = false;
    private int permisonRequestCode=84;
    /**
     * Only permissions[0] is ever checked or granted-tested.
     */
    private String[] permissions={"android.permission.WRITE_EXTERNAL_STORAGE"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the music icon below and onResume read the stored flag.
        mSharedPref=new SharedPref(getApplicationContext());
            adapter=new Adapter();
        mRecyclerViewColorBox.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mRecyclerViewColorBox.setAdapter(adapter);
        // The icon shows the stored flag, not whether a player is actually playing.
        if (mSharedPref.isMusicOn()) {
            music.setImageResource(R.drawable.ic_speaker);
        }else{
            music.setImageResource(R.drawable.ic_mute);
        }

        //---------------------- music button ---------------------------------------------------
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mutes only when the flag is on and a player exists; otherwise, even with the
                // flag on but no player, it fetches a player from MyPlayer, starts it and stores
                // the flag as on.
                if (mSharedPref.isMusicOn() && mediaPlayer !=null) {
                    music.setImageResource(R.drawable.ic_mute);
                    mediaPlayer.pause();
                    mSharedPref.TurnOffMusic();
                }else{
                    music.setImageResource(R.drawable.ic_speaker);
                        mediaPlayer= MyPlayer.getMediaPlayterInstance(getApplicationContext());

                    mediaPlayer.start();
                    mSharedPref.TurnOnMusic();
                }
            }
        });
        // ------------settings------------------------------------------------------------------
        iv_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // The settings layout and its listeners are rebuilt on every click, and the dialog
                // field is replaced by the newest dialog, which the save, share and wallpaper
                // buttons dismiss.
                View v2=LayoutInflater.from(getApplicationContext()).inflate(R.layout.setting_layout,null,false);
                Button _new,save,sharebtn,wall;
                _new=v2.findViewById(R.id.newButton);
                save=v2.findViewById(R.id.saveButton);
                sharebtn=v2.findViewById(R.id.shareButton);
                wall=v2.findViewById(R.id.wallPaper);


                _new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above List if List is
                        // already in the task, which includes this screen.
                        Intent intent=new Intent(getApplicationContext(),List.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With permission held, the save finishes before the dialog is dismissed;
                        // otherwise it waits for the permission result.
                        CallForWritePeermission(REQUEST_SAVE);
                        dialog.dismiss();
                    }
                });

                wall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WallpaperManager wm=WallpaperManager.getInstance(getApplicationContext());
                        // A mutable ARGB_8888 copy of the current painting goes to
                        // WallpaperManager; an IOException is only logged, so the toast is
                        // skipped, but the dialog still closes.
                        Bitmap mWallpaperBitmap=_paintView.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        try {
                            wm.setBitmap(mWallpaperBitmap);
                            Toast.makeText(getApplicationContext(), "image set as wallpaper", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

                sharebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Sharing first saves a PNG and then sends its path, so it needs the same
                        // write permission as saving.
                        CallForWritePeermission(REQUEST_SHARE);
                    }
                });

                // Built after the listeners are attached; none can fire before show makes the
                // dialog clickable.
                dialog=new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(v2);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();


            }
        });

        //--------------------- paintView ---------------------------------
        this._paintView = findViewById(R.id.paint_view);
        this._paintView.setLifecycleListener(this);
        // Stays invisible until OnHandler receives message 2 or 3 from the load.
        this._paintView.setVisibility(View.INVISIBLE);
        _paintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action but ACTION_UP (down, move, cancel) marks the drawing changed;
                // returning false leaves the event unconsumed so the paint view still handles it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        isChanged=true;
                }
                return false;
            }
        });


        setupTutorial();
    }

    private void setupTutorial() {
        // The overlay shows until tapped once; the tap hides it and clears the flag so later
        // launches skip it.
        if (sharedPref.isTutorialTime()) {
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            findViewById(R.id.tutorial).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    sharedPref.TurnOffTutorial();
                }
            });
        } else {
            findViewById(R.id.tutorial).setVisibility(View.GONE);
        }
    }

    /**
     * First step of a chain: each showcase's hide callback builds the next, going pencil strip,
     * paint view, settings, then music button.
     */
    private void PencilSeletorTutorial() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(mRecyclerViewColorBox))
                .setContentTitle("Select Color")
                .setContentText("Select any color pencil by Swiping Left and Right")
                .hideOnTouchOutside()
                .setStyle(R.style.tutorialStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        PainViewTutorial();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                    }
                })
                .build();
    }

    private void PainViewTutorial() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(_paintView))
                .setContentTitle("Touch anywhere on screen")
                .setContentText("To fill color tap any where on screen")
                .hideOnTouchOutside()
                .setStyle(R.style.tutorialStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        // The settings step is built inline in this hide callback, and its own
                        // hide starts the music step.
                        new ShowcaseView.Builder(MainActivity.this)
                                .setTarget(new ViewTarget(iv_Setting))
                                .setContentTitle("Settings")
                                .setContentText("Settings and tools")
                                .hideOnTouchOutside()
                                .setStyle(R.style.tutorialStyle)
                                .setShowcaseEventListener(new OnShowcaseEventListener() {
                                    @Override
                                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                                        MusicOffTutorial();

                                    }

                                    @Override
                                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                                    }

                                    @Override
                                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                                    }

                                    @Override
                                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                                    }
                                })
                                .build();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                    }
                })
                .build();
    }

    /**
     * Last step: every callback is empty, so the chain ends here.
     */
    private void MusicOffTutorial() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(music))
                .setContentTitle("Music On Off")
                .setContentText("To turn music on and off prss this button")
                .hideOnTouchOutside()
                .setStyle(R.style.tutorialStyle)
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                    }
                })
                .build();
    }

    @Override
    protected int getLayoutId() {
        // Besides naming the layout, sets the keep-screen-on flag so the screen stays awake while
        // this window is shown.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_main;
    }

    @Override
    public void onPreparedToLoad() {
        // The no-argument Handler uses the current thread's looper, so building InitPaintView
        // (decode, handler, worker start) runs as a later message instead of inside this callback.
        new Handler() {
            public void handleMessage(Message m) {
                System.out.println( "@@@@@@@@@first innerr");
                System.out.println( "@@@@@@@@@first innerr");
                new InitPaintView();
            }
        }.sendEmptyMessage(0);

    }

    @Override
    public void onBackPressed() {
        // Back prompts only after unsaved touches; otherwise it leaves at once.
        if (isChanged) {
            ExitDaialog();
        }else
        {
            super.onBackPressed();

        }
    }

    private void ExitDaialog() {
        AlertDialog.Builder ExitDialogBuilder=new AlertDialog.Builder(this);
        View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.exit_dialog_layout,null,false);
        ImageView mOk,mCancel;
        mOk=view.findViewById(R.id.exit_dialog_layout_yes);
        mCancel=view.findViewById(R.id.exit_dialog_layout_no);
        // Yes asks for write permission with REQUEST_SAVEEXIT, whose action saves. The activity
        // only finishes once that action runs, either now or after the permission result.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitDialog.dismiss();
                CallForWritePeermission(REQUEST_SAVEEXIT);

            }
        });

        // No leaves without saving.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitDialog.dismiss();
                finish();
            }
        });
        ExitDialogBuilder.setView(view);
        mExitDialog=ExitDialogBuilder.create();
        // The dialog's window background becomes transparent, leaving only the inflated layout
        // visible.
        mExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mExitDialog.show();

    }

    //------------------- save & share-----------------------------

    public String saveimage(){
        // Saves a snapshot of the current painting; the name is the current time in milliseconds
        // plus .png, so each save normally makes a new file.
        Bitmap saveingBitmap= Bitmap.createBitmap(_paintView.getBitmap());
        String fileName=System.currentTimeMillis()+"";
        File f=new File(Utils.GetDirectory(getApplicationContext()),fileName+".png");
        FileOutputStream out=null;
        try {
            out=new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG is lossless, so the quality of 100 is ignored; the finally clears isChanged whether
        // or not close throws.
        if (out!=null){
            saveingBitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                isChanged=false;
            }
        }
        // The path is returned only when the file could be opened; otherwise null.
        return out!=null ? f.getAbsolutePath() : null;
    }

    private void share(String absolutePath) {
        // A null path means saveimage could not open its file, so nothing is shared.
        if (absolutePath==null) return;
        // The file URI and read-grant flag go in one ACTION_SEND intent, shown through a chooser
        // titled "Select".
        Uri  uri=Uri.parse("file:///"+absolutePath);
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT,"paint bubble");
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        startActivity(Intent.createChooser(intent, "Select"));
    }

    //--------------start music-----------------
    @Override
    protected void onResume() {
        super.onResume();
        if (mSharedPref.isMusicOn()) {
            // A player is fetched from MyPlayer on every resume while the flag is on, since onStop
            // releases the previous one.
            mediaPlayer= MyPlayer.getMediaPlayterInstance(getApplicationContext());
            mediaPlayer.start();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in an invalid state, so failures
                // are only logged.
                mediaPlayer.stop();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer !=null) {
            // Frees the player when the activity is no longer visible; only onResume or the music
            // button fetch a new one.
            mediaPlayer.release();
        }
    }

    /**
     * Returns true when the permission was already held and the action ran synchronously; false
     * means a request was sent and the action waits for onRequestPermissionsResult with the same
     * code. A granted code matching no case does nothing yet still returns true.
     */
    private boolean CallForWritePeermission(int requestCode) {
        boolean isgranted=false;
        if (ContextCompat.checkSelfPermission(getApplicationContext(),permissions[0])== PackageManager.PERMISSION_GRANTED) {
            switch (requestCode){
                case REQUEST_SAVE:
                    saveimage();
                    break;
                case REQUEST_SAVEEXIT:
                    saveimage();
                    finish();
                    break;
                case REQUEST_SHARE:
                    share(saveimage());
                    break;
            }
            isgranted= true;
        }else {
            // the pending action is passed as request code so it can be resumed once granted
            ActivityCompat.requestPermissions(MainActivity.this,permissions,requestCode);
        }
        return isgranted;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is ever requested, so only the first result is checked; an
        // interrupted request delivers none.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
            switch (requestCode){
                case REQUEST_SAVE:
                  saveimage();
                    break;
                case REQUEST_SAVEEXIT:
                    saveimage();
                    finish();
                    break;
                case REQUEST_SHARE:
                    share(saveimage());
                    break;
            }
        }
        else {
            // On denial, "Request Permission" reruns CallForWritePeermission with the same code,
            // which checks and asks again; Cancel drops the action, and for REQUEST_SAVEEXIT the
            // activity stays open.
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage("Read External Storage Permission Required to get all of your drawings. ")
                    .setPositiveButton("Request Permission", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CallForWritePeermission(requestCode);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        }
    }


    /**
     * Though an instance field, it is final with a constant initializer, so Java accepts it as a
     * case label beside the static codes.
     */
    private final int REQUEST_SHARE = 66;

    /**
     * The constructor runs on the caller's thread: it decodes the outline, creates the handler,
     * sets the default color and starts a thread whose run loads the bitmap into the paint view.
     */
    private class InitPaintView implements Runnable {
    private Handler _handler;

    /**
     * Built with the no-argument Handler constructor on the constructing thread, so load messages
     * come back to that thread's looper; only 2 and 3 reveal the paint view, others are ignored.
     */
    class OnHandler extends Handler {
        OnHandler(MainActivity activity) {
        }

        public void handleMessage(Message m) {
            switch (m.what) {
                case 2:
                case 3:
                    MainActivity.this._paintView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    public InitPaintView() {
        // One extra key is read both ways: a resource id of 0 (absent or not an int) selects the
        // String form as a file path, with "file:/" removed before decoding.
        int img =getIntent().getIntExtra(Constants.RESOURCEID,0);
        String imgurl=getIntent().getStringExtra(Constants.RESOURCEID);
        if (img == 0) {
             MainActivity.this._originalOutlineBitmap =BitmapFactory.decodeFile(imgurl.replace("file:/",""));
        }else {
            MainActivity.this._originalOutlineBitmap=BitmapFactory.decodeResource(getResources(),img);
        }
        this._handler = new OnHandler(MainActivity.this);
        // Same green as the Adapter's initial Selectedcolor, so the marked swatch matches the
        // paint.
        MainActivity.this._paintView.setPaintColor(Color.parseColor("#33f932"));
        // Only loadFromBitmap runs on the new thread; decoding above already ran on the caller's
        // thread.
        new Thread(this).start();
    }

    public void run() {
        MainActivity.this._paintView.loadFromBitmap(_originalOutlineBitmap, this._handler);
    }
}



    /**
     * Each row holds a swatch and a stamp marker, both tinted with the row's color.
     */
    private class VH extends RecyclerView.ViewHolder{
        public PencilView imageview,stemp;

        public VH(View v) {
            super(v);
            imageview=v.findViewById(R.id.row_color_imageview);
            stemp=v.findViewById(R.id.row_color_stemp);
        }
    }
    public  class Adapter extends RecyclerView.Adapter<VH>{
        public int Selectedcolor=Color.parseColor("#33f932");

        ArrayList<Integer> colorslist=new ArrayList<>();

        /**
         * r, g and b each take 250, 200, 150, 100, 50 (the loops stop before 0), giving 5×5×5 =
         * 125 colors from rgb(250,250,250) down to rgb(50,50,50); the default green is then
         * inserted at index 5, for 126 entries.
         */
        public Adapter() {
            for (int r =250; r>0;r=r-50) {
                   for (int g = 250; g > 0; g = g - 50) {
                       for (int b = 250; b > 0; b = b - 50) {
                           colorslist.add(Color.rgb(r, g, b));
                   }
               }
            }
            colorslist.add(5,Selectedcolor);
       }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getApplicationContext()).inflate(R.layout.row_color,parent,false));
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // The marker shows on every entry equal to Selectedcolor; the default green
            // (51,249,50) is off the 50-step grid, so at first only the inserted entry matches.
            if (Selectedcolor ==colorslist.get(position)){
                holder.stemp.setVisibility(View.VISIBLE);
            }else {
                holder.stemp.setVisibility(View.INVISIBLE );
            }
            holder.stemp.setColor(colorslist.get(position));
            holder.imageview.setColor(colorslist.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the position captured at bind time, sets the paint color,
                    // then rebinds every row so the marker moves.
                    Selectedcolor=colorslist.get(position);
                    _paintView.setPaintColor(Selectedcolor);
                    adapter.invelidate();
                }
            });
        }

        private void invelidate() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // 126 with the list built by the constructor.
            return colorslist.size();
        }
    }

        }
