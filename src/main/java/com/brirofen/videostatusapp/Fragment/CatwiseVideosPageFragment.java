/*
 * Shows one category's videos as a paged list that grows as the user scrolls. onCreateView reads
 * the page number, category id, name and sorting type from the arguments, resets the paging state,
 * hooks a PaginationScrollListener to the RecyclerView and asks for page 1. loadFirstPage works
 * out the page count from the total result count. Each loadMoreItems from the listener bumps
 * currentPage and calls loadNextPage, which appends results and moves the loading footer.
 * currentPage, divide, isLoading and isLastPage are shared between the listener and both
 * callbacks, and callVideosApi reads currentPage whenever it builds a request.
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

public class CatwiseVideosPageFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_PAGE_NUMBER = "page_number";
    public static final String CAT_ID = "categoryid";
    public static final String CAT_NAME = "categoryname";
    public static final String SHORTING = "shorting";
    private static final String TAG = "MainActivity";
    public static final int PAGE_START = 1;
    /**
     * Set when the listener starts a next-page request and cleared only when that page's response
     * succeeds; the listener reads it through isLoading().
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Starts at 14 and is overwritten with the computed page count once page 1 arrives; the
     * listener reports it as the total.
     */
    public int TOTAL_PAGES = 14;
    public int currentPage = PAGE_START;
    LinearLayout progressBar, errorLayout, layoutError;
    Button btnReload;
    /**
     * totalpage holds the server's total result count, not a page count; divide is the number of
     * ten-item pages derived from it.
     */
    int page, totalpage, divide;
    String catid, catname, shortingstr;
    RecyclerView rv;
    TextView txtError;
    Context mContext;
    LinearLayoutManager linearLayoutManager;
    VideosPaginationAdapter adapter;
    Button btnRetry;
    FrameLayout videosframelayout;
    List<VideosResult> results = new ArrayList<>();
    public VideoService videoService;


    /**
     * Packs the arguments into a bundle so they survive the fragment being re-created;
     * onCreateView reads them back.
     */
    public static CatwiseVideosPageFragment newInstance(int pageNumber, String catid, String catname,String type) {
        CatwiseVideosPageFragment pageFragment = new CatwiseVideosPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_PAGE_NUMBER, pageNumber);
        arguments.putString(CAT_ID, catid);
        arguments.putString(CAT_NAME, catname);
        arguments.putString(SHORTING, type);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        TextView tvLabel = (TextView) view.findViewById(R.id.page_number_label);
        // Missing keys fall back to these defaults; page is used only in the label text below.
        page = getArguments().getInt(ARG_PAGE_NUMBER, -1);
        catid = getArguments().getString(CAT_ID, "1");
        catname = getArguments().getString(CAT_NAME, "Bollywood");
        shortingstr = getArguments().getString(SHORTING, "NO");

        tvLabel.setText("Page " + page + " Category Id " + catid + " Category Name" + catname);
        // Reset so that each new view asks the server for the first page again and pages on.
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
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);


        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // The anonymous listener exposes this fragment's paging state to PaginationScrollListener,
        // and its loadMoreItems hook starts the next request.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // Incremented before loadNextPage(), because callVideosApi() reads
                // currentPage when the call is built. Reversing the order would fetch the same
                // page twice.
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                // Reads the field each time, so the listener sees the value computed from the
                // first response on later scrolls.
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
        // Created before loadFirstPage, which builds its call from this service.
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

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
                // For example, 25 total results give 25 / 10 = 2, then 3 pages. 30 results give 3.
                divide = totalpage / 10;
                if (totalpage % 10 != 0) divide = divide + 1;
                results = fetchResults(response);
                progressBar.setVisibility(View.GONE);
                // Items are added before the footer, so the footer sits at the end of the list.
                adapter.addAll(results);
                TOTAL_PAGES = divide;
                // currentPage is 1 here, so the first page adds the footer only when a second
                // page is to come.
                if (currentPage < divide)
                    adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // A failed first page hides the whole list area and shows the error layout with
                // its reload button.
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

        // currentPage still equals PAGE_START only while no next page has been asked for, because
        // loadMoreItems increments it before every next request.
        if (currentPage == PAGE_START) loadFirstPage();
        else loadNextPage();
    }

    /**
     * Reads the body without a null check; both helpers are called only after the isSuccessful
     * check.
     */
    private List<VideosResult> fetchResults(Response<Videos> response) {
        Videos videos = response.body();
        return videos.getResults();
    }

    /**
     * Returns the total result count across all pages, which loadFirstPage divides into pages of
     * ten.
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
                // The footer left by the previous page is removed first, so the new items go after
                // the last real item and not after the footer.
                adapter.removeLoadingFooter();
                // Cleared only on success, which lets the listener ask for another page.
                isLoading = false;

                results = fetchResults(response);


                adapter.addAll(results);

                // Paging ends when the page just loaded equals the page count. For example, with
                // divide at 3, page 2 adds a footer and page 3 sets isLastPage.
                if (currentPage != divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // isLoading and the footer stay until reload asks for this page again.
                t.printStackTrace();
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    private Call<Videos> callVideosApi() {
        // Sends the category id and the page number; currentPage is read when the call is built,
        // so a later increment does not change a call already queued.
        return videoService.getCategoryWiseVideos("YOUR_API_KEY", catid, currentPage);
    }

}
