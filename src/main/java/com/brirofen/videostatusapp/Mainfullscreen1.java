/*
 * Pages vertically through the downloaded videos passed in the Intent, playing only the page in
 * view. A LinearLayoutManager with a PagerSnapHelper lets each fling settle on one item, and the
 * adapter binds each item's VideoView to its ExVideos path. Playback is driven from two places:
 * once after the first layout, and again each time scrolling goes idle. Both call playVideo, which
 * starts the fully visible item and pauses every other attached one.
 */
package com.brirofen.videostatusapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Model.ExVideos;

import java.util.ArrayList;

/**
 * The downloaded videos full screen, one a page, from the tapped one ("count") on. The one in view
 * plays from its file; the others are paused.
 */
public class Mainfullscreen1 extends AppCompatActivity {

    RecyclerView mRecyclerView;
    LinearLayoutManager layoutManager;
    ArrayList<ExVideos> mediaObjectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfull1);
        // The sender must put an ArrayList of ExVideos under "VideosResult"; the adapter reads its
        // size and items straight from this field.
        mediaObjectList = (ArrayList<ExVideos>) getIntent().getSerializableExtra("VideosResult");

        mRecyclerView = findViewById(R.id.exvideoRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new ExVideoAdapter());
        // Without a "count" extra this starts at item 0; for example, count 3 opens on the fourth
        // video.
        mRecyclerView.scrollToPosition(getIntent().getIntExtra("count", 0));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVideo();
                }
            }
        });
        // Posted so that playVideo runs after the first layout pass; in onCreate the RecyclerView
        // has no children yet, so nothing would start.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                playVideo();
            }
        });
    }

    private void playVideo() {
        // NO_POSITION (-1) when no item is fully on screen, as in mid-scroll; then no child
        // matches and all are paused.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            VideoView videoView = (VideoView) child.findViewById(R.id.exvideoView);
            if (mRecyclerView.getChildAdapterPosition(child) == position) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    }

    class ExVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_exvideo_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((VideoView) holder.itemView.findViewById(R.id.exvideoView)).setVideoPath(mediaObjectList.get(position).getPath());
        }

        @Override
        public int getItemCount() {
            return mediaObjectList.size();
        }
    }
}
