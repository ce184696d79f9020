/*
 * Shows categories as cards with a name and a remote image, and opens CatActivity for the tapped
 * one. The constructor starts loading two interstitial ads, one from Facebook's SDK and one from
 * Google's. A tap shows the Facebook ad if it is loaded, else the Google ad, else opens the
 * category at once; when an ad is shown, the screen opens from that ad's closed callback instead.
 * The shared index field carries the tapped position from the click handler to those later
 * callbacks.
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
import com.brirofen.videostatusapp.Activity.CatActivity;
import com.brirofen.videostatusapp.Activity.SplashActivity;
import com.brirofen.videostatusapp.Model.Category;
import com.brirofen.videostatusapp.R;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    /**
     * Kept by reference from the caller; rows and both ad callbacks read it by position.
     */
    ArrayList<Category.CategoryResult> categoryResults;

    Context context;
    /**
     * Position of the most recent tap. Both ad listeners read it to choose the category, so each
     * tap sets it before any ad is shown.
     */
    int index;
    InterstitialAd fbinterstitialAd;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * The ads begin loading here so they may be ready by the first tap; context is assigned first
     * because both ad setups need it.
     */
    public CategoryListAdapter(Context context, ArrayList<Category.CategoryResult> categoryResults) {
        this.context = context;
        this.categoryResults = categoryResults;

        ads();
        adsfb();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videocatlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Category.CategoryResult result = categoryResults.get(position);

        holder.textView.setText(result.getCat_name());

        // Empty options, so Glide's defaults apply unchanged.
        RequestOptions options = new RequestOptions();
        // The category's image name is appended to a fixed remote folder path. An exception thrown
        // while starting the request is only printed, and the row keeps its text.
        try {
            Glide.with(context)
                    .applyDefaultRequestOptions(options)
                    .load("http://media.example/VideoStatus/images/" + result.getCat_image())
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached on every bind and captures this bind's position, so a recycled
        // card always opens the item it now shows.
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
                        // Direct path with no ad ready. It sends the same "cat_name" and "cat_id"
                        // extras as both ad callbacks, so CatActivity gets the same input either
                        // way.
                        Intent intent = new Intent(context, CatActivity.class);
                        intent.putExtra("cat_name", result.getCat_name());
                        intent.putExtra("cat_id", result.getCat_id());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryResults.size();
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
                Intent intent = new Intent(context, CatActivity.class);
                // Reads index rather than a bind position because this listener serves every row:
                // a tap on row 3 sets index to 3, and closing the ad opens get(3).
                intent.putExtra("cat_name", categoryResults.get(index).getCat_name());
                intent.putExtra("cat_id", categoryResults.get(index).getCat_id());
                context.startActivity(intent);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void adsfb(){
        // Only onInterstitialDismissed acts; the other callbacks are empty, so a load error just
        // leaves isAdLoaded false and taps fall through to the Google ad or a direct open.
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
                Intent intent = new Intent(context, CatActivity.class);
                intent.putExtra("cat_name", categoryResults.get(index).getCat_name());
                intent.putExtra("cat_id", categoryResults.get(index).getCat_id());
                context.startActivity(intent);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        };
        // The listener is attached before loadAd so it is in place for every callback of that
        // load.
        fbinterstitialAd.setAdListener(listener);

        fbinterstitialAd.loadAd();
    }

}
