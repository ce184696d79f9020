/*
 * Hosts the main screen: a toolbar, a side drawer, a banner ad area and a bottom bar with four
 * tabs and a centre upload button above a single fragment container. onCreate wires the views and
 * shows the home list at once; tab clicks go through bottomNavigation, which swaps the fragment in
 * frameLayout, while drawer menu items either move the bottom bar or launch an activity. The
 * upload entry points and the user icon read the registration flag from SharedPreference: "1"
 * opens the requested screen, and anything else starts LoginActivity and finishes this one.
 * Pressing back shows a rating dialog instead of leaving.
 */
package com.brirofen.videostatusapp.nav;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.irfaan008.irbottomnavigation.SpaceItem;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.irfaan008.irbottomnavigation.SpaceOnClickListener;
import com.brirofen.videostatusapp.Activity.EdittActivity;
import com.brirofen.videostatusapp.Activity.LatestProfileFragment;
import com.brirofen.videostatusapp.Activity.LoginActivity;
import com.brirofen.videostatusapp.Activity.VideoUploadActivity;
import com.brirofen.videostatusapp.Fragment.CategoriesVideosFragment;
import com.brirofen.videostatusapp.Fragment.ListVideoStatusFragment;
import com.brirofen.videostatusapp.Fragment.ListpopulerFragment;
import com.brirofen.videostatusapp.Fragment.LoginFragment;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.SharedPreference;
import com.brirofen.videostatusapp.UtilsAds;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so it can be launched only through a subclass such as Mainnavnew; it is also the
 * listener for the drawer's menu items.
 */
