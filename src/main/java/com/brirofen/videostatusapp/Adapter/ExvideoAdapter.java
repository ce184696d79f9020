/*
 * Lists local video files as thumbnails decoded from their file paths and opens Mainfullscreen1
 * with the whole list and the tapped position. Like the other list adapters, its constructor loads
 * a Facebook and a Google interstitial. A tap shows the Facebook ad if loaded, else the Google ad,
 * else opens the player at once, and the ad callbacks open it after the ad closes using the
 * position saved in index. A per-row overlay is shown when Glide fails to load a thumbnail and
 * hidden when it succeeds.
 */
package com.brirofen.videostatusapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.brirofen.videostatusapp.Activity.SplashActivity;
import com.brirofen.videostatusapp.Mainfullscreen1;
import com.brirofen.videostatusapp.Model.ExVideos;
import com.brirofen.videostatusapp.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ExvideoAdapter extends RecyclerView.Adapter<ExvideoAdapter.MyViewHolder> {
    /**
     * Held by reference and sent whole to the player. Every open casts it to Serializable, so the
     * caller must pass a List that implements it, such as an ArrayList.
     */
    private List<ExVideos> videoList;

    /**
     * Set on each tap before any ad is shown; the ad callbacks read it to pick the item, so it
     * refers to the latest tap.
     */
    int index;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd fbinterstitialAd;
    Context context;

    /**
     * The constructor looks up only the poster, the click target and the overlay; title, genre and
     * year are not assigned here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView genre, year;
        ImageView movie_poster;
        LinearLayout videocard,linearlay;

        public MyViewHolder(View view) {
            super(view);
            movie_poster = (ImageView) view.findViewById(R.id.movie_poster);
            videocard = (LinearLayout) view.findViewById(R.id.videocard);
            // itemView is set by super(view) to the same view, so this lookup matches the two
            // above it.
            linearlay = (LinearLayout) itemView.findViewById(R.id.linearlay);
        }
    }


    /**
     * The ads start loading as soon as the adapter exists, after the list and context they depend
     * on are stored.
     */
    public ExvideoAdapter(List<ExVideos> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;

        ads();
        adsfb();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ExVideos videos = videoList.get(position);

        // Empty options, so Glide's defaults apply unchanged.
        RequestOptions options = new RequestOptions();

        // The listener is attached on every bind and captures this bind's position, so a recycled
        // row opens the video it now shows.
        holder.videocard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remembered for the ad-closed callbacks
                index = position;
                // The Facebook ad has priority; the Google ad is tried only when the Facebook one
                // is not loaded.
                if (fbinterstitialAd.isAdLoaded()) {
                    fbinterstitialAd.show();
                } else {
                    if(mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // Sends the full list, the index and the item at that index. For example,
                        // tapping the third video sends count 2 and resultModel videoList.get(2),
                        // the same extras the ad callbacks build from index.
                        Intent intent = new Intent(context, Mainfullscreen1.class);
                        // The cast throws ClassCastException unless videoList is a Serializable
                        // List. "count" is the index of resultModel within that list.
                        intent.putExtra("VideosResult", (Serializable) videoList);
                        intent.putExtra("count", position);
                        intent.putExtra("resultModel", videoList.get(position));
                        context.startActivity(intent);
                    }
                }
            }
        });


        Uri.parse(videos.getPath());
        try {
            // Glide reads the local file through a file Uri. The try only catches exceptions
            // thrown while building the request; load failures arrive in onLoadFailed instead.
            Glide.with(context)
                    .applyDefaultRequestOptions(options)
                    .load(Uri.fromFile(new File(videos.getPath())))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Both callbacks return false so Glide still updates the poster
                            // itself. Setting the overlay both ways matters because rows are
                            // recycled: a reused row would otherwise keep the previous video's
                            // overlay state.
                            holder.linearlay.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.linearlay.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.movie_poster);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void ads(){
        // One Google interstitial is reused for the adapter's life; its closed callback requests a
        // new ad so a later tap can show one again.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(SplashActivity.interstital_ad_id);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Intent intent = new Intent(context, Mainfullscreen1.class);
                intent.putExtra("VideosResult", (Serializable) videoList);
                // Uses index, not a bind position, because one listener serves every row.
                intent.putExtra("count", index);
                intent.putExtra("resultModel", videoList.get(index));
                context.startActivity(intent);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void adsfb(){
        // Only onInterstitialDismissed acts; the other callbacks are empty, so a failed load
        // leaves isAdLoaded false and taps fall through.
        fbinterstitialAd = new InterstitialAd(context, SplashActivity.fbinterstital_ad_id);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(context, Mainfullscreen1.class);
                intent.putExtra("VideosResult", (Serializable) videoList);
                intent.putExtra("count", index);
                intent.putExtra("resultModel", videoList.get(index));
                context.startActivity(intent);
            }
        };
        // The listener is attached before loadAd so it is in place for every callback of that
        // load.
        fbinterstitialAd.setAdListener(listener);

        fbinterstitialAd.loadAd();
    }



}
