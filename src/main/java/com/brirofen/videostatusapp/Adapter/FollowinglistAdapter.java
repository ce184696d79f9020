/*
 * Shows a user list as cards with a name and a remote avatar, and opens UserProfileActivity with
 * the tapped user's id. The constructor starts loading a Facebook and a Google interstitial. A tap
 * shows the Facebook ad if it is loaded, else the Google ad, else opens the profile at once; when
 * an ad is shown, the profile opens from that ad's closed callback. The shared index field carries
 * the tapped position from the click handler to those later callbacks.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.brirofen.videostatusapp.Activity.SplashActivity;
import com.brirofen.videostatusapp.Activity.UserProfileActivity;
import com.brirofen.videostatusapp.Model.Total_following_list;
import com.brirofen.videostatusapp.R;

import java.util.ArrayList;

public class FollowinglistAdapter extends RecyclerView.Adapter<FollowinglistAdapter.ViewHolder> {

    /**
     * Kept by reference from the caller; rows and both ad callbacks read it by position.
     */
    ArrayList<Total_following_list> followingList;

    Context context;
    /**
     * Position of the most recent tap; both ad listeners read it to choose the user, so each tap
     * sets it before any ad is shown.
     */
    int index;
    InterstitialAd fbinterstitialAd;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Ads begin loading here so they may be ready by the first tap; context is assigned first
     * because both ad setups need it.
     */
    public FollowinglistAdapter(Context context, ArrayList<Total_following_list> followingList) {
        this.context = context;
        this.followingList = followingList;

        ads();
        adsfb();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the item_folcatlist layout, whose catlist_iv, catlist_tv and card ids the
        // ViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folcatlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Total_following_list result = followingList.get(position);

        holder.textView.setText(result.getUser_name());

        RequestOptions options = new RequestOptions();
        // The user's image name is appended to a fixed remote folder path. An exception thrown
        // while starting the request is only printed, leaving the name shown.
        try {
            Glide.with(context)
                    .applyDefaultRequestOptions(options)
                    .load("http://media.example/VideoStatus/images/" + result.getUser_image())
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached on every bind and captures this bind's position, so a recycled
        // card opens the user it now shows.
        holder.catitemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remembered for the ad-closed callbacks
                index = position;
                // The Facebook ad is checked first; the Google ad is used only when the Facebook
                // one is not loaded.
                if (fbinterstitialAd.isAdLoaded()) {
                    fbinterstitialAd.show();
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // Direct path with no ad ready. It sends the same "userid" extra as both
                        // ad callbacks, so the profile screen gets the same input either way.
                        Intent intent = new Intent(context, UserProfileActivity.class);
                        intent.putExtra("userid", followingList.get(position).getUser_id());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return followingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        CardView catitemLL;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.catlist_iv);
            textView = (TextView) itemView.findViewById(R.id.catlist_tv);
            catitemLL = (CardView) itemView.findViewById(R.id.card);
        }
    }

    public void ads(){
        // One Google interstitial is reused for the adapter's life; its closed callback requests a
        // new ad so a later tap can show one again.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(SplashActivity.interstital_ad_id);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Intent intent = new Intent(context, UserProfileActivity.class);
                // Reads index because this listener serves every row: a tap on row 2 sets index to
                // 2, and closing the ad opens followingList.get(2)'s profile.
                intent.putExtra("userid", followingList.get(index).getUser_id());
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
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("userid", followingList.get(index).getUser_id());
                context.startActivity(intent);
            }
        };
        // The listener is attached before loadAd so it is in place for every callback of that
        // load.
        fbinterstitialAd.setAdListener(listener);

        fbinterstitialAd.loadAd();
    }
}
