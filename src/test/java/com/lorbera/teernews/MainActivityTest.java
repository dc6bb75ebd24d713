package com.lorbera.teernews;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import resultsserver.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each job of the app, driven through MainActivity's views against the results server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String DATA = String.join("\n",
            "result|1|2026-12-16|23|81", "result|1|2026-12-17|45|07",
            "result|2|2026-12-16|66|19", "result|2|2026-12-17|12|NILL",
            "result|3|2026-12-17|38|54",
            "common|1|2026-12-17|16 61|25 52|1 6|1 7|2 5|2 9",
            "common|2|2026-12-17|33|83|3|8|8|3",
            "common|3|2026-12-16|40|04|4|5|0|4",
            "dream|Snake|08 18|0|8", "dream|River|45 56|4|5");

    Path data;
    ResultsServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("results", ".txt");
        Files.writeString(data, DATA);
        server = new ResultsServer(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        Files.deleteIfExists(data);
    }

    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, while the downloads run on their own thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    void awaitText(int id, String value) throws InterruptedException {
        await(() -> text(id).getText().toString().equals(value));
    }

    void select(int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
    }

    static String row(ListView list, int position, int... ids) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(((TextView) row.findViewById(id)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void launchShowsTheHomePageUnderTheToolbar() {
        launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_page).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dream_page).getVisibility());
    }

    @Test
    public void eachDrawerItemShowsItsPageAloneAndBackClosesTheDrawerFirst() {
        launch();
        int[] items = {R.id.nav_home, R.id.nav_common, R.id.nav_oldresults, R.id.nav_prev_khan,
                R.id.nav_prev_shill, R.id.nav_prev_juwai, R.id.nav_dream, R.id.nav_about};
        int[] pages = {R.id.home_page, R.id.common_page, R.id.old_page, R.id.prev_khanapara,
                R.id.prev_shillong, R.id.prev_juwai, R.id.dream_page, R.id.about_page};
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START, false);
            select(items[i]);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            for (int j = 0; j < pages.length; j++) {
                assertEquals("page " + j + " after item " + i, i == j ? View.VISIBLE : View.INVISIBLE,
                        activity.findViewById(pages[j]).getVisibility());
            }
        }

        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** DrawerLayout animates only from computeScroll, which nothing draws here. */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void rateLinkOpensTheStoreAppOrElseItsWebPage() {
        launch();
        activity.findViewById(R.id.link_text).performClick();
        assertEquals(Uri.parse("market://details?id=com.lorbera.teernews"),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.lorbera.teernews");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.link_text).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void interstitialLoadsAndShowsThreeMinutesAfterResumeAndCloseUntilPaused() {
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals(0, interstitialsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, interstitialsShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(2, interstitialsShown());

        controller.pause();
        activity.mInterstitialAd.getAdListener().onAdLeftApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(2, interstitialsShown());
    }

    static long interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("interstitial shown")).count();
    }

    @Test
    public void homePageShowsTodaysResultsAndKeepsTheSpinnerOfARoundNotOut() throws Exception {
        launch();
        awaitText(R.id.juwai_second, "54");
        assertEquals("45", text(R.id.khanapara_first).getText().toString());
        assertEquals("07", text(R.id.khanapara_second).getText().toString());
        assertEquals("12", text(R.id.shillong_first).getText().toString());
        assertEquals("38", text(R.id.juwai_first).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.shillong_first_spin).getVisibility());
        assertEquals("", text(R.id.shillong_second).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shillong_second_spin).getVisibility());
    }

    @Test
    public void commonPageShowsEachCategorysNumbersAndDate() throws Exception {
        launch();
        select(R.id.nav_common);
        awaitText(R.id.common_juwai_date, "Juwai (2026-12-16)");
        assertEquals("Khanapara (2026-12-17)", text(R.id.common_khan_date).getText().toString());
        assertEquals("Shillong (2026-12-17)", text(R.id.common_shill_date).getText().toString());
        int[] khanapara = {R.id.common_khanapara_direct, R.id.common_khanapara_2_direct, R.id.common_khanapara_first,
                R.id.common_khanapara_second, R.id.common_khanapara_2_first, R.id.common_khanapara_2_second};
        String[] expected = {"16 61", "25 52", "1 6", "1 7", "2 5", "2 9"};
        for (int i = 0; i < khanapara.length; i++) {
            assertEquals(expected[i], text(khanapara[i]).getText().toString());
        }
        assertEquals("83", text(R.id.common_shillong_2_direct).getText().toString());
        assertEquals("4", text(R.id.common_juwai_2_second).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.common_juwai_2_second_spin).getVisibility());
    }

    @Test
    public void bothRefreshButtonsReloadHomeAndCommon() throws Exception {
        launch();
        awaitText(R.id.khanapara_first, "45");
        int[] buttons = {R.id.refesh1, R.id.refesh2};
        for (int i = 0; i < buttons.length; i++) {
            Files.writeString(data, "result|1|2026-12-18|7" + i + "|NILL\ncommon|1|2026-12-18|9" + i + "|0|0|0|0|0");
            ShadowToast.reset();
            activity.findViewById(buttons[i]).performClick();
            assertEquals("Refresh Attempted", ShadowToast.getTextOfLatestToast());
            awaitText(R.id.khanapara_first, "7" + i);
            awaitText(R.id.common_khanapara_direct, "9" + i);
        }
    }

    @Test
    public void previousResultListsShowTheirOwnCategoryNewestFirst() throws Exception {
        launch();
        int[] items = {R.id.nav_prev_khan, R.id.nav_prev_shill, R.id.nav_prev_juwai};
        int[] lists = {R.id.prev_khan_listV, R.id.prev_shill_listV, R.id.prev_juwai_listV};
        String[] newest = {"2026-12-17 45 07", "2026-12-17 12 NILL", "2026-12-17 38 54"};
        int[] counts = {2, 2, 1};
        for (int i = 0; i < items.length; i++) {
            ListView list = activity.findViewById(lists[i]);
            select(items[i]);
            await(() -> list.getAdapter() != null);
            assertEquals(counts[i], list.getAdapter().getCount());
            assertEquals(newest[i], row(list, 0, R.id.temp_date, R.id.temp_firstR, R.id.temp_secondR));
        }

        Files.writeString(data, "result|2|2026-12-17|12|34");
        select(R.id.nav_prev_khan);
        awaitToast("NO data available");
    }

    @Test
    public void dreamPageListsTheDreamNumbers() throws Exception {
        launch();
        ListView list = activity.findViewById(R.id.dream_listV);
        select(R.id.nav_dream);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("River 45 56 4 5", row(list, 1, R.id.temp_Dream, R.id.temp_DreamNos, R.id.temp_House, R.id.temp_Ending));
    }

    @Test
    public void oldResultSearchFindsTheCategoryOfThePickedDate() throws Exception {
        launch();
        select(R.id.nav_oldresults);
        ((Spinner) activity.findViewById(R.id.spinnerr)).setSelection(1);
        pickDate(2026, 11, 16);
        assertEquals("2026-12-16", text(R.id.day_selector).getText().toString());
        activity.findViewById(R.id.old_search_btn).performClick();
        awaitText(R.id.verify_date_text, "Shillong result of 2026-12-16");
        assertEquals("66", text(R.id.oldres_first).getText().toString());
        assertEquals("19", text(R.id.oldres_second).getText().toString());

        pickDate(2026, 11, 15);
        activity.findViewById(R.id.old_search_btn).performClick();
        awaitToast("NO DATA for this date");

        Files.delete(data);
        activity.findViewById(R.id.old_search_btn).performClick();
        awaitToast("Error, Try again");
    }

    void pickDate(int year, int month, int day) {
        activity.findViewById(R.id.day_selector).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineHomeAndListPagesSayThereIsNoInternet() throws Exception {
        offline();
        launch();
        awaitToast("NO INTERNET or Error");
        select(R.id.nav_prev_juwai);
        awaitToast("NO INTERNET");
    }
}
