/*
 * Shows a fixed set of drawing categories, built in onCreate from bundled drawable resources, as a
 * two-column grid with spacing between cells. Each Catagorie pairs a name, a thumbnail drawable
 * and an ordered list of Picture entries. The adapter holds the same list object as the activity's
 * data field, so both see the same changes. Binding a cell sets its name, loads a 400 by 400
 * thumbnail with Picasso, and hides the cell's progress bar once loading succeeds or fails.
 * Tapping a cell starts SubList with the category index and the Catagorie itself as extras, and a
 * Volley request queue lives until onDestroy cancels and stops it.
 */
package com.dorbeto.paintbubble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorbeto.paintbubble.CustomDataType.Catagorie;
import com.dorbeto.paintbubble.Garbage.SpacesItemDecoration;
import com.dorbeto.paintbubble.Models.Picture;
import com.dorbeto.paintbubble.R;
import com.dorbeto.paintbubble.base.BaseActivity;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class List extends BaseActivity {
    /**
     * Extra key under which the tapped Catagorie is sent to SubList; putExtra accepts the object
     * only because Catagorie is Serializable or Parcelable.
     */
    public static final String INTENT_DATA = "data";
    /**
     * Extra key for the tapped cell's adapter position, which is also the category's index in
     * data: 0 for Hut, 5 for Flowers.
     */
    public static final String POSITION = "location";
    RequestQueue mRequestQueue;
    RecyclerView mRecyclerView;
    Button mLoadmore;
    String url = "http://backend.example/paintbubble.php";
    StringRequest mStringRequest;
    /**
     * Adapter over the same list object as data, created once at the end of onCreate.
     */
    private Adapter mAdapter;
    /**
     * Gap in pixels handed to SpacesItemDecoration by every grid of pictures.
     */
    public static int spacingInPixels = 80;
    /**
     * Categories in grid order; the order of the add calls in onCreate is the order of the cells.
     */
    public ArrayList<Catagorie> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById calls below rely on the content view from getLayoutId being in place
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Kept in a field so onDestroy can cancel requests tagged "loadmoreimages" and stop it.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mLoadmore = findViewById(R.id.load_more);

        mRecyclerView = findViewById(R.id.list_recycler);
        // Every cell gets the shared 80 px spacing, which ListMySketches also uses for its grid.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // Two columns, so the six categories fill three rows: Hut and Cartoon, Doll and Transport,
        // Birds and Flowers.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);


        //CreateCatagorieData
        data = new ArrayList<>();
        // Each Picture here is (null url, drawable id, TYPE_INT). List order is the order shown in
        // SubList. Every category needs at least one picture, because onBindViewHolder reads the
        // first one.
        ArrayList<Picture> huts = new ArrayList<>();
        huts.add(new Picture(null, R.drawable.hut11, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut10, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut1, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut2, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut4, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut5, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut6, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut7, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut8, Picture.TYPE_INT));
        huts.add(new Picture(null, R.drawable.hut9, Picture.TYPE_INT));
        // A Catagorie takes its pictures, the label shown on the cell and the drawable used as the
        // cell's thumbnail; with a thumbnail id of 0 the grid would load the first picture's url
        // instead.
        data.add(new Catagorie(huts, "Hut", R.drawable.thumb_hut));

        ArrayList<Picture> cartoon = new ArrayList<>();
        cartoon.add(new Picture(null, R.drawable.cartoon1, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon2, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon3, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon4, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon5, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon6, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon7, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon8, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon9, Picture.TYPE_INT));
        cartoon.add(new Picture(null, R.drawable.cartoon10, Picture.TYPE_INT));
        data.add(new Catagorie(cartoon, "Cartoon", R.drawable.thumb_cartoon));


        ArrayList<Picture> doll = new ArrayList<>();
        doll.add(new Picture(null, R.drawable.doll15, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll16, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll17, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll4, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll5, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll13, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll6, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll7, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll8, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll9, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll10, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll11, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll14, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll1, Picture.TYPE_INT));
        doll.add(new Picture(null, R.drawable.doll2, Picture.TYPE_INT));
        data.add(new Catagorie(doll, "Doll", R.drawable.thumb_doll));

        ArrayList<Picture> tranport = new ArrayList<>();
        tranport.add(new Picture(null, R.drawable.vehicle1, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle2, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle3, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle4, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle5, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle6, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle7, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle8, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle9, Picture.TYPE_INT));
        tranport.add(new Picture(null, R.drawable.vehicle10, Picture.TYPE_INT));
        data.add(new Catagorie(tranport, "Transport", R.drawable.thumb_car));

        ArrayList<Picture> birds = new ArrayList<>();
        birds.add(new Picture(null, R.drawable.bird1, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird2, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird3, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird4, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird5, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird6, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird7, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird8, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird9, Picture.TYPE_INT));
        birds.add(new Picture(null, R.drawable.bird10, Picture.TYPE_INT));
        data.add(new Catagorie(birds, "Birds", R.drawable.thumb_bird));

        ArrayList<Picture> flower = new ArrayList<>();
        flower.add(new Picture(null, R.drawable.flower1, Picture.TYPE_INT));
        flower.add(new Picture(null, R.drawable.flower2, Picture.TYPE_INT));
        flower.add(new Picture(null, R.drawable.flower3, Picture.TYPE_INT));
        flower.add(new Picture(null, R.drawable.flower4, Picture.TYPE_INT));
        flower.add(new Picture(null, R.drawable.flower5, Picture.TYPE_INT));
        flower.add(new Picture(null, R.drawable.flower6, Picture.TYPE_INT));
        flower.add(new Picture(null, R.drawable.flower8, Picture.TYPE_INT));
        flower.add(new Picture(null, R.drawable.flower11, Picture.TYPE_INT));
        data.add(new Catagorie(flower, "Flowers", R.drawable.thumb_flower));


        // Set after all six categories are in data; anything added after this needs adapter.add so
        // the grid is refreshed.
        mAdapter = new Adapter(data);
        mRecyclerView.setAdapter(mAdapter);


    }


    @Override
    protected int getLayoutId() {
        // Layout holding the load_more button and the list_recycler grid that onCreate looks up.
        return R.layout.activity_list;
    }

    @Override
    protected void onDestroy() {
        // Cancel tagged requests and stop the queue's threads before the activity is torn down,
        // so no callback reaches a destroyed screen.
        mRequestQueue.cancelAll("loadmoreimages");
        mRequestQueue.stop();
        super.onDestroy();
    }


    /**
     * Holds the views of one layout_catagorie cell so binding does not look them up again.
     */
    private class VH extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        RoundedImageView mImageView;
        TextView mCatagorieText;

        public VH(View v) {
            super(v);
            mProgressBar = v.findViewById(R.id.layout_imageview_progressbar);
            mImageView = v.findViewById(R.id.imageview);
            mCatagorieText = v.findViewById(R.id.catagorie_text);
        }
    }

    /**
     * Binds each Catagorie to one grid cell; the cell count is data.size().
     */
    private class Adapter extends RecyclerView.Adapter<VH> {
        ArrayList<Catagorie> data;

        public Adapter(ArrayList<Catagorie> data) {
            this.data = data;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false lets the cell take its layout params from the
            // grid while RecyclerView attaches the view itself.
            return new VH(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_catagorie, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            Catagorie cat = data.get(position);
            // Only the first picture is used here: its type picks the loading branch below, and in
            // the else branch its url is what gets loaded.
            Picture picture = cat.getData().get(0);
            holder.mCatagorieText.setText(cat.getmName());
            // The drawable thumbnail is loaded when the first picture is a bundled drawable and a
            // thumbnail id is set. For Hut, hut11 is TYPE_INT and thumb_hut is a generated
            // resource id, never 0, so thumb_hut is loaded; every category built in onCreate takes
            // this branch.
            if (picture.type == Picture.TYPE_INT && cat.getThumbId() != 0) {
                Picasso.with(getApplicationContext())
                        .load(cat.getThumbId())
                        .resize(400, 400)
                        .into(holder.mImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // The spinner is hidden on error as well as on success, so a
                                // failed load does not leave it spinning.
                                holder.mProgressBar.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError() {
                                holder.mProgressBar.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {
                // Reached when the first picture is a url picture or the thumbnail id is 0; the
                // first picture's url is loaded at the same 400 by 400 size.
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
            // The listener keeps the position from this bind; add only appends, so existing
            // positions never shift.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), SubList.class);
                    intent.putExtra(List.POSITION, position);
                    // Sends the Catagorie object itself, so SubList receives its whole picture
                    // list in the order built in onCreate.
                    intent.putExtra(INTENT_DATA, data.get(position));
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Appends one category as the last cell and redraws the whole grid, since
         * notifyDataSetChanged does not say which item changed.
         */
        public void add(Catagorie picture) {
            data.add(picture);
            notifyDataSetChanged();
        }
    }


}
