/*
 * Shows the home page video feed as a paged list that grows as the user scrolls. onCreateView
 * resets paging, attaches a VideosPaginationAdapter and a PaginationScrollListener to the
 * RecyclerView and requests page 1. loadFirstPage derives the page count from the total result
 * count, and loadNextPage appends each later page as the listener asks for it. The listener and
 * both callbacks share currentPage, divide, isLoading and isLastPage, and callVideosApi reads
 * currentPage whenever it builds a request. A failed request shows an error layout whose reload
 * button asks for the same page again.
 */
package com.brirofen.videostatusapp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Adapter.VideosPaginationAdapter;
import com.brirofen.videostatusapp.Model.Videos;
import com.brirofen.videostatusapp.Model.VideosResult;
import com.brirofen.videostatusapp.PaginationScrollListener;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ListVideoStatusFragment extends Fragment {

    private static final String TAG = "MainActivity";
    public static final String TYPE_NAME = "categoryname";
    Context mContext;
    LinearLayout progressBar, errorLayout, layoutError;
    Button btnReload;
    FrameLayout videosframelayout;
    RecyclerView rv;
    LinearLayoutManager linearLayoutManager;
    VideosPaginationAdapter adapter;
    public static final int PAGE_START = 1;
    /**
     * True from the start of a next-page request until it succeeds; the listener reads it through
     * isLoading().
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so the count computed from one instance's first page is shared by every instance of
     * this class; it holds 14 until then.
     */
    public static int TOTAL_PAGES = 14;
    /**
     * The page number the latest request asked for; the scroll listener increments it before each
     * next-page request.
     */
    public int currentPage = PAGE_START;
    public VideoService videoService;
    /**
     * totalpage is the server's total result count; divide is the count of ten-item pages derived
     * from it.
     */
    int totalpage, divide;

    List<VideosResult> results = new ArrayList<>();

    public String requesttype;
    Button btnRetry;
    TextView txtError;

    public static ListVideoStatusFragment newInstance(String type) {

        ListVideoStatusFragment fragment = new ListVideoStatusFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_NAME, type);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment without an argument bundle.
     */
    public static ListVideoStatusFragment newInstance() {
        return new ListVideoStatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_status, container, false);

        TextView tvLabel = (TextView) view.findViewById(R.id.page_number_label);


        // Reset so that each new view asks for the first page again and pages on from there.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        videosframelayout = (FrameLayout) view.findViewById(R.id.videosframelayout);

        btnReload = (Button) view.findViewById(R.id.btnReload);
        layoutError = (LinearLayout) view.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);

        rv = (RecyclerView) view.findViewById(R.id.main_recycler);
        progressBar = (LinearLayout) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);

        adapter = new VideosPaginationAdapter(getActivity());
        // The same manager is handed to the RecyclerView and to the scroll listener.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);


        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        rv.addOnScrollListener(new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // Incremented before loadNextPage, because callVideosApi reads currentPage when
                // the call is built.
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                // Returns the static count, which the first page's response overwrites.
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });


        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);


        // Runs after videoService is set, since the call is built from it.
        loadFirstPage();


        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadpage();

            }
        });


        return view;
    }

    private void loadFirstPage() {

        callVideosApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // An error status has no body: it is shown as a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // ten results per page, plus one for the remainder
                totalpage = getPages(response);
                // For example, 42 total results give 42 / 10 = 4, then 5 pages; 40 give 4.
                divide = totalpage / 10;
                if (totalpage % 10 != 0) divide = divide + 1;
                results = fetchResults(response);
                progressBar.setVisibility(View.GONE);
                // Results go in before the footer so the footer ends up last.
                adapter.addAll(results);
                TOTAL_PAGES = divide;
                // currentPage is 1 here, so the footer shows only when a second page is to come.
                if (currentPage < divide)
                    adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // A failed first page hides the list area; reloadpage shows it again.
                videosframelayout.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks again for the page that failed: the first, or the next one after those shown.
     */
    public void reloadpage() {

        videosframelayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);

        // currentPage is still PAGE_START only while no next page has been asked for, so this
        // chooses between the two loaders.
        if (currentPage == PAGE_START) loadFirstPage();
        else loadNextPage();
    }

    private List<VideosResult> fetchResults(Response<Videos> response) {
        Videos videos = response.body();
        return videos.getResults();
    }

    /**
     * Returns the total result count, not a page count.
     */
    private int getPages(Response<Videos> response) {
        Videos videos = response.body();
        return videos.getTotalResults();
    }

    private void loadNextPage() {
        callVideosApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Removes the previous page's footer before appending, so the new items land after
                // the last real item.
                adapter.removeLoadingFooter();
                // Cleared only on success, which lets the listener ask for the following page.
                isLoading = false;

                results = fetchResults(response);


                adapter.addAll(results);

                // Paging stops when the page just loaded equals divide. For example, with 42
                // results divide is 5, so pages 2 to 4 add a footer and page 5 sets isLastPage.
                if (currentPage != divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // isLoading stays set and the footer stays, so no further page is asked for
                // until reload asks for this one again.
                t.printStackTrace();
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    private Call<Videos> callVideosApi() {
        // Asks for the home feed at currentPage, read when the call is built, so a later increment
        // does not change a call already queued.
        return videoService.getHomePageVideos("YOUR_API_KEY", currentPage);
    }


}
