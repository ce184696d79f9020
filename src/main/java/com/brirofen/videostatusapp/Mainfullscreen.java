/*
 * Shows a vertical list of video statuses, handed over in the launching intent, one item per
 * swipe, starting at the position in the "count" extra; a loading cover hides after a delay.
 * MediaRecyclerAdapter creates a PlayerViewHolder for each row. The holder shows the name,
 * uploader, like and download counts, marks favourites from SharedPreference by id, and shows
 * either a download row or a share menu, depending on whether the video's .mp4 already exists in a
 * fixed folder under external storage. Liking and downloading each raise the counter on screen and
 * send a GET to a counter endpoint through makeJsonObjectRequestLikeVideo. Downloading also runs
 * DownloadFileFromURLTask, which writes the file and then swaps the download row for the share
 * menu. Playback is left to ExoPlayerRecyclerView, which the activity pauses in onPause and
 * releases in onDestroy.
 */
package com.brirofen.videostatusapp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.leo.simplearcloader.SimpleArcLoader;
import com.brirofen.videostatusapp.Activity.MyApplication;
import com.brirofen.videostatusapp.Activity.UserProfileActivity;
import com.brirofen.videostatusapp.Model.VideosResult;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Mainfullscreen extends AppCompatActivity {

    private ConnectionDetector connectionDetector;
    private DatabaseHelper dbhelper;
    MediaRecyclerAdapter adapter;
    public static final String TYPE_NAME = "categoryname";
    Context mContext;
    public static final int PAGE_START = 1;
    /**
     * Loading cover shown in onCreate and hidden only by the delayed runnables in loadFirstPage1.
     */
    FrameLayout frameloder;
    FrameLayout videosframelayout;
    LinearLayout layoutError;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    long startTime;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public int TOTAL_PAGES = 14;
    public static int Total_Pages = 10;
    public int currentPage = PAGE_START;
    private Button startBtn;
    String video;
    private static final String TAG = "Mainfullscreen";
    public VideoService videoService;
    /**
     * Replaced in onCreate by the list from the intent; the recycler and the adapter both receive
     * this same list object.
     */
    ArrayList<VideosResult> mediaObjectList = new ArrayList<>();
    /**
     * Static and reassigned by every onBind, so it holds the name of the most recently bound
     * video, which with recycling need not be the visible one.
     */
    public static String name;
    ExoPlayerRecyclerView mRecyclerView;
    int HIKE = 1;
    int INSTA = 2;
    int SHARE = 3;
    int WTSAPP = 4;
    int status;
    /**
     * file and file1 are activity fields that every onBind rewrites, so they name the file of
     * whichever row was bound last.
     */
    File file;
    boolean downloaded = false;
    File file1;
    ProgressDialog progress;
    /**
     * Start position from the launching intent's "count" extra; 0 when absent, which selects the
     * scroll-to-first path in loadFirstPage1.
     */
    int count;
    public static int pro;
    CircularProgressBar progressBar1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfull);
        initView();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        connectionDetector = new ConnectionDetector(this);
        frameloder = (FrameLayout) findViewById(R.id.frameloder);
        frameloder.setVisibility(View.VISIBLE);
        dbhelper = new DatabaseHelper(this);

        Intent intent = getIntent();
        count = intent.getIntExtra("count", 0);

        // getSerializableExtra returns null when the extra is missing; the null list would then
        // reach setMediaObjects and the adapter, so the caller must put the list under this key.
        mediaObjectList = (ArrayList<VideosResult>) getIntent().getSerializableExtra("VideosResult");
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);
        // Runs after initView because it sets the adapter on, and scrolls, mRecyclerView.
        loadFirstPage1();

    }

    private void initView() {
        mRecyclerView = findViewById(R.id.exoPlayerRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // PagerSnapHelper makes each fling settle on a single item position.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.playVideo(false);

        ContextCompat.getDrawable(this, R.drawable.exo_controls_fastforward);

    }

    /**
     * Glide manager tied to this activity, with default options; every row loads its cover through
     * it.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        return Glide.with(this).setDefaultRequestOptions(options);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown; the null check covers a
        // destroy that comes before initView assigned the recycler.
        if (mRecyclerView != null) {
            mRecyclerView.releasePlayer();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground; this class has no onResume
        // that restarts it.
        if (mRecyclerView != null) {
            mRecyclerView.onPausePlayer();
        }
    }

    /**
     * Makes the list area visible again and repeats loadFirstPage1, which builds a fresh adapter
     * over the same list and reruns the scroll and cover timing.
     */
    public void reloadpage() {
        videosframelayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        loadFirstPage1();

    }


    /**
     * Loads nothing over the network: it hands the intent's list to the recycler, sets a new
     * adapter on it, then scrolls to the start position while the loading cover hides on a timer.
     */
    private void loadFirstPage1() {

        mRecyclerView.setMediaObjects(mediaObjectList);
        adapter = new MediaRecyclerAdapter(mediaObjectList, initGlide());
        mRecyclerView.setAdapter(adapter);

        if (count == 0) {
            // For a start at 0 the list scrolls to item 1 and, 305 ms later, back to 0, so the
            // first item is reached through a real scroll; the cover hides at 300 ms, just before
            // the scroll back.
            mRecyclerView.smoothScrollToPosition(1);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    frameloder.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }, 5);
                }
            }, 300);
        } else {

            mRecyclerView.smoothScrollToPosition(count);
            Log.i("loadFirstPage1", "loadFirstPage1: "+count);
            // the further the start position, the longer the loader stays over the scroll
            if (count <=30){
                // Example: count 45 is above 30 but at most 70, so the cover hides after 7000 ms;
                // count 150 falls through to the last branch and waits 12000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameloder.setVisibility(View.GONE);
                    }
                }, 5000);
            }else if (count <=70){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameloder.setVisibility(View.GONE);
                    }
                }, 7000);
            }else if (count <=100){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameloder.setVisibility(View.GONE);
                    }
                }, 10000);
            }else {
                Log.i("loadFirstPage1", "loadFirstPage11: "+count);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frameloder.setVisibility(View.GONE);
                        }
                    }, 12000);
                } }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Uses a single view type; the one SharedPreference created in the constructor is passed to
     * every holder on each bind.
     */
    public class MediaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public SharedPreference sharedPreference;


        private ArrayList<VideosResult> mediaObjects;
        private RequestManager requestManager;
        private DatabaseHelper dbhelper;

        public MediaRecyclerAdapter(ArrayList<VideosResult> mediaObjects, RequestManager requestManager) {
            this.mediaObjects = mediaObjects;
            this.requestManager = requestManager;
            sharedPreference = new SharedPreference();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new PlayerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_media_list_item, parent, false));
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates PlayerViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((PlayerViewHolder) holder).onBind(mediaObjects.get(position), requestManager, sharedPreference);

        }


        @Override
        public int getItemCount() {
            // The list holds videos only: the feed's loading row is not handed on.
            return mediaObjects.size();
        }
    }

    /**
     * Sends a GET through Volley to a counter endpoint; it serves both the like and the download
     * counters. The reply is parsed but does not change what the row shows.
     */
    private void makeJsonObjectRequestLikeVideo(String url) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("RESPONSE", response);
                try {
                    // A body that is not JSON, or that lacks ALL_IN_ONE_VIDEO, success or message,
                    // ends in the JSONException branch and is only logged; the counter already
                    // raised on screen keeps its new value.
                    JSONObject jObj = new JSONObject(response);
                    JSONObject itemObject = jObj.getJSONObject("ALL_IN_ONE_VIDEO");
                    String success = itemObject.getString("success");
                    String message = itemObject.getString("message");

                } catch (JSONException e) {
                    Log.e("tagg", "Json parsing error: " + e.getMessage());
                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses arrive here; the toast shows Volley's
                // message, and the counter on screen stays raised.
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(Mainfullscreen.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier, so a
        // timed-out request is sent again up to that count.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent through the request queue that MyApplication exposes.
        MyApplication.getAppInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * True when both objects carry equal ids; getId() of the first argument must not be null, or
     * the equals call throws.
     */
    public boolean check(VideosResult mediaObject, VideosResult mediaObject1) {
        if (mediaObject.getId().equals(mediaObject1.getId())) {
            return true;
        }
        return false;
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        private View parent;
        TextView tv_download;
        ImageView imgpro;
        TextView tv_like;
        public FrameLayout mediaContainer;
        public ImageView mediaCoverImage, volumeControl, download;
        public ProgressBar progressBar1;
        ImageView iv_like, iv_download;
        private TextView title, userHandle;
        public RequestManager requestManager;
        private int mScrollOffset = 4;
        private int mMaxProgress = 100;
        public SimpleArcLoader progressBar;
        int i = 0;
        public SharedPreference sharedPreference;
        FloatingActionButton instashare, whatsappshare, share;
        CountDownTimer mCountDownTimer;
        private String dateToStr;
        int counter;
        FloatingActionMenu menu_green;
        RelativeLayout relativeLayout;
        LinearLayout user, userclick;
        TextView uname;

        /**
         * Looks up each row view once per holder. Only the fixed click on iv_download is set here;
         * every item-specific listener is set again in onBind, because the holder is reused for
         * other videos.
         */
        public PlayerViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            mediaContainer = itemView.findViewById(R.id.mediaContainer);
            tv_download = itemView.findViewById(R.id.tv_download);
            imgpro = (ImageView) itemView.findViewById(R.id.imgpro);
            tv_like = itemView.findViewById(R.id.tv_like);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_download = itemView.findViewById(R.id.iv_download);
            mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
            title = itemView.findViewById(R.id.tvTitle);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            userHandle = itemView.findViewById(R.id.tvUserHandle);
            volumeControl = itemView.findViewById(R.id.ivVolumeControl);
            download = itemView.findViewById(R.id.download);
            whatsappshare = (FloatingActionButton) itemView.findViewById(R.id.whatsappshare);
            instashare = (FloatingActionButton) itemView.findViewById(R.id.instashare);
            share = (FloatingActionButton) itemView.findViewById(R.id.share);
            progressBar = (SimpleArcLoader) itemView.findViewById(R.id.progressBar);
            progressBar1 = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            menu_green = (FloatingActionMenu) itemView.findViewById(R.id.menu_green);
            user = (LinearLayout) itemView.findViewById(R.id.user);
            userclick = (LinearLayout) itemView.findViewById(R.id.userclick);
            uname = (TextView) itemView.findViewById(R.id.uname);
            iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(Mainfullscreen.this, "Please Click Rightside Button and Downmoad video", Toast.LENGTH_SHORT).show();
                }
            });
        }

        void onBind(VideosResult mediaObject, RequestManager requestManager, SharedPreference sharedPreference) {
            this.requestManager = requestManager;
            this.sharedPreference = sharedPreference;
            parent.setTag(this);
            // The file name is the video's name plus .mp4, the same name DownloadFileFromURLTask
            // writes, so a finished download is recognised on the next bind.
            file = new File(Environment.getExternalStorageDirectory() + "/Whatsapp Status", mediaObject.getName() + ".mp4");
            file1 = new File(Environment.getExternalStorageDirectory() + "/Whatsapp Status", mediaObject.getName() + ".mp4");

            // An existing file means the video was downloaded earlier, so the share menu replaces
            // the download row. The progress bar is reset in both cases so a recycled row does not
            // show another video's progress.
            if (file1.exists()) {
                menu_green.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                progressBar1.setProgress(0);
            } else {
                menu_green.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                progressBar1.setProgress(0);
            }

            // Favourites are read from SharedPreference on every bind; a null result counts as no
            // favourites.
            List<VideosResult> favorites = sharedPreference.getFavorites(Mainfullscreen.this);
            Boolean isFavourite = false;

            if (favorites != null) {
                for (VideosResult mediaObject1 : favorites) {
                    // Items are matched by id, so a favourite saved from an older copy of the
                    // object still matches.
                    if (check(mediaObject1, mediaObject)) {
                        Log.d("Check", mediaObject1.getId() + "");
                        iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
                        iv_like.setTag("red");
                        isFavourite = true;
                        break;
                    }
                }
            } else {
                isFavourite = false;
            }
            // A recycled holder may still show an earlier video's red icon.
            if (!isFavourite) {
                iv_like.setImageDrawable(getResources().getDrawable(R.drawable.profile_white));
                iv_like.setTag(null);
            }

            uname.setText(mediaObject.getMainname());
            // Both the user row and the userclick area open the uploader's profile with the same
            // user_id extra.
            user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Mainfullscreen.this, UserProfileActivity.class);
                    intent.putExtra("userid", mediaObject.getUser_id());
                    startActivity(intent);

                }
            });
            userclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Mainfullscreen.this, UserProfileActivity.class);
                    intent.putExtra("userid", mediaObject.getUser_id());
                    startActivity(intent);

                }
            });

            title.setText(mediaObject.getName());
            // video is an activity field, overwritten by every bind.
            video = "http://media-host.example/VideoStatus/" + mediaObject.getVideourl();
            name = mediaObject.getName();


            // Glide is given the video's own address for the cover, not a separate image address.
            this.requestManager
                    .load("http://media-host.example/VideoStatus/" + mediaObject.getVideourl())
                    .into(mediaCoverImage);

            // getLike() and getDownloads() are shown as strings; the click handlers below parse
            // them as ints.
            tv_like.setText(mediaObject.getLike());

            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like counter is only raised on screen; mediaObject keeps its old value,
                    // so a rebind shows the server's count again. A like value that is not numeric
                    // throws NumberFormatException here. A video already liked is not liked again.
                    if ("red".equals(iv_like.getTag())) {
                        return;
                    }
                    int countlike = Integer.parseInt(mediaObject.getLike()) + 1;
                    tv_like.setText(String.valueOf(countlike));
                    sharedPreference.addFavorite(Mainfullscreen.this, mediaObject);
                    iv_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_red));
                    iv_like.setTag("red");
                    // The id is parsed as an int here, so a non-numeric id throws after the
                    // favourite and the red icon are already set.
                    makeJsonObjectRequestLikeVideo("http://media-host.example/VideoStatus/api/video_like_count?api_key=YOUR_API_KEY&video_id=" + Integer.parseInt(mediaObject.getId()));
                }
            });

            tv_download.setText(mediaObject.getDownloads());

            // The counter request goes out first. The shown count is then computed from the bound
            // value, so repeated taps on one binding all show that value plus one, and only then
            // does the task start. Spaces in the stored path become %20 before the URL is built.
            // The task runs on the thread-pool executor, so downloads from several rows proceed in
            // parallel rather than one after another.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeJsonObjectRequestLikeVideo("http://media-host.example/VideoStatus/api/video_download_count?api_key=YOUR_API_KEY&video_id=" + Integer.parseInt(mediaObject.getId()));
                    int countdownloded = Integer.parseInt(mediaObject.getDownloads()) + 1;
                    tv_download.setText(String.valueOf(countdownloded));
                    new DownloadFileFromURLTask("http://media-host.example/VideoStatus/" + mediaObject.getVideourl().replace(" ", "%20"), mediaObject.getName(),
                            progressBar1, menu_green, relativeLayout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

            // The three share buttons build the same ACTION_SEND intent for the downloaded file.
            // This one and instashare limit it to a single app package with setPackage, so when
            // that app is missing, ActivityNotFoundException leads to the toast.
            whatsappshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri;
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Whatsapp Status/" + mediaObject.getName() + ".mp4"));

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("video/*");
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

                        // Provide the package name of specific application
                        // for which app want to share media file.
                        sendIntent.setPackage("com.whatsapp");

                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Mainfullscreen.this, "Application not installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any other failure while building or sending the intent is only printed.
                        e.printStackTrace();
                    }
                }
            });

            instashare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Uri uri;
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Whatsapp Status/" + mediaObject.getName() + ".mp4"));

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("video/*");
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        sendIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Mainfullscreen.this, "Application not installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Uri uri;
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Whatsapp Status/" + mediaObject.getName() + ".mp4"));

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("video/*");
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Mainfullscreen.this, "Application not installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    }

    /**
     * Downloads one video into the folder under external storage on a background thread. It
     * reports percent progress to the row's bar and, on success, swaps the row's download row for
     * the share menu. It holds the row's views as the click handler passed them in.
     */
    private class DownloadFileFromURLTask extends AsyncTask<String, String, String> {
        ProgressBar circularProgressBar;
        File downloadFolder = null;
        File outputFile = null;
        String filename;
        String url2;
        FloatingActionMenu menu_green;
        RelativeLayout relativeLayout;

        public DownloadFileFromURLTask(String url1, String filename1, ProgressBar progressBar1, FloatingActionMenu menu_green, RelativeLayout relativeLayout) {
            circularProgressBar = progressBar1;
            url2 = url1;
            // .mp4 is appended here, matching the name onBind checks to decide whether a video is
            // already downloaded.
            filename = filename1 + ".mp4";
            this.menu_green = menu_green;
            this.relativeLayout = relativeLayout;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            circularProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(url2.replace("htpp:", "htpps:"));
                downloadFolder = new File(
                        Environment.getExternalStorageDirectory()
                                + "/" + "Whatsapp Status");
                // CheckForSDCard decides availability; when it reports none, the IOException goes
                // to the catch and the task returns null.
                if (new CheckForSDCard().isSDCardPresent()) {

                    downloadFolder = new File(
                            Environment.getExternalStorageDirectory()
                                    + "/" + "Whatsapp Status");
                } else
                    throw new IOException("Oops!! There is no SD Card.");
                // mkdir creates only the last folder level and its result is ignored; if it fails,
                // createNewFile or the FileOutputStream below throws and the download fails.
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdir();
                }

                outputFile = new File(downloadFolder, filename);
                if (!isInsideFolder(downloadFolder, outputFile)) {
                    throw new IOException("Invalid file name: " + filename);
                }
                if (!outputFile.exists()) {
                    outputFile.createNewFile();

                }

                HttpURLConnection urlconnection = (HttpURLConnection) url.openConnection();
                // identity asks the server not to compress the body, so the Content-Length read
                // next counts the same bytes the loop receives.
                urlconnection.setRequestProperty("Accept-Encoding", "identity");
                urlconnection.connect();

                // getContentLength is -1 when the server sends no length or the length exceeds the
                // int range.
                int lenghtOfFile = urlconnection.getContentLength();

                // The bytes come from url.openStream(), which opens a connection of its own;
                // urlconnection above only supplies the length.
                InputStream inputstream = new BufferedInputStream(url.openStream(), 8192);
                OutputStream fileOutputStream = new FileOutputStream(outputFile);

                // 1 KB reads from a stream buffered in 8 KB; this local count shadows the
                // activity's start-position field.
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = inputstream.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow for large files. For
                    // example, 512000 of 2048000 bytes gives 25. An unknown length (-1) or 0
                    // publishes no progress.
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    fileOutputStream.write(data, 0, count);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputstream.close();

                // Returning the path is what onPostExecute takes as success.
                return outputFile.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                // A partial or empty file in the folder would show as downloaded, so it goes.
                if (outputFile != null && downloadFolder.equals(outputFile.getParentFile())) {
                    outputFile.delete();
                }
            }
            return null;
        }

        /**
         * Canonical paths resolve ".." and symbolic links, so a name such as "../x" lands outside
         * the folder and yields false. The trailing separator stops a sibling folder whose name
         * merely starts with the same text from passing. An IOException from canonicalising
         * reaches doInBackground's catch as a failed download.
         */
        private boolean isInsideFolder(File folder, File child) throws IOException {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(folderPath);
        }

        @Override
        protected void onProgressUpdate(String... progress) {

            // Runs on the main thread; the percentage string from publishProgress is parsed back
            // to an int for the bar.
            circularProgressBar.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * file_url is the written file's path, or null when the download failed: then the
         * download button stays for another try.
         */
        @Override
        protected void onPostExecute(String file_url) {
            if (file_url == null) {
                circularProgressBar.setProgress(0);
                Toast.makeText(Mainfullscreen.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }

            // Hiding the download row and showing the share menu matches what onBind shows for a
            // file that already exists.
            relativeLayout.setVisibility(View.GONE);
            menu_green.setVisibility(View.VISIBLE);


        }


    }


}