public abstract class BottomBarHolderActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;

    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;

    /**
     * Its item indexes 0 to 3 follow the order the items are added in onCreate, and
     * bottomNavigation switches on those indexes.
     */
    private SpaceNavigationView bottom_navigation;

    private NavigationView navigationView;
    private TextView textView_appName;

    private BottomNavigationBar mBottomNav;
    private List<NavigationPage> mNavigationPageList = new ArrayList<>();
    RelativeLayout ads;
    ImageView draweropenicon;
    TextView tv_Profile, tv_shareus, tv_rateus, tv_upload, tv_home;
    ImageView upload, user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first; called earlier, they
        // would return null.
        setContentView(R.layout.activity_bottom_bar_holder);

        upload = findViewById(R.id.upload);
        toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        ads = (RelativeLayout) findViewById(R.id.ads);
        tv_rateus = findViewById(R.id.tv_rateus);
        tv_home = findViewById(R.id.tv_home);
        tv_Profile = findViewById(R.id.tv_Profile);
        tv_shareus = findViewById(R.id.tv_shareus);
        tv_upload = findViewById(R.id.tv_upload);

        UtilsAds.showPersonalizedAds(this, ads);
        user = findViewById(R.id.user);

        bottom_navigation = findViewById(R.id.bottom_navigation);

        bottom_navigation.initWithSaveInstanceState(savedInstanceState);

        bottom_navigation.changeCenterButtonIcon(R.drawable.white_upload);

        draweropenicon = findViewById(R.id.draweropenicon);

        // The order of these calls fixes the indexes: home 0, category 1, popular 2, profile 3,
        // which bottomNavigation and onNavigationItemSelected rely on.
        bottom_navigation.addSpaceItem(new SpaceItem("home", R.drawable.home));
        bottom_navigation.addSpaceItem(new SpaceItem("category", R.drawable.cat));
        bottom_navigation.addSpaceItem(new SpaceItem("popular", R.drawable.pop));
        bottom_navigation.addSpaceItem(new SpaceItem("profile", R.drawable.profile_white));

        bottom_navigation.setCentreButtonColor(getResources().getColor(R.color.color_primary));


        // Ties the drawer to the toolbar's navigation button, and syncState draws the indicator
        // for the drawer's current open or closed state.
        ActionBarDrawerToggle abdt = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(abdt);
        abdt.syncState();

        // Set after syncState, so this icon overrides whatever indicator the toggle installed on
        // the toolbar.
        toolbar.setNavigationIcon(R.drawable.ic_side_nav);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Adds the header layout to the drawer and keeps a reference to the name TextView inside
        // it.
        textView_appName = navigationView.inflateHeaderView(R.layout.nav_header_main).findViewById(R.id.textView_name_nav);

        // Checks the first drawer item to match the home list shown below, then hides the sixth
        // item, at index 5.
        navigationView.getMenu().getItem(0).setChecked(true);

        navigationView.getMenu().getItem(5).setVisible(false);

        // Shows the home list straight away because the bottom bar's listener is attached only
        // afterwards; commitAllowingStateLoss lets the transaction run even after state has been
        // saved, at the risk of it being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new ListVideoStatusFragment(), "home").commitAllowingStateLoss();

        // Tab clicks are handed to bottomNavigation by index; reselecting the current tab does
        // nothing, so the fragment on screen is not rebuilt.
        bottom_navigation.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {
                // Only the value "1", compared without regard to case, counts as registered;
                // otherwise LoginActivity opens and finish removes this activity from the back
                // stack.
                if (SharedPreference.getUserregister(BottomBarHolderActivity.this).equalsIgnoreCase("1")) {
                    Intent intent = new Intent(BottomBarHolderActivity.this, VideoUploadActivity.class);
                    startActivity(intent);
                } else {
                    Intent i = new Intent(BottomBarHolderActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                bottomNavigation(itemIndex);
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {

            }
        });

        // The upload icon repeats the centre button's check and its two destinations exactly.
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPreference.getUserregister(BottomBarHolderActivity.this).equalsIgnoreCase("1")) {
                    Intent intent = new Intent(BottomBarHolderActivity.this, VideoUploadActivity.class);
                    startActivity(intent);
                } else {
                    Intent i = new Intent(BottomBarHolderActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        // Same registration check as upload, but a registered user is sent to EdittActivity
        // instead.
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPreference.getUserregister(BottomBarHolderActivity.this).equalsIgnoreCase("1")) {
                    Intent intent = new Intent(BottomBarHolderActivity.this, EdittActivity.class);
                    startActivity(intent);
                } else {
                    Intent i = new Intent(BottomBarHolderActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        // Builds a fresh toggle on each tap, then opens the drawer from the start edge.
        draweropenicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDrawerToggle();
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Closes the drawer, then opens this package's store listing through a chooser;
        // FLAG_ACTIVITY_NEW_TASK is set on the chooser intent itself.
        tv_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                Intent intent = Intent.createChooser(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())), "Share via");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Shares plain text made of a recommendation line and the store listing link built from
        // this package name, offered through a chooser.
        tv_shareus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBodyText = "Let me recommend you this application";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Rowan's Status");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + shareBodyText
                        + "\n\n" + Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(Intent.createChooser(sharingIntent, "Choose one"));

            }
        });

        // Unlike the upload entries and the user icon, this drawer entry opens EdittActivity
        // without reading the registration flag.
        tv_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                Intent i = new Intent(BottomBarHolderActivity.this, EdittActivity.class);
                startActivity(i);
            }
        });

        // Home only closes the drawer; the current fragment and selected tab stay as they are.
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
            }
        });

        // Closes the drawer first, then applies the same registration check as the other upload
        // entries.
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                if (SharedPreference.getUserregister(BottomBarHolderActivity.this).equalsIgnoreCase("1")) {
                    Intent i = new Intent(BottomBarHolderActivity.this, VideoUploadActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(BottomBarHolderActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }


            }
        });

    }

    /**
     * Returns true for every item, so each tap counts as handled and NavigationView shows the
     * tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Flips the checked state by hand before acting; the true return below also marks the item
        // as selected.
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }
        // Closes from the left edge, while the toggle opens from START; the two are the same side
        // in left-to-right layouts.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        switch (item.getItemId()) {

            case R.id.home:
                // Only moves the bottom bar's selection here; no fragment is replaced directly in
                // this method.
                bottom_navigation.changeCurrentItem(0);
                return true;

            case R.id.category:
                bottom_navigation.changeCurrentItem(1);
                return true;


            // Clears the tab selection before leaving, then applies the usual registration check
            // for upload.
            case R.id.upload:
                invisible_bottomNavigation();
                if (SharedPreference.getUserregister(this).equalsIgnoreCase("1")) {
                    startActivity(new Intent(this, VideoUploadActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                return true;


            // Same share text and chooser as the drawer's share entry, after clearing the tab
            // selection.
            case R.id.share:
                invisible_bottomNavigation();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBodyText = "Let me recommend you this application";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Rowan's Status");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + shareBodyText
                        + "\n\n" + Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                return true;


            // Same store listing chooser as the drawer's rate entry, after clearing the tab
            // selection.
            case R.id.nav_rate:
                invisible_bottomNavigation();
                Intent intent = Intent.createChooser(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())), "Share via");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;

            // Ids without a case, including the home and category items handled above, fall here
            // only if unmatched, and are consumed without any action.
            default:
                return true;
        }
    }

    /**
     * Creates a new toggle on the same toolbar, using app_name for both accessibility
     * descriptions, and syncs its icon; unlike the toggle in onCreate, it is not registered as a
     * drawer listener.
     */
    public void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }

    /**
     * Replaces the default back behaviour, since super is never called: Ok opens the store listing
     * and finishes, Exit just finishes, and Cancel has no listener, so back alone never closes the
     * activity.
     */
    @Override
    public void onBackPressed() {

        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.color_primary)
                .setButtonsColorRes(R.color.color_primary)
                .setIcon(R.drawable.ic_star_border_white_36dp)
                .setTitle("Rate Dialog")
                .setMessage("Thank you for using our app.\nIf u really like out app Please rate us 5 stars")
                .setPositiveButton("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = Intent.createChooser(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), "Share via");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .setNeutralButton("Exit", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .show();
    }


    /**
     * Maps tab indexes 0 to 3, in the bar's add order, to a new fragment in frameLayout; any other
     * index changes nothing, and each switch builds a fresh instance, so a tab's state is not
     * kept.
     */
    private void bottomNavigation(int position) {
        switch (position) {
            case 0:

                // Home uses commitAllowingStateLoss as in onCreate, while the other tabs use
                // commit, which throws if called after the activity has saved its state.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout, new ListVideoStatusFragment(), "home").commitAllowingStateLoss();

                break;
            case 1:


                CategoriesVideosFragment categoriesFragment = new CategoriesVideosFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout, categoriesFragment, "reward_point").commit();

                break;

            case 2:


                ListpopulerFragment popularFragment = new ListpopulerFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, popularFragment, "favorites").commit();


                break;
            case 3:

                // The profile tab depends on the registration flag: LatestProfileFragment for "1",
                // otherwise LoginFragment under the same tag, without leaving this activity.
                if (SharedPreference.getUserregister(BottomBarHolderActivity.this).equalsIgnoreCase("1")) {
                    LatestProfileFragment fragment = new LatestProfileFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment, "profile").commit();
                } else {
                    LoginFragment fragment = new LoginFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment, "profile").commit();
                }


                break;

        }

    }

    /**
     * Passes -1, an index outside the four tabs, to the bar; onNavigationItemSelected calls this
     * before its upload, share and rate actions.
     */
    public void invisible_bottomNavigation() {
        bottom_navigation.changeCurrentItem(-1);
    }


}
