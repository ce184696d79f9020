/*
 * Shows another user's profile screen: the profile id comes from the "userid" intent extra and the
 * signed-in user's id from SharedPreference. onCreate binds the views, starts the asynchronous
 * profile fetch, wires the buttons and builds a two-page ViewPager whose tabs take their titles
 * from the nested Adapter. The profile callback fills in the name, avatar and counts and sets the
 * follow label. The follow button flips that label at once and then sends the follow request,
 * whose failure callback flips it back. The follow and edit actions check the stored register flag
 * and send users who are not registered to the login screen.
 */
package com.brirofen.videostatusapp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.brirofen.videostatusapp.Fragment.HomeFragment;
import com.brirofen.videostatusapp.Fragment.UserwiseVideosPageFragment;
import com.brirofen.videostatusapp.Model.Getfollw;
import com.brirofen.videostatusapp.Model.Getuserprofile;
import com.brirofen.videostatusapp.Model.Getuserprofile_inner;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.brirofen.videostatusapp.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity {
    ProgressDialog progress;
    TextView textView_followers_pro, textView_following_pro, textView_name_pro, textView_video_pro;
    ImageView imageView_pro;
    private Button button_editprofile;
    private String followtag;
    /**
     * me_User_id is the signed-in user, read once in onCreate; useridmain is the profile being
     * shown, taken from the intent. The follow request sends both.
     */
    String me_User_id, useridmain;
    Button button_follow_pro;
    TabItem tabfullscreen, tabnoraml;
    LinearLayout linearLayout_follower_pro, linearLayout_followings_pro;


    VideoService videoService;
    /**
     * Holds the list from the last profile response; only its first entry is ever read.
     */
    ArrayList<Getuserprofile_inner> medanzoArrayList;
    String imageurl;
    ViewPager viewPager;
    TabLayout tabLayout;
    Adapter adapter;
    public static final String TYPE_NAME = "categoryname";

    /**
     * Page 0 lists the shown user's videos and page 1 is a HomeFragment; the titles "user" and
     * "Download" become the tab labels. It reads useridmain, so it must run after onCreate has set
     * that field.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new UserwiseVideosPageFragment(useridmain), "user");
        adapter.addFragment(new HomeFragment(), "Download");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        // getStringExtra gives null when the extra is absent, and that null then reaches the
        // profile request, the follow request and the video page.
        useridmain=getIntent().getStringExtra("userid");
        me_User_id=SharedPreference.getuser_id(this);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setCancelable(false);


        textView_followers_pro=findViewById(R.id.textView_followers_pro);
        textView_following_pro=findViewById(R.id.textView_following_pro);
        final ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabnoraml = findViewById(R.id.tabnoraml);
        tabfullscreen = findViewById(R.id.tabfullscreen);

        textView_name_pro=findViewById(R.id.textView_name_pro);

        imageView_pro=findViewById(R.id.imageView_pro);

        linearLayout_follower_pro=findViewById(R.id.linearLayout_follower_pro);
        linearLayout_followings_pro=findViewById(R.id.linearLayout_followings_pro);

        button_follow_pro=findViewById(R.id.button_follow_pro);
        button_editprofile = findViewById(R.id.button_editprofile);
        // Every view the callback fills is looked up above this line, so the fetch must stay after
        // those lookups; the reply arrives later on the main thread.
        getusrprofile();
        button_follow_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored register flag of "1" counts as registered; any other value opens
                // the login screen and closes this one, so no follow request is sent.
                if (SharedPreference.getUserregister(UserProfileActivity.this).equalsIgnoreCase("1")) {
                    // The label is flipped before any reply arrives, and the same call with the
                    // same two ids is sent whether the tap follows or unfollows.
                    if (button_follow_pro.getText().equals("Follow")) {
                        button_follow_pro.setText("UnFollow");
                    } else {
                        button_follow_pro.setText("Follow");
                    }
                    getusrfollowprofile();
                }
                else
                {
                    Intent intent = new Intent(UserProfileActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

        button_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the follow button, this path opens the login screen without finishing, so
                // this activity stays on the back stack.
                if (SharedPreference.getUserregister(UserProfileActivity.this).equalsIgnoreCase("1"))
                {
                    Intent intent = new Intent(UserProfileActivity.this, EdittActivity.class);
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(UserProfileActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        viewPager = findViewById(R.id.viewPager1);

        linearLayout_follower_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, FollowerActivity.class);
                // Both list screens get the shown profile's id, not the signed-in user's.
                intent.putExtra("userid",useridmain);
                startActivity(intent);
            }
        });

        linearLayout_followings_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, FollowingActivity.class);
                intent.putExtra("userid",useridmain);
                startActivity(intent);
            }
        });

        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tablayout);
        // Runs after setupViewPager, so the tabs are built from the adapter's two page titles.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so one
     * position indexes both; all pages are added in setupViewPager before the adapter is handed to
     * the pager.
     */
    public static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public void getusrprofile() {
        Call<Getuserprofile> mService = calluserProApi();
        mService.enqueue(new Callback<Getuserprofile>() {
            @Override
            public void onResponse(Call<Getuserprofile> call, Response<Getuserprofile> response) {
                // A non-2xx reply is passed to onFailure wrapped in an HttpException, so HTTP
                // errors and network errors end in the same toast.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
               // Only the first entry of the returned list is read as the shown profile. An
               // unknown user id gives an empty list, and the profile stays blank.
               medanzoArrayList = response.body().getALL_IN_ONE_VIDEO();
                if (medanzoArrayList.isEmpty()) {
                    return;
                }

               textView_name_pro.setText(medanzoArrayList.get(0).getName());
              imageurl = medanzoArrayList.get(0).getImage();
                // Show "UnFollow" when the current user already follows this profile
                for (int i = 0; i < medanzoArrayList.get(0).getTotal_followers_list().size(); i++) {
                    if (SharedPreference.getuser_id(UserProfileActivity.this).equalsIgnoreCase(medanzoArrayList.get(0).getTotal_followers_list().get(i).getUser_id())) {

                     button_follow_pro.setText("UnFollow");
                    }
                }

                textView_followers_pro.setText(medanzoArrayList.get(0).getTotal_followers());
                textView_following_pro.setText(medanzoArrayList.get(0).getTotal_following());


                // An empty image name shows the bundled logo; any other name is appended to a
                // fixed images base URL and loaded by Glide.
                if (imageurl.equalsIgnoreCase("")) {


                    Glide.with(UserProfileActivity.this).load(R.drawable.logo)
                            .into(imageView_pro);
                } else {

                    Glide.with(UserProfileActivity.this).load("http://media.example/VideoStatus/images/" + imageurl)
                            .into(imageView_pro);
                }
            }

            @Override
            public void onFailure(Call<Getuserprofile> call, Throwable t) {
                Toast.makeText(UserProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private Call<Getuserprofile> calluserProApi() {

        return videoService.user_profile1(useridmain);

    }
    /**
     * The label was flipped at the tap. When the server does not take the request, it is flipped
     * back.
     */
    public void getusrfollowprofile() {
        Call<Getfollw> mService = calluserfollowApi();
        mService.enqueue(new Callback<Getfollw>() {
            @Override
            public void onResponse(Call<Getfollw> call, Response<Getfollw> response) {
                // Error replies go through onFailure, so the label is reverted the same way as for
                // network errors.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The body is read but its content is not used; on success the label flipped at
                // the tap simply stays.
                response.body().getALL_IN_ONE_VIDEO();


            }

            @Override
            public void onFailure(Call<Getfollw> call, Throwable t) {
                // Example: a tap on "Follow" set "UnFollow"; on failure the text is not "Follow",
                // so it becomes "Follow" again, and a tap on "UnFollow" is reverted to "UnFollow"
                // the same way.
                button_follow_pro.setText(button_follow_pro.getText().equals("Follow") ? "UnFollow" : "Follow");
                Toast.makeText(UserProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private Call<Getfollw> calluserfollowApi() {

        // Sends the signed-in user's id first and the shown profile's id second.
        return videoService.user_follow(me_User_id, useridmain);

    }
}
