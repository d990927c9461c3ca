/*
 * Lists the user's saved sketches, which are the image files in the directory given by
 * Utils.GetDirectoryMySkech, in a two-column grid with the same spacing as List. Files are read
 * only once WRITE_EXTERNAL_STORAGE is granted, either at once in onCreate or from the permission
 * callback. A denial brings up a dialog that asks again or closes the screen. Tapping a cell opens
 * MainActivity with the picture's url or drawable id under Constants.RESOURCEID. A cell is deleted
 * from its delete icon or from a long-press context menu, and the adapter keeps the menu's target
 * index in its position field from menu creation until onContextItemSelected.
 */
package com.dorbeto.paintbubble.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.dorbeto.paintbubble.Garbage.Constants;
import com.dorbeto.paintbubble.Garbage.SpacesItemDecoration;
import com.dorbeto.paintbubble.Garbage.Utils;
import com.dorbeto.paintbubble.MainActivity;
import com.dorbeto.paintbubble.Models.Picture;
import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ListMySketches extends BaseActivity {


    private Adapter adapter;
    /**
     * Item id of the context menu's Delete entry, matched in onContextItemSelected.
     */
    private final static int DELETE = 69;
    /**
     * Only the first entry is checked and requested.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code that onRequestPermissionsResult checks to tell its own request from others.
     */
    private int permisonRequestCode = 95;
    MediaPlayer mMediaPlayer;

    /**
     * Filled by ListMySketches_ViewBinding; onCreate uses it right after super.onCreate, so
     * binding must have run by then.
     */
    @BindView(R.id.mysketch_list)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // The adapter must exist before CallForWritePeermission, because a granted permission
        // loads files through it at once.
        adapter = new Adapter();

        CallForWritePeermission();
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(List.spacingInPixels));
        mRecyclerView.setAdapter(adapter);
        // Lets item views inside the grid open a context menu on long press; each VH builds the
        // menu itself.
        registerForContextMenu(mRecyclerView);
    }

    /**
     * Loads the sketches straight away when the permission is already held; this method is also
     * the retry path from the denial dialog.
     */
    private void CallForWritePeermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0])
                == PackageManager.PERMISSION_GRANTED) {

            adapter.getSavedPictures();
        } else {
            // Otherwise it asks, and loading resumes in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(ListMySketches.this, permissions, permisonRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permisonRequestCode) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before the first result is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                adapter.getSavedPictures();
            } else {
                // Any other outcome, a denial or an empty result, shows a dialog whose positive
                // button asks again and whose negative button finishes the activity.
                new AlertDialog.Builder(this)
                        .setMessage("Read External Storage Permission Required to get all of your drawings. ")
                        .setPositiveButton("Request Permission", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CallForWritePeermission();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }).create().show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_my_sketches;
    }


    /**
     * One grid cell; as its item view's context menu listener it builds the Delete menu for that
     * cell.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        ImageView mDelete;
        ProgressBar mProgressBar;
        RoundedImageView mImageView;

        public VH(View v) {
            super(v);
            mProgressBar = v.findViewById(R.id.layout_imageview_progressbar);
            mImageView = v.findViewById(R.id.imageview);
            mDelete = v.findViewById(R.id.layoutimageviewdelete_delete);
            v.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // Records this cell's adapter position before the menu shows, so onContextItemSelected
            // deletes the cell that was pressed.
            adapter.setPosition(getPosition());
            menu.add(0, DELETE, 0, "Delete");
        }
    }

    private class Adapter extends RecyclerView.Adapter<VH> {
        /**
         * Index of the cell the context menu targets; it is written on long press and on menu
         * creation, read in onContextItemSelected, and starts at 0.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Replaced as a whole by getSavedPictures, so pictures passed to add are lost on a reload.
         */
        ArrayList<Picture> data = new ArrayList<>();

        public Adapter() {
        }

        private ArrayList<Picture> getSavedPictures() {
            ArrayList<Picture> listoffiles = new ArrayList<>();
            File path = Utils.GetDirectoryMySkech(getApplicationContext());
            if (path.exists()) {
                File[] list = path.listFiles();
                for (int i = 0; i < list.length; i++) {
                    File file = list[i];
                    if (file.isFile()) {
                        // A name that matches several entries is added once for each match.
                        for (String ext : ListSaved.okFileExtensions) {
                            if (file.getName().toLowerCase().endsWith(ext)) {
                                listoffiles.add(new Picture("file://" + file.getAbsolutePath(), 0, Picture.TYPE_STRING));
                            }
                        }
                    }
                }
            }
            // The data is swapped and the grid refreshed here; the returned list is the same
            // object now held in data.
            data = listoffiles;
            notifyDataSetChanged();
            return listoffiles;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layoutimageviewdelete, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // Final so the click listeners below can use it after bind.
            final Picture picture = data.get(position);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position from this bind; delete calls notifyDataSetChanged, which
                    // rebinds the cells so their captured positions follow the shortened list.
                    delete(position);
                }
            });
            // Files from getSavedPictures are all url pictures and take the else branch; this
            // drawable branch is reached only for pictures passed to add.
            if (picture.type == Picture.TYPE_INT) {
                Picasso.with(getApplicationContext())
                        .load(picture.id)
                        .resize(400, 400)
                        .fit()
                        .into(holder.mImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                holder.mProgressBar.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError() {
                                holder.mProgressBar.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {
                Picasso.with(getApplicationContext())
                        .load(picture.url)
                        .resize(400, 400)
                        .into(holder.mImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                holder.mProgressBar.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError() {
                                holder.mProgressBar.setVisibility(View.INVISIBLE);
                            }
                        });
            }


            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // The extra is a String for a file and an int for a drawable, so MainActivity
                    // receives different types under the same key.
                    if (picture.type == Picture.TYPE_STRING) {
                        intent.putExtra(Constants.RESOURCEID, picture.url);
                    } else {
                        intent.putExtra(Constants.RESOURCEID, picture.id);
                    }
                    startActivity(intent);
                }
            });


            // Remember which item was long-pressed so the context menu can act on it
            holder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    setPosition(holder.getPosition());
                    // Returning false leaves the long press unconsumed, so the context menu still
                    // opens.
                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Appends to the current list; a later getSavedPictures call drops it.
         */
        public void add(Picture picture) {
            data.add(picture);
            notifyDataSetChanged();
        }

        public void delete(int position) {
            File file = new File(data.get(position).url.replace("file:", ""));
            if (file != null) {
                if (file.delete()) {
                    Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                    // The item leaves the list only after the file is actually gone; a failed
                    // delete keeps it.
                    data.remove(position);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to delete", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Not a file or null", Toast.LENGTH_SHORT).show();
            }
            // ListMySketches.this.adapter is this same adapter, so the grid is refreshed whichever
            // way the delete went.
            ListMySketches.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the cell whose position was stored when its menu was built; every item, Delete
     * included, also goes on to the default handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (DELETE == id) {
            adapter.delete(adapter.position);
        }
        return super.onContextItemSelected(item);
    }
}
