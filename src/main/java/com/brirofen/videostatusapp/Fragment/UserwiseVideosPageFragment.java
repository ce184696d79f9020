/*
 * Shows one user's videos in a vertical list, fetched ten per page from the video service and
 * appended as the user scrolls. The user id is set in the arguments by the one-argument
 * constructor and read back in onCreateView; callVideosApi then sends it with each request, along
 * with currentPage. loadFirstPage derives the page count from the total result count. The
 * overrides give PaginationScrollListener isLoading, isLastPage and TOTAL_PAGES, and its
 * loadMoreItems raises currentPage and calls loadNextPage. A failed load shows the error layout,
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

public class UserwiseVideosPageFragment extends Fragment
{
    private static final String TAG = "MainActivity";

    Button btnRetry, btnReload;
    TextView txtError;
    LinearLayout layoutError;
    LinearLayoutManager linearLayoutManager;
    VideosPaginationAdapter adapter;
    public VideoService videoService;
    String catname,catid,shortingstr;
    LinearLayout progressBar, errorLayout;
    FrameLayout videosframelayout;
    RecyclerView rv;
    Context mContext;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Starts at 14 and is replaced by the computed page count once the first page arrives;
     * getTotalPageCount returns it to the scroll listener.
     */
    public int TOTAL_PAGES = 14;
    /**
     * The page number sent with each request: it starts at PAGE_START and is raised by one in
     * loadMoreItems before each next-page load.
     */
    public int currentPage = PAGE_START;
    /**
     * Holds the total number of results from the first reply, and divide holds the page count
     * derived from it.
     */
    int totalpage;
    int divide;
    /**
     * Replaced by each reply's list just before that list is added to the adapter.
     */
    List<VideosResult> results = new ArrayList<>();
    public static final String CAT_ID = "categoryid";
    public static final String CAT_NAME = "categoryname";
    public static final String SHORTING = "categoryname";
    public static final int PAGE_START = 1;
    public static final String ARG_PAGE_NUMBER = "page_number";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        TextView tv = (TextView) view.findViewById(R.id.page_number_label);
        // Reset on every view creation, so a rebuilt view starts again from page 1 with a fresh
        // adapter.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        // Needs arguments that hold USER_ID, as the one-argument constructor sets; user_id must be
        // set here before loadFirstPage sends the first request.
        user_id = getArguments().getString(USER_ID);

        videosframelayout = (FrameLayout) view.findViewById(R.id.videosframelayout);
        btnReload = (Button) view.findViewById(R.id.btnReload);

        layoutError = view.findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);

        rv = (RecyclerView) view.findViewById(R.id.main_recycler);

        progressBar = (LinearLayout) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);

        adapter = new VideosPaginationAdapter(getActivity());

        // The same manager is passed to the scroll listener, which reads scroll positions from it.
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override

            protected void loadMoreItems() {
                // isLoading is set before the request goes out, so isLoading() reports a load in
                // flight to the listener until the page arrives.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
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
        // Must be created before loadFirstPage, since callVideosApi uses it.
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
                totalpage = getPages(response);
                // page count from the total result count, 10 results per page
                divide = totalpage / 10;
                // Adds one page for a remainder. For example, 35 results give 35 / 10 = 3, then 4
                // pages, which also becomes TOTAL_PAGES; 30 give 3.
                if (totalpage % 10 != 0) divide++;
                results = fetchResults(response);
                // The progress view is hidden only once a first page has arrived.
                progressBar.setVisibility(View.GONE);
                adapter.addAll(results);
                TOTAL_PAGES = divide;
                // currentPage is 1 here, so the footer is added only when a second page is to
                // come.
                if (currentPage < divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // A failed first page hides the whole list frame, which reloadpage makes visible
                // again.
                videosframelayout.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                t.printStackTrace();

            }
        });
    }

    /**
     * Re-sends the request for whatever page currentPage holds, the one that failed, and does not
     * reset it to 1.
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
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The footer is taken off before the new rows are added, so that it is put back,
                // if at all, after them at the end of the list.
                adapter.removeLoadingFooter();
                // Cleared only on success. A failure leaves it true, so isLoading() keeps
                // reporting a load in flight until reload asks for the page again.
                isLoading = false;
                results = fetchResults(response);
                adapter.addAll(results);
                // For example, with divide at 4, pages 2 and 3 put the footer back, and page 4
                // sets isLastPage, which isLastPage() then reports to the listener.
                if (currentPage != divide) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // Unlike a failed first page, this keeps the rows already loaded visible under the
                // error layout.
                t.printStackTrace();
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Set by the one-argument constructor and set again in onCreateView from the arguments, so a
     * recreated fragment has it as well.
     */
    String user_id;
    public static final String USER_ID = "user_id";

    /**
     * The framework's constructor when it recreates the fragment: user_id comes from the
     * arguments.
     */
    public UserwiseVideosPageFragment() {
    }

    /**
     * This user_id is passed with every request the fragment makes. It is kept in the arguments,
     * so that a recreated fragment asks for the same user.
     */
    public UserwiseVideosPageFragment (String user_id){
        this.user_id= user_id;
        Bundle arguments = new Bundle();
        arguments.putString(USER_ID, user_id);
        setArguments(arguments);
    }
    /**
     * Asks for the videos of user_id at page currentPage, so both must hold their wanted values
     * before the call is enqueued.
     */
    private Call<Videos> callVideosApi() {

            return videoService.get_video_user(
                    "YOUR_API_KEY",
                    user_id,
                    currentPage
            );


    }

}
