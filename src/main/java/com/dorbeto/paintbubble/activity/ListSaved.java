/*
 * Lists the image files saved in the directory from Utils.GetDirectory in a two-column grid, where
 * each cell can open its file in an outside viewer or delete it. onCreate builds the adapter and
 * then checks the write-storage permission. If it is granted, the directory is scanned at once;
 * otherwise the system request is made, and onRequestPermissionsResult either scans or shows a
 * dialog that retries or closes the screen. Deletion comes from a cell's delete icon, which passes
 * its bound index directly, or from a context menu. In the menu case the long-pressed row's index
 * is first stored in the adapter's position field and read back in onContextItemSelected.
 */
package com.dorbeto.paintbubble.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import com.dorbeto.paintbubble.Garbage.SpacesItemDecoration;
import com.dorbeto.paintbubble.Garbage.Utils;
import com.dorbeto.paintbubble.Models.Picture;
import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ListSaved extends BaseActivity
{
    @BindView(R.id.listsaved_recycler)
    RecyclerView mRecyclerView;

    /**
     * Only the first entry is checked in CallForWritePeermission, and the whole array is passed to
     * the request.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Tag sent with the permission request; onRequestPermissionsResult ignores results that carry
     * any other code.
     */
    private int permisonRequestCode = 546;
    /**
     * Suffixes are matched against the lowercased file name, so "Sketch.PNG" becomes "sketch.png"
     * and is accepted through "png". No name can end in two of these, so each file is listed at
     * most once.
     */
    public static final String[] okFileExtensions = new String[]{"jpg", "png", "gif", "jpeg"};
    /**
     * Item id of the context menu's Delete entry, matched in onContextItemSelected.
     */
    private static final int DELETE = 69;

    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // The adapter has to exist before the permission check, because a granted permission fills
        // it immediately.
        adapter = new Adapter();

        CallForWritePeermission();
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Reuses the spacing constant held by List.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(List.spacingInPixels));
        mRecyclerView.setAdapter(adapter);


        // The menu entries themselves are added per row by VH, which sets itself as the
        // context-menu listener on each item view.
        registerForContextMenu(mRecyclerView);

    }

    private void CallForWritePeermission()
    {


        // When permission is already granted the scan runs now; otherwise the answer arrives later
        // in onRequestPermissionsResult, and the grid stays empty until then.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0])== PackageManager.PERMISSION_GRANTED)
        {
            adapter.getSavedPictures();
        }

        else ActivityCompat.requestPermissions(this,permissions,permisonRequestCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // An empty grantResults is treated like a denial. A denial shows a dialog whose positive
        // button runs the whole check again and whose negative button closes the activity.
        if (requestCode == permisonRequestCode)
        {
            //granted
            if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) adapter.getSavedPictures();

            //denied
            else new AlertDialog.Builder(this)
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

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_list_saved;
    }




    /**
     * Holds the Picture list shown in the grid; position is the row index last chosen for the
     * context menu, and onContextItemSelected reads it.
     */
    private class Adapter extends RecyclerView.Adapter<VH>
    {
        ArrayList<Picture> data;
        private int position;

        public Adapter()
        {
            data = new ArrayList<>();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType)
        {

            return new VH(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layoutimageviewdelete, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position)
        {
            // Captured as final so the click listeners below open the picture bound at this
            // moment.
            final Picture picture = data.get(position);

            holder.mDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Uses the index captured at bind time; delete calls notifyDataSetChanged,
                    // which rebinds the rows so the remaining listeners get their new indexes.
                    delete(position);

                }
            });

            // TYPE_INT pictures load from the resource id and all others from the url. Both
            // callbacks hide the progress bar, so it disappears whether the load succeeds or
            // fails.
            if (picture.type==Picture.TYPE_INT)
                Picasso.with(getApplicationContext()).load(picture.id).centerInside().fit().into(holder.mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.mProgressBar.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onError() {
                        holder.mProgressBar.setVisibility(View.INVISIBLE);

                    }

                });

            else Picasso.with(getApplicationContext()).load(picture.url).centerInside().fit().into(holder.mImageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.mProgressBar.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onError() {
                    holder.mProgressBar.setVisibility(View.INVISIBLE);

                }
            });

            holder.mImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Uri.parse(picture.url), "image/*");
                    startActivity(intent);
                }
            });

            holder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view)
                {
                    // Stores the row so a later Delete menu choice knows which item to remove;
                    // returning false leaves the event unconsumed, so the row's context menu still
                    // opens.
                    setPosition(holder.getPosition());

                    return false;
                }
            });


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Appends one picture and redraws the whole grid.
         */
        public void add(Picture picture) {
            data.add(picture);
            notifyDataSetChanged();
        }

        //position menthod
        public void setPosition(int position) {
            this.position = position;
        }
        public void delete(int position)
        {
            File file = new File (data.get(position).url.replace("file:",""));

            if (file!=null)
            {
                boolean isDeleted = file.delete();
                if (isDeleted)
                {
                    Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                    data.remove(position);
                    notifyDataSetChanged();

                }else Toast.makeText(getApplicationContext(), "Unable to delete", Toast.LENGTH_SHORT).show();
            }

            else Toast.makeText(getApplicationContext(), "Not a file or null", Toast.LENGTH_SHORT).show();

            // Redraws the grid in every case, including when nothing was removed.
            adapter.notifyDataSetChanged();
        }

        public ArrayList<Picture> getSavedPictures()
        {
            ArrayList<Picture> listoffiles = new ArrayList<>();

            File path= Utils.GetDirectory(getApplicationContext());


            if( path.exists() )
            {
                File [] files = path.listFiles();

                for (int i = 0; i < files.length; i++)
                {
                    File file = files[i];
                    if(file.isFile())
                    {
                        for (String ext : okFileExtensions)
                        {
                            if (file.getName().toLowerCase().endsWith(ext))
                            {
                                listoffiles.add(new Picture("file://"+file.getAbsolutePath(),0,Picture.TYPE_STRING));
                            }

                        }

                    }
                }
            }

            data=listoffiles;
            notifyDataSetChanged();

            return listoffiles;
        }
    }

    /**
     * Holds one cell's progress bar, image and delete icon, and supplies the long-press context
     * menu for its row.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener
    {
        ProgressBar mProgressBar;
        RoundedImageView mImageView;
        ImageView mDelete;
        public VH(View v)
        {
            super(v);

            mProgressBar=v.findViewById(R.id.layout_imageview_progressbar);
            mImageView=v.findViewById(R.id.imageview);
            mDelete=v.findViewById(R.id.layoutimageviewdelete_delete);

            v.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
        {
            // Records this row before the menu is shown, because the selection callback only
            // receives the menu item.
            adapter.setPosition(getPosition());
            menu.add(0,DELETE,0,"Delete");
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Deletes the row stored during the long press or menu creation; the call still passes on
        // to the superclass afterwards.
        if (DELETE==item.getItemId()) adapter.delete(adapter.position);
        return super.onContextItemSelected(item);
    }
}
