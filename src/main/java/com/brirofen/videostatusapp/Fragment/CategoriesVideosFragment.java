/*
 * Fetches the list of video categories from the server once the view is built and shows them in a
 * vertical list. onCreateView finds the views, shows the progress layout, builds the Retrofit
 * service and calls loadData. The asynchronous callback then either hands the parsed category
 * results to CategoryListAdapter or hides the list and shows the error layout. The error layout's
 * reload button runs the same request again. Every request goes through the one videoService
 * field, so onCreateView must run before loadData or reloadpage.
 */
package com.brirofen.videostatusapp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Adapter.CategoryListAdapter;
import com.brirofen.videostatusapp.Model.Category;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CategoriesVideosFragment extends Fragment {
    static Context context;
    VideoService videoService;
    LinearLayout progressBar, layoutError;
    Button btnReload;
    RecyclerView topCatlistRv;
    /**
     * Holds the category results from the last successful response; each success replaces it
     * instead of adding to it.
     */
    ArrayList<Category.CategoryResult> cat_list;

    /**
     * Sets an empty argument bundle; this class reads no arguments back from it.
     */
    public static CategoriesVideosFragment newInstance() {
        CategoriesVideosFragment fragment = new CategoriesVideosFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_categories, container, false);

        topCatlistRv = (RecyclerView) view.findViewById(R.id.catlist_rv);
        topCatlistRv.setLayoutManager(new LinearLayoutManager(getContext()));
        topCatlistRv.setItemAnimator(new DefaultItemAnimator());

        btnReload = (Button) view.findViewById(R.id.btnReload);
        layoutError = (LinearLayout) view.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);

        progressBar = (LinearLayout) view.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        // Must be set before loadData, which reaches videoService through callCategoriesApi.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);


        loadData();
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadpage();

            }
        });


        return view;
    }

    private Call<Category> callCategoriesApi() {
        // Builds a new call that has not yet run each time, so loadData can be run again after a
        // failure without reusing a spent call.
        return videoService.getCategories("YOUR_API_KEY");
    }

    public void loadData() {
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they may change views directly.
        callCategoriesApi().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                // An error status has no body: it is shown as a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Category category = response.body();
                cat_list = category.getCategoryResults();

                progressBar.setVisibility(View.GONE);
                topCatlistRv.setVisibility(View.VISIBLE);
                // A new adapter is attached on every success, so a reload shows the fresh list
                // rather than adding to the old one.
                topCatlistRv.setAdapter(new CategoryListAdapter(getContext(), cat_list));

            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                topCatlistRv.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Hides the error layout and runs the request again; the progress layout stays hidden after a
     * failure, so the list area stays empty until the response arrives.
     */
    public void reloadpage() {

        topCatlistRv.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);

        loadData();
    }
}
