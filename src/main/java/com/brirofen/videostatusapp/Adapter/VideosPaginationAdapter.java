/*
 * Keeps every loaded video in one list and, while more pages may come, an empty placeholder entry
 * at the end that is drawn as a progress row. Callers append pages with addAll and toggle the
 * placeholder with addLoadingFooter and removeLoadingFooter. isLoadingAdded records whether the
 * last entry is that placeholder, and getItemViewType reads it to pick the row type.
 */
package com.brirofen.videostatusapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirofen.videostatusapp.Mainfullscreen;
import com.brirofen.videostatusapp.Model.VideosResult;
import com.brirofen.videostatusapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of videos loaded so far, with a loading row at the end while a next page may come.
 * A tap opens Mainfullscreen on the whole list at the tapped position.
 */
public class VideosPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private ArrayList<VideosResult> videoResults = new ArrayList<>();
    private boolean isLoadingAdded = false;
    private Context context;

    public VideosPaginationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            // The progress row needs no fields, so an anonymous holder just wraps its view.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {
            };
        }
        return new VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The placeholder has no data to bind.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        VideosResult result = videoResults.get(position);
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.title.setText(result.getName());
        // For example, 5 likes, 2 downloads and 40 views read "5 likes   2 downloads   40 views".
        videoHolder.counts.setText(result.getLike() + " likes   " + result.getDownloads() + " downloads   " + result.getView() + " views");
        Glide.with(context)
                .load("http://media.example/VideoStatus/images/" + result.getImageurl())
                .into(videoHolder.thumbnail);
        // position is captured when the row is bound; it is final so the listener can read it.
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Mainfullscreen.class);
                // the videos without the loading row
                intent.putExtra("VideosResult", isLoadingAdded ? new ArrayList<>(videoResults.subList(0, videoResults.size() - 1)) : videoResults);
                // "count" is the tapped index, which stays valid in the passed list because the
                // placeholder can only be the last entry.
                intent.putExtra("count", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the loading row, and only while the flag is set.
        return (position == videoResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Each appended item gets its own insertion notice at its new last index.
     */
    public void addAll(List<VideosResult> results) {
        for (VideosResult result : results) {
            videoResults.add(result);
            notifyItemInserted(videoResults.size() - 1);
        }
    }

    /**
     * The loading row is an empty VideosResult at the end of the list.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        videoResults.add(new VideosResult());
        notifyItemInserted(videoResults.size() - 1);
    }

    /**
     * Does nothing when no placeholder is present, so a second call leaves the list unchanged.
     */
    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            videoResults.remove(videoResults.size() - 1);
            // After removal the old last index equals the new size, so size() is the position that
            // went away.
            notifyItemRemoved(videoResults.size());
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title, counts;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_thumbnail);
            title = (TextView) itemView.findViewById(R.id.item_title);
            counts = (TextView) itemView.findViewById(R.id.item_counts);
        }
    }
}
