/*
 * Shows home page videos in a single-column vertical list, fetched ten per page from the video
 * service and appended as the user scrolls. onCreateView resets the paging state, wires the
 * adapter and an endless scroll listener, and calls loadFirstPage. The reply to that first request
 * sets divide, the page count, from the total result count. Each later scroll raises currentPage
 * by one and calls loadNextPage. Both loads read currentPage through callVideosApi, so it must
 * already hold the wanted page when a request is sent, and a failed load shows the error layout,
 * whose reload button asks for currentPage again.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brirofen.videostatusapp.Adapter.VideosPaginationAdapternew;
import com.brirofen.videostatusapp.EndlessRecyclerViewScrollListener;
import com.brirofen.videostatusapp.Model.Videos;
import com.brirofen.videostatusapp.Model.VideosResult;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ListpopulerFragment extends Fragment

{
    private static final String TAG = "MainActivity";

    Button btnRetry,btnReload;
    TextView txtError;
    LinearLayout layoutError;
    LinearLayoutManager linearLayoutManager;
    VideosPaginationAdapternew adapter;
    public VideoService videoService;

    LinearLayout progressBar,errorLayout;
    FrameLayout videosframelayout;
    RecyclerView rv;
    Context mContext;
    /**
     * isLoading is set true in onLoadMore and cleared only when a next page arrives, while
     * isLastPage makes onLoadMore return at once once the last page has been added.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Static, so every instance shares it, and loadFirstPage overwrites it with the computed page
     * count; the paging checks in this class compare against divide instead.
     */
    public static int TOTAL_PAGES = 14;
    /**
     * The page number sent with each request: it starts at PAGE_START and is raised by one before
     * each next-page load.
     */
    public int currentPage = PAGE_START;
    /**
     * Holds the total number of results from the first reply, not a page count, and divide holds
     * the page count derived from it.
     */
    int totalpage;
    int divide;
    public String requesttype;

    /**
     * Replaced by each reply's list just before that list is added to the adapter, so it holds
     * only the latest page.
     */
    List<VideosResult> results = new ArrayList<>();
    public static final int PAGE_START = 1;
    /**
     * Argument key written by newInstance(String); onCreateView in this class does not read it.
     */
    public static final String TYPE_NAME ="categoryname";
    public static ListpopulerFragment newInstance(String type_name) {
        ListpopulerFragment fragment = new ListpopulerFragment();
        Bundle args = new Bundle();

        args.putString(TYPE_NAME, type_name);
        fragment.setArguments(args);
        return fragment;
    }
    public static ListpopulerFragment newInstance() {
        ListpopulerFragment fragment = new ListpopulerFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_video_status, container, false);
        TextView tv = (TextView) view.findViewById(R.id.page_number_label);
        // Reset on every view creation, so a rebuilt view starts again from page 1 with a fresh
        // adapter.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;

        videosframelayout=(FrameLayout)view.findViewById(R.id.videosframelayout);
        btnReload =(Button) view.findViewById(R.id.btnReload);

        layoutError=view.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);

        rv = (RecyclerView) view.findViewById(R.id.main_recycler);

        progressBar = (LinearLayout) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);

        adapter = new VideosPaginationAdapternew(getActivity());

        // A staggered grid with a span count of 1 lays the videos out as a single vertical column.
        StaggeredGridLayoutManager staggeredGridLayoutManager  = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        rv.setLayoutManager(staggeredGridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // The page and totalItemsCount passed to onLoadMore are not used; this fragment keeps its
        // own page count in currentPage.
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override

            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                // This listener knows no last page, so it is checked here.
                if (isLastPage) return;
                isLoading = true;
                currentPage += 1;
                loadNextPage();

            }

        });
        // Must be created before loadFirstPage, since callVideosApi uses it.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        loadFirstPage();
        btnReload.setOnClickListener(new View.OnClickListener()
        {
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
            public void onResponse(Call<Videos> call, Response<Videos> response)
            {
                // An error status has no body: it is shown as a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                totalpage=getPages(response);
                // page count from the total result count, 10 results per page
                divide=totalpage/10;
                // Integer division drops the remainder, so one page is added for it. For example,
                // 35 results give 35 / 10 = 3, then 4 pages; 30 give 3.
                if (totalpage % 10 != 0) divide++;
                results = fetchResults(response);
                // The progress view is hidden only once a first page has arrived, and a failure
                // leaves it as it is.
                progressBar.setVisibility(View.GONE);
                adapter.addAll(results);
                TOTAL_PAGES=divide;
                // currentPage is 1 here, so the footer is added only when a second page is to
                // come.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }
            @Override
            public void onFailure(Call<Videos> call, Throwable t)
            {
                // A failed first page hides the whole list frame, which reloadpage makes visible
                // again.
                videosframelayout.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Requests again whatever page currentPage holds, the one that failed, and does not reset it
     * to 1.
     */
    public void reloadpage() {
        videosframelayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        if (currentPage == PAGE_START) loadFirstPage();
        else loadNextPage();
    }

   

    /**
     * Called only after the isSuccessful check, and returns the result rows of the reply body.
     */
    private List<VideosResult> fetchResults(Response<Videos> response) {
        Videos videos = response.body();

        return videos.getResults();
    }

    /**
     * Returns the total result count of the reply, which loadFirstPage turns into a page count.
     */
    private int getPages(Response<Videos> response) {
        Videos videos = response.body();

        return videos.getTotalResults();
    }

    private void loadNextPage() {

        callVideosApi().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response)
            {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The footer is taken off before the new rows are added, so that it is put back,
                // if at all, after them at the end of the list.
                adapter.removeLoadingFooter();
                // Cleared only on success. After a failure, isLoading stays true and currentPage
                // stays advanced, so reload asks for that page again.
                isLoading = false;
                results = fetchResults(response);
                adapter.addAll(results);
                // For example, with divide at 4, pages 2 and 3 put the footer back, and page 4
                // sets isLastPage, which stops onLoadMore.
                if (currentPage != divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }
            @Override
            public void onFailure(Call<Videos> call, Throwable t)
            {
                // Unlike a failed first page, this keeps the rows already loaded visible under the
                // error layout.
                t.printStackTrace();
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Requests the home page videos for {@link #currentPage}.
     * The same call is used for the first and every further page.
     */
    private Call<Videos> callVideosApi() {

            return videoService.getHomePageVideos(
                    "YOUR_API_KEY",
                currentPage
        );

    }
}
