/*
 * Shows the pictures of one category in a two-column grid headed by the category's name. The
 * category arrives as a serialized Catagorie in the launching intent under List.INTENT_DATA. Each
 * cell loads its image with Picasso from a resource id or a url and hides its spinner when loading
 * ends. Tapping a cell starts MainActivity with that picture passed under Constants.RESOURCEID.
 */
package com.dorbeto.paintbubble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorbeto.paintbubble.CustomDataType.Catagorie;
import com.dorbeto.paintbubble.Garbage.Constants;
import com.dorbeto.paintbubble.Garbage.SpacesItemDecoration;
import com.dorbeto.paintbubble.MainActivity;
import com.dorbeto.paintbubble.Models.Picture;
import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubList extends BaseActivity
{
    @BindView(R.id.sublist_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.sublist_catagorie_text)
    TextView mCatText;

    Adapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity must be started with this extra; without it catagorie is null and the next
        // line throws.
        Catagorie catagorie = (Catagorie)getIntent().getSerializableExtra(List.INTENT_DATA);
        mCatText.setText(catagorie.getmName());
        // The adapter stores the list it is given without copying it.
        mAdapter = new Adapter(catagorie.getData());
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(List.spacingInPixels));
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);





    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_list;
    }


    /**
     * Serves the category's pictures; unlike the saved-list adapter it offers no deletion.
     */
    private class Adapter extends RecyclerView.Adapter<VH>
    {
        ArrayList<Picture> data;

        public Adapter(ArrayList<Picture> data) {
            this.data = data;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layoutimageview, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, int position)
        {
            // Final so the click listener below sends the picture bound now.
            final Picture picture = data.get(position);

            // Resource-id pictures load by id and all others by url. Either callback hides the
            // progress bar, so it does not stay visible after a finished or failed load.
            if (picture.type==Picture.TYPE_INT)
                Picasso.with(getApplicationContext()).load(picture.id).fit().centerInside().into(holder.mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.mProgressBar.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onError() {
                        holder.mProgressBar.setVisibility(View.INVISIBLE);

                    }

                });

            else Picasso.with(getApplicationContext()).load(picture.url).fit().centerInside().into(holder.mImageView, new Callback() {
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
                    // The same extra key carries a String url for TYPE_STRING pictures and an int
                    // resource id otherwise, so the receiver has to tell the two apart by type.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                    if (picture.type==Picture.TYPE_STRING) intent.putExtra(Constants.RESOURCEID, picture.url);
                    else intent.putExtra(Constants.RESOURCEID, picture.id);

                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Appends to the adapter's list, which is the one passed in, and redraws the whole grid.
         */
        public void add(Picture picture) {
            data.add(picture);
            notifyDataSetChanged();
        }

    }

    /**
     * Holds one cell's progress bar and rounded image from layoutimageview; this layout has no
     * delete icon.
     */
    private class VH extends RecyclerView.ViewHolder
    {
        ProgressBar mProgressBar;
        RoundedImageView mImageView;
        public VH(View v)
        {
            super(v);

            mProgressBar=v.findViewById(R.id.layout_imageview_progressbar);
            mImageView=v.findViewById(R.id.imageview);


        }
    }


}
