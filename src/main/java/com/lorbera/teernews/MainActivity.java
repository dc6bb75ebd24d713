/*
 * Runs a single-screen results app in which a navigation drawer chooses which one of eight page
 * views is visible and, for most pages, starts the matching AsyncTask download. Each Download task
 * reads a JSON array over HTTP on a worker thread and returns the raw body, or a sentinel string.
 * Its onPostExecute then fills the TextViews, spinner placeholders or ListViews that setViewIDs
 * cached, so onCreate must call setViewIDs before anything reads those fields. The old-results
 * page joins the region picked in the spinner (SELECTED) and the day picked in a date dialog
 * (selectedDATE) into one query. A shared Handler holds one pending interstitial ad load, which
 * onPause clears and which is rescheduled three minutes out on resume and after an ad closes,
 * fails or sends the user away.
 */
package com.lorbera.teernews;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the drawer's item listener and the region spinner's item listener, so both
 * kinds of selection arrive in its own methods.
 */
public class MainActivity extends AppCompatActivity implements NavigationView
        .OnNavigationItemSelectedListener, AdapterView.OnItemSelectedListener {

    /**
     * These lists receive a new adapter from a DownloadPrev task or DownloadDream after each
     * successful, non-empty fetch; the old adapter is simply replaced.
     */
    ListView khanList, shillList, dreamList, juwaiList;
    Button SEARCH;
    EditText edittext;
    TextView linkText;
    /**
     * The date headers and result values of the home and common pages are written only from the
     * onPostExecute of DownloadHome and DownloadCommon.
     */
    TextView common_khan_DATE, common_shill_DATE, common_juwai_DATE, home_khana1,
            home_khana2, home_shill1, home_shill2, home_juwai1, home_juwai2,
            common_khanaDirect1, common_khanaFirst, common_khanaSecond, common_khanaDirect2, common_khana2First,
            common_khana2Second;
    TextView common_shillDirect1, common_shillFirst, common_shillSecond, common_shillDirect2, common_shill2First,
            common_shill2Second;
    TextView common_juwaiDirect1, common_juwaiFirst, common_juwaiSecond, common_juwaiDirect2, common_juwai2First,
            common_juwai2Second;
    /**
     * Each spinner pairs with the TextView of the same name above. It is hidden once that value
     * has been filled, and nothing in this class makes it visible again.
     */
    SpinKitView home_khana1_spin, home_khana2_spin, home_shill1_spin, home_shill2_spin, home_juwai1_spin, home_juwai2_spin,
            common_khanaDirect1_spin, common_khanaFirst_spin, common_khanaSecond_spin, common_khanaDirect2_spin, common_khana2First_spin,
            common_khana2Second_spin;
    SpinKitView common_shillDirect1_spin, common_shillFirst_spin, common_shillSecond_spin, common_shillDirect2_spin, common_shill2First_spin,
            common_shill2Second_spin;
    SpinKitView common_juwaiDirect1_spin, common_juwaiFirst_spin, common_juwaiSecond_spin, common_juwaiDirect2_spin, common_juwai2First_spin,
            common_juwai2Second_spin;
    /**
     * OLDERfirstRes and OLDERsecondRes hold the first and second result of the first object that a
     * search on the old-results page returns.
     */
    TextView OLDERfirstRes, OLDERsecondRes;
    /**
     * The Handler is created in onCreate on the main thread, so its Runnables run there, where the
     * ad calls are made. Every ad post is preceded by removeCallbacksAndMessages(null), which
     * clears everything queued on it, so anything else posted here would be cancelled too.
     */
    Handler h;

    /**
     * The date listener is built once in prepareOldTeerPage and shared by every date dialog that
     * the date field opens.
     */
    DatePickerDialog.OnDateSetListener date;
    /**
     * myCalendar starts at the current time and then holds the last picked day, which becomes the
     * starting day of the next dialog.
     */
    Calendar myCalendar;

    /**
     * selectedDATE stays null until the first pick; the SEARCH click handler refuses to search
     * while it is null.
     */
    String selectedDATE;

    /**
     * SELECTED is 0 at start and then the spinner position plus one (1 to 4). It is sent as x-cat
     * and also indexes paths as SELECTED - 1.
     */
    int SELECTED;
    /**
     * The interstitial ad is loaded only by delayed Runnables on h and is shown as soon as a load
     * succeeds.
     */
    InterstitialAd mInterstitialAd;
    AdView mAdView;

    /**
     * The order of paths is the spinner order and fixes the mapping to SELECTED, so "Juwai" at
     * index 2 gives SELECTED 3. The same text is reused in the old-results label.
     */
    private static final String[] paths = {"Khanapara", "Shillong",
            "Juwai", "Manipur"};
    private Spinner spinner;

    /**
     * Order matters in onCreate: setViewIDs must run before prepareOldTeerPage and the SEARCH
     * listener, because both use fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // SELECTED starts at 0, meaning that no region has been reported yet.
        SELECTED = 0;
        // Being created on the main thread, h runs its Runnables on the UI thread, where loadAd
        // and show are called.
        h = new Handler();


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R
                .string.navigation_drawer_close);
        // The toggle listens to drawer open and close events, and syncState draws the toolbar icon
        // to match the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // setViewIDs caches every view this class writes to and wires the refresh buttons and the
        // store link, so it must precede any download or listener that uses those fields.
        setViewIDs();
        // The ads SDK is initialised with the app id before the banner makes its first request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner requests its ad right away, while the interstitial waits for a delayed post.
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // onResume runs right after onCreate and clears h, so this first three-minute post is
        // replaced by the one onResume makes.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }, 180000);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // The ad is shown as soon as it loads, so the delays on the load posts are what
                // space the interstitials apart.
                mInterstitialAd.show();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After a failed load, the queue is cleared first so that only the single retry
                // below stays pending, three minutes (180000 ms) later.
                h.removeCallbacksAndMessages(null);
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }, 180000);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
                // The user left the app through the ad; the next attempt waits another three
                // minutes. The open ad has usually paused the activity already, and onPause will
                // not run again to clear a post, so onResume posts it on return instead.
                h.removeCallbacksAndMessages(null);
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }, 180000);
            }

            @Override
            public void onAdClosed() {
                // The next load is scheduled three minutes after the user closes the ad, counted
                // from closing rather than from showing.
                h.removeCallbacksAndMessages(null);
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }, 180000);
            }
        });

        // At start only the home page is visible. The previous-result and dream pages are set only
        // by the drawer handler.
        findViewById(R.id.home_page).setVisibility(View.VISIBLE);
        findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
        findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
        findViewById(R.id.about_page).setVisibility(View.INVISIBLE);


        // The home results are fetched at once. The common page is fetched only when it is opened
        // from the drawer or refreshed.
        DownloadHome downloadHome = new DownloadHome();
        downloadHome.execute();
        setspinner();
        prepareOldTeerPage();

        SEARCH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching needs a picked date, because the query embeds selectedDATE; the region
                // can still be 0 if the spinner has not yet reported one.
                if (selectedDATE == null) {
                    Toast.makeText(MainActivity.this, "please select a date", Toast.LENGTH_SHORT).show();
                    return;
                }
                DownloadOldRes downloadOldRes = new DownloadOldRes();
                downloadOldRes.execute();
            }
        });
    }

    /**
     * Setting this activity as the listener makes onItemSelected update SELECTED whenever the
     * spinner reports a selection.
     */
    private void setspinner() {
        spinner = (Spinner) findViewById(R.id.spinnerr);
        // The adapter shows the paths entries in their array order, which is the order that
        // onItemSelected relies on.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this,
                android.R.layout.simple_spinner_item, paths);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * setViewIDs looks up and keeps every view the download tasks write to, and it also attaches
     * the click handlers of the two refresh buttons and the store link.
     */
    private void setViewIDs() {

        khanList = (ListView) findViewById(R.id.prev_khan_listV);
        shillList = (ListView) findViewById(R.id.prev_shill_listV);
        dreamList = (ListView) findViewById(R.id.dream_listV);
        juwaiList = (ListView) findViewById(R.id.prev_juwai_listV);
        SEARCH = (Button) findViewById(R.id.old_search_btn);
        edittext = (EditText) findViewById(R.id.day_selector);

        // Each refresh starts a common fetch and a home fetch. The toast says "attempted" because
        // the results arrive later, and each task reports its own failure.
        findViewById(R.id.refesh1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadCommon downloadCommon = new DownloadCommon();
                downloadCommon.execute();
                DownloadHome downloadHome = new DownloadHome();
                downloadHome.execute();
                Toast.makeText(MainActivity.this, "Refresh Attempted", Toast.LENGTH_SHORT).show();
            }
        });
        // This second refresh button does exactly the same as the first one.
        findViewById(R.id.refesh2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadCommon downloadCommon = new DownloadCommon();
                downloadCommon.execute();
                DownloadHome downloadHome = new DownloadHome();
                downloadHome.execute();
                Toast.makeText(MainActivity.this, "Refresh Attempted", Toast.LENGTH_SHORT).show();
            }
        });
        linkText = (TextView) findViewById(R.id.link_text);


        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The market scheme asks the installed store app to open this app's own listing,
                // using the running package name.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName()
                );
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the listing as a separate task that is kept out of the history,
                // so Back returns here.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }


            }


        });

        common_khan_DATE = (TextView) findViewById(R.id.common_khan_date);
        common_shill_DATE = (TextView) findViewById(R.id.common_shill_date);
        common_juwai_DATE = (TextView) findViewById(R.id.common_juwai_date);
        home_khana1 = (TextView) findViewById(R.id.khanapara_first);
        home_khana2 = (TextView) findViewById(R.id.khanapara_second);
        home_shill1 = (TextView) findViewById(R.id.shillong_first);
        home_shill2 = (TextView) findViewById(R.id.shillong_second);
        home_juwai1 = (TextView) findViewById(R.id.juwai_first);
        home_juwai2 = (TextView) findViewById(R.id.juwai_second);
        common_khanaDirect1 = (TextView) findViewById(R.id.common_khanapara_direct);
        common_khanaFirst = (TextView) findViewById(R.id.common_khanapara_first);
        common_khanaSecond = (TextView) findViewById(R.id.common_khanapara_second);
        common_khanaDirect2 = (TextView) findViewById(R.id.common_khanapara_2_direct);
        common_khana2First = (TextView) findViewById(R.id.common_khanapara_2_first);
        common_khana2Second = (TextView) findViewById(R.id.common_khanapara_2_second);
        common_shillDirect1 = (TextView) findViewById(R.id.common_shillong_direct);
        common_shillFirst = (TextView) findViewById(R.id.common_shillong_first);
        common_shillSecond = (TextView) findViewById(R.id.common_shillong_second);
        common_shillDirect2 = (TextView) findViewById(R.id.common_shillong_2_direct);
        common_shill2First = (TextView) findViewById(R.id.common_shillong_2_first);
        common_shill2Second = (TextView) findViewById(R.id.common_shillong_2_second);
        common_juwaiDirect1 = (TextView) findViewById(R.id.common_juwai_direct);
        common_juwaiFirst = (TextView) findViewById(R.id.common_juwai_first);
        common_juwaiSecond = (TextView) findViewById(R.id.common_juwai_second);
        common_juwaiDirect2 = (TextView) findViewById(R.id.common_juwai_2_direct);
        common_juwai2First = (TextView) findViewById(R.id.common_juwai_2_first);
        common_juwai2Second = (TextView) findViewById(R.id.common_juwai_2_second);
        home_khana1_spin = (SpinKitView) findViewById(R.id.khanapara_first_spin);
        home_khana2_spin = (SpinKitView) findViewById(R.id.khanapara_second_spin);
        home_shill1_spin = (SpinKitView) findViewById(R.id.shillong_first_spin);
        home_shill2_spin = (SpinKitView) findViewById(R.id.shillong_second_spin);
        home_juwai1_spin = (SpinKitView) findViewById(R.id.juwai_first_spin);
        home_juwai2_spin = (SpinKitView) findViewById(R.id.juwai_second_spin);
        common_khanaDirect1_spin = (SpinKitView) findViewById(R.id.common_khanapara_direct_spin);
        common_khanaFirst_spin = (SpinKitView) findViewById(R.id.common_khanapara_first_spin);
        common_khanaSecond_spin = (SpinKitView) findViewById(R.id.common_khanapara_second_spin);
        common_khanaDirect2_spin = (SpinKitView) findViewById(R.id.common_khanapara_2_direct_spin);
        common_khana2First_spin = (SpinKitView) findViewById(R.id.common_khanapara_2_first_spin);
        common_khana2Second_spin = (SpinKitView) findViewById(R.id.common_khanapara_2_second_spin);
        common_shillDirect1_spin = (SpinKitView) findViewById(R.id.common_shillong_direct_spin);
        common_shillFirst_spin = (SpinKitView) findViewById(R.id.common_shillong_first_spin);
        common_shillSecond_spin = (SpinKitView) findViewById(R.id.common_shillong_second_spin);
        common_shillDirect2_spin = (SpinKitView) findViewById(R.id.common_shillong_2_direct_spin);
        common_shill2First_spin = (SpinKitView) findViewById(R.id.common_shillong_2_first_spin);
        common_shill2Second_spin = (SpinKitView) findViewById(R.id.common_shillong_2_second_spin);
        common_juwaiDirect1_spin = (SpinKitView) findViewById(R.id.common_juwai_direct_spin);
        common_juwaiFirst_spin = (SpinKitView) findViewById(R.id.common_juwai_first_spin);
        common_juwaiSecond_spin = (SpinKitView) findViewById(R.id.common_juwai_second_spin);
        common_juwaiDirect2_spin = (SpinKitView) findViewById(R.id.common_juwai_2_direct_spin);
        common_juwai2First_spin = (SpinKitView) findViewById(R.id.common_juwai_2_first_spin);
        common_juwai2Second_spin = (SpinKitView) findViewById(R.id.common_juwai_2_second_spin);


        // These two views receive the first and second result of an old-results search.
        OLDERfirstRes = (TextView) findViewById(R.id.oldres_first);
        OLDERsecondRes = (TextView) findViewById(R.id.oldres_second);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the first Back press; the activity handles Back only when the
        // drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Clearing h while paused keeps a pending load from firing, and then showing an ad, while
        // the activity is not in front.
        h.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume clears h and starts a fresh three-minute wait, so leaving and returning
        // restarts the countdown. Exceptions thrown by loadAd are swallowed.
        h.removeCallbacksAndMessages(null);

        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }catch (Exception e){

                }
            }
        }, 180000);
        super.onResume();
    }

    /**
     * Each drawer item makes exactly one of the eight pages visible and hides the other seven.
     * Most items also start a new fetch on every visit, so the data is reloaded each time a page
     * is opened.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The home page refetches its results each time it is chosen, even when the views are
        // already filled.
        if (id == R.id.nav_home) {
            findViewById(R.id.home_page).setVisibility(View.VISIBLE);
            findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.about_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.INVISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.INVISIBLE);
            DownloadHome downloadHome = new DownloadHome();
            downloadHome.execute();


        } else if (id == R.id.nav_common) {
            findViewById(R.id.home_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_page).setVisibility(View.VISIBLE);
            findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.about_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.INVISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.INVISIBLE);

            DownloadCommon downloadCommon = new DownloadCommon();
            downloadCommon.execute();
        } else if (id == R.id.nav_oldresults) {

            findViewById(R.id.home_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.old_page).setVisibility(View.VISIBLE);
            findViewById(R.id.about_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.INVISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.INVISIBLE);
        } else if (id == R.id.nav_prev_khan) {
            findViewById(R.id.home_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.about_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.VISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.INVISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.INVISIBLE);

            DownloadPrevKhanapara downloadPrevKhanapara = new DownloadPrevKhanapara();
            downloadPrevKhanapara.execute();

        } else if (id == R.id.nav_prev_shill) {
            findViewById(R.id.home_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.about_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.VISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.INVISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.INVISIBLE);

            DownloadPrevShillong downloadPrevShillong = new DownloadPrevShillong();
            downloadPrevShillong.execute();
        } else if (id == R.id.nav_prev_juwai) {
            findViewById(R.id.home_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.about_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.VISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.INVISIBLE);

            DownloadPrevJuwai downloadPrevJuwai = new DownloadPrevJuwai();
            downloadPrevJuwai.execute();
        } else if (id == R.id.nav_dream) {

            findViewById(R.id.home_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.about_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.INVISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.VISIBLE);
            DownloadDream downloadDream = new DownloadDream();
            downloadDream.execute();
        } else if (id == R.id.nav_about) {
            findViewById(R.id.home_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.old_page).setVisibility(View.INVISIBLE);
            findViewById(R.id.about_page).setVisibility(View.VISIBLE);
            findViewById(R.id.prev_khanapara).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_shillong).setVisibility(View.INVISIBLE);
            findViewById(R.id.prev_juwai).setVisibility(View.INVISIBLE);
            findViewById(R.id.dream_page).setVisibility(View.INVISIBLE);

        }

        // The drawer closes after every choice. Returning true marks the tapped item as the
        // selected one.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The spinner position is shifted by one to give the category code, so position 0
        // "Khanapara" gives SELECTED 1 and position 3 "Manipur" gives 4. Categories 1 to 3 are the
        // ones the home and common pages show.
        switch (i) {
            case 0:
                SELECTED = 1;
                break;
            case 1:
                SELECTED = 2;
                break;
            case 2:
                SELECTED = 3;
                break;
            case 3:
                SELECTED = 4;
                break;

            default:
                Toast.makeText(this, "please select", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * prepareOldTeerPage must run after setViewIDs because it attaches a listener to edittext. The
     * calendar it creates is shared by the dialog and by updateLabel.
     */
    private void prepareOldTeerPage() {
        myCalendar = Calendar.getInstance();

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is 0-based, like Calendar.MONTH, so it is stored unchanged;
                // monthOfYear 2 is formatted later as "03".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the day stored in myCalendar, so reopening it shows the last
                // pick, or today before the first pick.
                new DatePickerDialog(MainActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps ASCII digits in the yyyy-MM-dd string whatever the device locale, which
        // the query string depends on.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // selectedDATE is only ever set here; SEARCH asks for a date until the user picks one.
        selectedDATE = sdf.format(myCalendar.getTime());

        // The field shows the same yyyy-MM-dd text that is sent to the server.
        edittext.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * DreamListAdapter shows one row per element of the dream JSON array. Each row reads the keys
     * dream_name, dream_nos, dream_h and dream_e from the object at that position.
     */
    public class DreamListAdapter extends BaseAdapter {
        JSONArray jArr;

        public DreamListAdapter(JSONArray j) {
            jArr = j;
        }

        @Override
        public int getCount() {
            // The row count is the array length, so an empty array gives an empty list;
            // DownloadDream installs this adapter only when the array is non-empty.
            return jArr.length();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns the raw JSON element, or null if reading position i throws.
            Object l = null;
            try {
                l = jArr.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return l;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call. The parent is passed only for layout
            // parameters, and attach is false because ListView adds the row itself.
            final View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.template_dream, viewGroup, false);
            TextView vdream = (TextView) v.findViewById(R.id.temp_Dream);
            TextView vdreamNos = (TextView) v.findViewById(R.id.temp_DreamNos);
            TextView vfirst = (TextView) v.findViewById(R.id.temp_House);
            TextView vsecond = (TextView) v.findViewById(R.id.temp_Ending);

            // The fields are set in order; the first missing key throws, so the earlier fields
            // keep their text and the later ones keep the layout's defaults.
            try {
                vdream.setText(jArr.getJSONObject(i).getString("dream_name"));
                vdreamNos.setText(jArr.getJSONObject(i).getString("dream_nos"));
                vfirst.setText(jArr.getJSONObject(i).getString("dream_h"));
                vsecond.setText(jArr.getJSONObject(i).getString("dream_e"));


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return v;
        }
    }

    /**
     * KhanListAdapter is shared by all three previous-result lists; each row shows res_date,
     * res_first and res_second from the object at its position.
     */
    public class KhanListAdapter extends BaseAdapter {
    JSONArray jArr;

    public KhanListAdapter(JSONArray j) {
        jArr = j;
    }

    @Override
    public int getCount() {
        return jArr.length();
    }

    @Override
    public Object getItem(int i) {
        Object l = null;
        try {
            l = jArr.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return l;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.template, viewGroup, false);
        TextView vdate = (TextView) v.findViewById(R.id.temp_date);
        TextView vfirst = (TextView) v.findViewById(R.id.temp_firstR);
        TextView vsecond = (TextView) v.findViewById(R.id.temp_secondR);

        // A row that lacks one of the three keys stops at that key and shows only the values set
        // before it.
        try {
            vdate.setText(jArr.getJSONObject(i).getString("res_date"));
            vfirst.setText(jArr.getJSONObject(i).getString("res_first"));
            vsecond.setText(jArr.getJSONObject(i).getString("res_second"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return v;
    }
}

    /**
     * isNetworkConnected reports whether the system has an active network, checked as non-null
     * NetworkInfo; it makes no request of its own.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null);
    }

    /**
     * DownloadDream fetches the dream table with a plain GET. It returns "" when offline or when
     * the request fails, and the JSON text otherwise.
     */
    class DownloadDream extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String returnst = "";
            // Offline, the task returns "" without opening a connection; onPostExecute checks the
            // network again to choose its message.
            if (!isNetworkConnected()) {
                return returnst;
            }

            try {
                URL url = new URL("http://www.results-host.example/andrio/dream.php");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                // The read timeout is 100 seconds and the connect timeout is 120 seconds; either
                // one expiring throws, is caught, and leaves the result "".
                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(120000);
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                // The body is read line by line and the line breaks are dropped, which leaves JSON
                // valid as long as its breaks fall only between tokens.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }

                returnst = result.toString();
                reader.close();
                is.close();

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return returnst;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("###", s);
            // An empty result means either offline or a failed request; the toast appears only if
            // the device is still offline when the task finishes.
            if (s.equals("")) {
                if (!isNetworkConnected()) {
                    Toast.makeText(MainActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                }

            } else {
                try {

                    JSONArray dreamJson = new JSONArray(s);
                    // A valid but empty array shows a "no data" toast and keeps the previous
                    // adapter, and so the previous rows.
                    if (dreamJson.length() <= 0) {
                        Toast.makeText(MainActivity.this, "NO data available", Toast.LENGTH_SHORT).show();
                    } else {
                        DreamListAdapter dreamListAdapter = new DreamListAdapter(dreamJson);
                        dreamList.setAdapter(dreamListAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * DownloadPrevJuwai posts category 3 to the previous-results endpoint, sending x-cat both as a
     * request header and as the form body "x-cat=3".
     */
    class DownloadPrevJuwai extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String returnst = "";
            if (!isNetworkConnected()) {
                return returnst;
            }

            try {
                URL url = new URL("http://www.results-host.example/andrio/previous.php");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // POST with output enabled is required before getOutputStream will accept the form
                // body.
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.addRequestProperty("x-cat", String.valueOf(3));
                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(120000);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("x-cat", String.valueOf(3));
                String query = builder.build().getEncodedQuery();
                // Getting the output stream opens the connection, so the later connect() call has
                // no further effect.
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                urlConnection.connect();

                // For an HTTP error status getInputStream throws, and the catch leaves the result
                // as "".
                InputStream is = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }

                returnst = result.toString();
                reader.close();
                is.close();

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return returnst;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("###", s);
            if (s.equals("")) {
                if (!isNetworkConnected()) {
                    Toast.makeText(MainActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                }

            } else {
                try {

                    // Unparseable text throws a JSONException, which is printed while the list
                    // keeps its current adapter.
                    JSONArray prevJuwaiJson = new JSONArray(s);
                    if (prevJuwaiJson.length() <= 0) {
                        Toast.makeText(MainActivity.this, "NO data available", Toast.LENGTH_SHORT).show();
                    } else {
                        KhanListAdapter juwaiListAdapter = new KhanListAdapter(prevJuwaiJson);
                        juwaiList.setAdapter(juwaiListAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * DownloadPrevShillong is the same request as the Juwai task, with category 2 in the header
     * and body; its rows go into shillList.
     */
    class DownloadPrevShillong extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String returnst = "";
            if (!isNetworkConnected()) {
                return returnst;
            }

            try {
                URL url = new URL("http://www.results-host.example/andrio/previous.php");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.addRequestProperty("x-cat", String.valueOf(2));
                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(120000);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("x-cat", String.valueOf(2));
                String query = builder.build().getEncodedQuery();
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }

                returnst = result.toString();
                reader.close();
                is.close();

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return returnst;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("###", s);
            if (s.equals("")) {
                if (!isNetworkConnected()) {
                    Toast.makeText(MainActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                }

            } else {
                try {

                    JSONArray prevShillJson = new JSONArray(s);
                    if (prevShillJson.length() <= 0) {
                        Toast.makeText(MainActivity.this, "NO data available", Toast.LENGTH_SHORT).show();
                    } else {
                        KhanListAdapter shillListAdapter = new KhanListAdapter(prevShillJson);
                        shillList.setAdapter(shillListAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * DownloadPrevKhanapara is the same request with category 1; its rows go into khanList.
     */
    class DownloadPrevKhanapara extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String returnst = "";
            if (!isNetworkConnected()) {
                return returnst;
            }

            try {
                URL url = new URL("http://www.results-host.example/andrio/previous.php");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.addRequestProperty("x-cat", String.valueOf(1));
                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(120000);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("x-cat", String.valueOf(1));
                String query = builder.build().getEncodedQuery();
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }

                returnst = result.toString();
                reader.close();
                is.close();

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return returnst;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("###", s);
            if (s.equals("")) {
                if (!isNetworkConnected()) {
                    Toast.makeText(MainActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                }

            } else {
                try {

                    JSONArray prevkhanJson = new JSONArray(s);
                    if (prevkhanJson.length() <= 0) {
                        Toast.makeText(MainActivity.this, "NO data available", Toast.LENGTH_SHORT).show();
                    } else {
                        KhanListAdapter khanListAdapter = new KhanListAdapter(prevkhanJson);
                        khanList.setAdapter(khanListAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * DownloadOldRes returns "[]" when offline, so onPostExecute shows its no-data toast. It
     * returns "" when the request fails, and the raw JSON text when it succeeds.
     */
    class DownloadOldRes extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String returnst = "[]";
            if (!isNetworkConnected()) {
                return returnst;
            }
            // Once online, the sentinel changes to "" so that a failed request can be told apart
            // from offline.
            returnst = "";

            try {
                // SEARCH starts this only once a date has been picked, so selectedDATE is set.
                // SELECTED is 0 until the spinner reports a selection. A
                // yyyy-MM-dd date and a single digit need no URL encoding.
                URL url = new URL("http://results-host.example/andrio/old.php?x-date=" + selectedDATE + "&x-cat=" + String.valueOf(SELECTED));

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(120000);
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }

                returnst = result.toString();
                reader.close();
                is.close();

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return returnst;
        }

        @Override
        protected void onPostExecute(String s) {
            // An empty result gets the error toast, and then parsing "" throws a JSONException
            // that is printed, so the result views stay unchanged.
            super.onPostExecute(s);
            if (s.equals("")) {
                Toast.makeText(MainActivity.this, "Error, Try again", Toast.LENGTH_SHORT).show();
            }
            try {

                JSONArray jsarr = new JSONArray(s);
                if (jsarr.length() <= 0) {
                    Toast.makeText(MainActivity.this, "NO DATA for this date", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first object is used; any further objects for the same date and
                    // category are ignored.
                    JSONObject jobb = jsarr.getJSONObject(0);
                    String firstRes = jobb.getString("res_first");
                    String secondRes = jobb.getString("res_second");

                    OLDERfirstRes.setText(firstRes);
                    OLDERsecondRes.setText(secondRes);

                    TextView verifyDateText = (TextView) findViewById(R.id.verify_date_text);
                    try {
                        // SELECTED 2 reads paths[1] and gives "Shillong result of " followed by
                        // res_date. If SELECTED is still 0 the index is -1; the exception is
                        // swallowed and the label keeps its old text.
                        verifyDateText.setText(paths[SELECTED - 1] + " result of " + jobb.getString("res_date"));
                    } catch (Exception e) {

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * DownloadCommon fetches the common numbers for all regions at once and routes each object to
     * the Khanapara, Shillong or Juwai views by its common_cat value.
     */
    class DownloadCommon extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // As in DownloadOldRes, offline gives "[]" and a failed request gives ""; here an
            // empty result throws in the JSONArray constructor and only the stack trace is
            // printed.
            String returnst = "[]";
            if (!isNetworkConnected()) {
                return returnst;
            }
            returnst = "";

            try {
                URL url = new URL("http://results-host.example/andrio/common.php");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(120000);
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }

                returnst = result.toString();
                reader.close();
                is.close();

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return returnst;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                JSONArray jArr = new JSONArray(s);
                // An empty array toasts only when offline, so an online server that returns []
                // changes nothing on screen.
                if (jArr.length() <= 0) {
                    if (!isNetworkConnected()) {
                        Toast.makeText(MainActivity.this, "NO INTERNET or Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jbb = jArr.getJSONObject(i);
                        // Objects without common_cat are skipped, and category values other than 1
                        // to 3 match no case and are ignored.
                        if (jbb.has("common_cat")) {
                            // A common_cat that is not an integer throws NumberFormatException,
                            // which is not a JSONException and so is not caught here.
                            int k = Integer.parseInt(jbb.getString("common_cat"));
                            switch (k) {
                                case 1:
                                    common_khanaDirect1.setText(jbb.getString("common_direct"));
                                    common_khanaDirect2.setText(jbb.getString("hit"));
                                    common_khanaFirst.setText(jbb.getString("common_house"));
                                    common_khanaSecond.setText(jbb.getString("common_end"));
                                    common_khana2First.setText(jbb.getString("common_house2"));
                                    common_khana2Second.setText(jbb.getString("common_end2"));
                                    common_khan_DATE.setText("Khanapara (" + jbb.getString("common_date") + ")");

                                    // The spinners are hidden only after all seven texts are set;
                                    // a missing key throws first, leaves those spinners visible
                                    // and ends the loop for the remaining objects.
                                    common_khanaDirect1_spin.setVisibility(View.INVISIBLE);
                                    common_khanaDirect2_spin.setVisibility(View.INVISIBLE);
                                    common_khanaFirst_spin.setVisibility(View.INVISIBLE);
                                    common_khanaSecond_spin.setVisibility(View.INVISIBLE);
                                    common_khana2First_spin.setVisibility(View.INVISIBLE);
                                    common_khana2Second_spin.setVisibility(View.INVISIBLE);
                                    break;
                                case 2:
                                    common_shillDirect1.setText(jbb.getString("common_direct"));
                                    common_shillDirect2.setText(jbb.getString("hit"));
                                    common_shillFirst.setText(jbb.getString("common_house"));
                                    common_shillSecond.setText(jbb.getString("common_end"));
                                    common_shill2First.setText(jbb.getString("common_house2"));
                                    common_shill2Second.setText(jbb.getString("common_end2"));
                                    common_shill_DATE.setText("Shillong (" + jbb.getString("common_date") + ")");
                                    common_shillDirect1_spin.setVisibility(View.INVISIBLE);
                                    common_shillDirect2_spin.setVisibility(View.INVISIBLE);
                                    common_shillFirst_spin.setVisibility(View.INVISIBLE);
                                    common_shillSecond_spin.setVisibility(View.INVISIBLE);
                                    common_shill2First_spin.setVisibility(View.INVISIBLE);
                                    common_shill2Second_spin.setVisibility(View.INVISIBLE);
                                    break;
                                case 3:
                                    common_juwaiDirect1.setText(jbb.getString("common_direct"));
                                    common_juwaiDirect2.setText(jbb.getString("hit"));
                                    common_juwaiFirst.setText(jbb.getString("common_house"));
                                    common_juwaiSecond.setText(jbb.getString("common_end"));
                                    common_juwai2First.setText(jbb.getString("common_house2"));
                                    common_juwai2Second.setText(jbb.getString("common_end2"));
                                    common_juwai_DATE.setText("Juwai (" + jbb.getString("common_date") + ")");

                                    common_juwaiDirect1_spin.setVisibility(View.INVISIBLE);
                                    common_juwaiDirect2_spin.setVisibility(View.INVISIBLE);
                                    common_juwaiFirst_spin.setVisibility(View.INVISIBLE);
                                    common_juwaiSecond_spin.setVisibility(View.INVISIBLE);
                                    common_juwai2First_spin.setVisibility(View.INVISIBLE);
                                    common_juwai2Second_spin.setVisibility(View.INVISIBLE);
                                    break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * DownloadHome fetches the day's first and second results and routes each object to the
     * Khanapara, Shillong or Juwai views by res_cat (1 to 3).
     */
    class DownloadHome extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Offline returns "[]", so the offline toast below can fire. A failed request returns
            // "", which fails to parse and leaves the home views as they were.
            String returnst = "[]";
            if (!isNetworkConnected()) {
                return returnst;
            }
            returnst = "";

            try {
                URL url = new URL("http://results-host.example/andrio/khanapara.php");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(120000);
                urlConnection.connect();

                InputStream is = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }

                returnst = result.toString();
                reader.close();
                is.close();

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return returnst;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                JSONArray jArr = new JSONArray(s);
                if (jArr.length() <= 0) {
                    if (!isNetworkConnected()) {
                        Toast.makeText(MainActivity.this, "NO INTERNET or Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jbb = jArr.getJSONObject(i);
                        // Objects without res_cat are skipped, and unknown category numbers match
                        // no case.
                        if (jbb.has("res_cat")) {
                            int k = Integer.parseInt(jbb.getString("res_cat"));
                            switch (k) {
                                case 1:
                                    // "NILL" in any letter case means the result is not out yet,
                                    // so the text and its spinner stay as they are. For example,
                                    // {"res_cat":"2","res_first":"45","res_second":"nill"} shows
                                    // 45 in home_shill1 and hides its spinner, while home_shill2
                                    // keeps spinning.
                                    if (!jbb.getString("res_first").equalsIgnoreCase("NILL")) {
                                        home_khana1.setText(jbb.getString("res_first"));
                                        home_khana1_spin.setVisibility(View.INVISIBLE);
                                    }
                                    if (!jbb.getString("res_second").equalsIgnoreCase("NILL")) {
                                        home_khana2.setText(jbb.getString("res_second"));
                                        home_khana2_spin.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case 2:
                                    if (!jbb.getString("res_first").equalsIgnoreCase("NILL")) {
                                        home_shill1.setText(jbb.getString("res_first"));
                                        home_shill1_spin.setVisibility(View.INVISIBLE);
                                    }
                                    if (!jbb.getString("res_second").equalsIgnoreCase("NILL")) {
                                        home_shill2.setText(jbb.getString("res_second"));
                                        home_shill2_spin.setVisibility(View.INVISIBLE);
                                    }

                                    break;
                                case 3:
                                    if (!jbb.getString("res_first").equalsIgnoreCase("NILL")) {
                                        home_juwai1.setText(jbb.getString("res_first"));
                                        home_juwai1_spin.setVisibility(View.INVISIBLE);
                                    }
                                    if (!jbb.getString("res_second").equalsIgnoreCase("NILL")) {
                                        home_juwai2.setText(jbb.getString("res_second"));
                                        home_juwai2_spin.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
