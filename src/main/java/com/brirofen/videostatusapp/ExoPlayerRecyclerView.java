/*
 * One VideoView is created in init and moved between items: each time scrolling comes to rest,
 * playVideo picks a target position, detaches the view from its current parent, adds it to the
 * target row's mediaContainer and starts the URL built from Constants.videourl and that entry of
 * mediaObjects. playPosition remembers the playing item so that settling on the same row does not
 * restart it. The layout manager must be a LinearLayoutManager and each item view's tag a
 * Mainfullscreen.PlayerViewHolder.
 */
package com.brirofen.videostatusapp;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Model.VideosResult;

import java.util.ArrayList;

/**
 * Mainfullscreen's list. When scrolling settles it plays the video of the item most in view inside
 * that item's mediaContainer, and stops the one before. It plays through the framework's VideoView
 * (ExoPlayer is not served).
 */
public class ExoPlayerRecyclerView extends RecyclerView {

    private ArrayList<VideosResult> mediaObjects = new ArrayList<>();
    private VideoView videoSurfaceView;
    /**
     * -1 means nothing is playing; releasePlayer resets it to this.
     */
    private int playPosition = -1;

    public ExoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        videoSurfaceView = new VideoView(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false when the list cannot move further down, that
                    // is, at the end.
                    playVideo(!recyclerView.canScrollVertically(1));
                }
            }
        });
    }

    /**
     * Stores the reference as passed; its indexes must match the adapter positions.
     */
    public void setMediaObjects(ArrayList<VideosResult> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    /**
     * Does nothing while no item is laid out. At the end of the list the last item plays.
     */
    public void playVideo(boolean isEndOfList) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int startPosition = layoutManager.findFirstVisibleItemPosition();
        int endPosition = layoutManager.findLastVisibleItemPosition();
        if (startPosition == NO_POSITION) {
            return;
        }
        int targetPosition = endPosition;
        if (!isEndOfList) {
            int mostVisible = -1;
            for (int i = startPosition; i <= endPosition; i++) {
                View child = layoutManager.findViewByPosition(i);
                // Visible height clipped to this view: a child with top -200 and bottom 600 in a
                // 1000-pixel-high list shows 600 - 0 = 600 pixels.
                int visible = Math.min(child.getBottom(), getHeight()) - Math.max(child.getTop(), 0);
                // A strict comparison keeps the earlier item when two are equally visible.
                if (visible > mostVisible) {
                    mostVisible = visible;
                    targetPosition = i;
                }
            }
        }
        Mainfullscreen.PlayerViewHolder holder = (Mainfullscreen.PlayerViewHolder) layoutManager.findViewByPosition(targetPosition).getTag();
        // Already playing in the right container, so it is left running.
        if (targetPosition == playPosition && videoSurfaceView.getParent() == holder.mediaContainer) {
            return;
        }
        playPosition = targetPosition;
        videoSurfaceView.stopPlayback();
        // A View can have only one parent, so it is removed from the old row before being added to
        // the new one.
        if (videoSurfaceView.getParent() != null) {
            ((ViewGroup) videoSurfaceView.getParent()).removeView(videoSurfaceView);
        }
        holder.mediaContainer.addView(videoSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoSurfaceView.setVideoURI(Uri.parse(Constants.videourl + mediaObjects.get(targetPosition).getVideourl()));
        videoSurfaceView.start();
    }

    public void onPausePlayer() {
        videoSurfaceView.pause();
    }

    public void releasePlayer() {
        videoSurfaceView.stopPlayback();
        playPosition = -1;
    }
}
