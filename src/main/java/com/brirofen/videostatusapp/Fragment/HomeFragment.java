/*
 * Lists the files found in a fixed folder of external storage in a vertical RecyclerView, with no
 * network request. onCreateView inflates the layout, sets the layout manager and calls
 * fetchVideos. fetchVideos wraps each file's path and name in an ExVideos entry and attaches an
 * ExvideoAdapter over the shared filenames list. When the folder cannot be listed, the page label
 * is shown instead of entries.
 */
package com.brirofen.videostatusapp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnykov.fab.FloatingActionButton;
import com.brirofen.videostatusapp.Adapter.ExvideoAdapter;
import com.brirofen.videostatusapp.Adapter.ImagesPaginationAdapter;
import com.brirofen.videostatusapp.Model.ExVideos;
import com.brirofen.videostatusapp.Model.ImagesResult;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.VideoService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private static final String TAG = "MainActivity";
    public static final String TYPE_NAME = "categoryname";
    Context mContext;
    LinearLayout progressBar, errorLayout, layoutError;
    Button btnReload;
    Button btnRetry;
    TextView txtError;
    FrameLayout videosframelayout;
    RecyclerView main_recycler;
    GridLayoutManager gridLayoutManager;
    ImagesPaginationAdapter adapter;
    public static final int PAGE_START = 1;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public static int TOTAL_PAGES = 14;
    public int currentPage = PAGE_START;
    public VideoService videoService;
    int totalpage, divide;
    FloatingActionButton fab;
    List<ImagesResult> results = new ArrayList<>();
    ArrayList<ExVideos> filenames = new ArrayList<ExVideos>();
    ExVideos exVideos;
    public String requesttype;
    TextView page_number_label;

    /**
     * Takes no arguments, because the folder path is fixed in fetchVideos.
     */
    public static HomeFragment newInstance() {

        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root the attach flag has no effect, and the inflated layout's own root view
        // is returned.
        View view = inflater.inflate(R.layout.fragment_dp_list, null, true);
        main_recycler = (RecyclerView) view.findViewById(R.id.main_recycler);
        page_number_label = (TextView) view.findViewById(R.id.page_number_label);

        // Must be set before fetchVideos() attaches an adapter.
        main_recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        fetchVideos();


        return view;

    }

    private ArrayList<ExVideos> fetchVideos() {


        // Joins the external storage root and the folder name with the platform separator.
        String path = Environment.getExternalStorageDirectory() + File.separator + "Whatsapp Status";

        // read files present in the directory, into an emptied list when the view is built again
        File listFile[] = new File(path).listFiles();
        filenames.clear();

        // listFiles gives null when the path is not a readable directory and an empty array for an
        // empty folder, so an empty folder hides the label and attaches no adapter.
        if (listFile != null) {
            page_number_label.setVisibility(View.GONE);
            for (int i = 0; i < listFile.length; i++) {

                String filepath = listFile[i].getPath();
                String filename = listFile[i].getName();

                // Each entry keeps the full path and the bare file name; the shared exVideos field
                // ends up holding the last one.
                exVideos = new ExVideos(filepath, filename);
                filenames.add(exVideos);
                // A new adapter is attached on each pass, so after the loop the attached adapter
                // is the last one, over the full list.
                main_recycler.setAdapter(new ExvideoAdapter(filenames, getContext()));
            }

        } else {
            // directory missing or unreadable: show the label instead
            page_number_label.setVisibility(View.VISIBLE);
        }

        // The returned list is the filenames field itself; onCreateView does not use the return
        // value.
        return filenames;

    }
}
