/*
 * Robolectric tests of MainActivity after startup. Each test begins with an activity started
 * through the TestApp rule, with the intent opened at launch already taken off the queue. Tests
 * click the activity's own view fields, idle the main looper, and read the outcome from the next
 * started intent, the latest dialog or toast, the UserModel and the state of the views.
 * clickForIntent and chosen cover the repeated steps of clicking and reading the intent, and of
 * unwrapping a chooser. The ad test compares the MobileAds initialization counter read before
 * setUp starts the activity with its value afterwards.
 */
package com.evnovo.bilibili.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.TestApp;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.ui.howtouse.HowToUseActivity;
import com.google.android.gms.ads.MobileAds;

import ads.AdManager;
import app.link.RecordsFragment;
import dialog.RatingDialog;
import download.PermissionUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity beyond its start: drawer, navigation, language, rating, consent, ads, permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestApp app = new TestApp();

    private MainActivity activity;
    /**
     * Baseline of the MobileAds counter, so the ad test can require exactly one more
     * initialization whatever earlier tests in the same JVM did.
     */
    private int initializations;

    @Before
    public void setUp() {
        // Read before the start so the baseline excludes this activity's own initialization.
        initializations = MobileAds.getInitializations();
        activity = app.start(MainActivity.class, null);
        // Discards the intent started at launch, so each test's first getNextStartedActivity sees
        // only what the test itself started.
        shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks, runs what the click posted to the main looper, then takes the next started intent;
     * null means the click started nothing.
     */
    private Intent clickForIntent(View item) {
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        // Fails unless the click went through a chooser; returns the intent the chooser wraps in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void drawerOpensClosesAndItsItemsAct() {
        // The menu icon toggles the left drawer: the first click opens it and the second closes
        // it.
        activity.menuIv.performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        activity.menuIv.performClick();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));

        activity.downloadLocationItem.performClick();
        // The download-location item is expected to show the full folder path as the dialog
        // message.
        assertEquals("/storage/emulated/0/Download/Bilibili/Video",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The colon in the expected label is a full-width character and must match exactly.
        assertEquals("Version：1.0", activity.versionNameText.getText().toString());

        assertEquals(HowToUseActivity.class.getName(), clickForIntent(activity.howToUseItem).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), clickForIntent(activity.policyItem).getComponent().getClassName());

        // Feedback is expected to go through a chooser around a mailto SENDTO intent whose subject
        // is the app name followed by " Feedback".
        Intent mail = chosen(clickForIntent(activity.feedbackItem));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.app_name) + " Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent share = chosen(clickForIntent(activity.shareAppItem));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        // The family-apps item starts nothing directly; a dialog appears, and only its positive
        // button leads to a market: intent.
        assertNull(clickForIntent(activity.familyAppsItem));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so the looper is idled before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void languageChoiceIsStoredAndAppliedAfterRestart() {
        // Index 5 is stored first so the dialog can be checked to preselect the stored language.
        UserModel.getIntance().setLanguage(5);
        activity.languageOptItem.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, dialog.getListView().getCheckedItemPosition());
        // Item 3 is expected to read "Deutsch"; picking it should store 3 and give the language
        // "de" after the restart.
        assertEquals("Deutsch", dialog.getListView().getAdapter().getItem(3));

        // Clicking a list item fires the choice listener, after which the activity is expected to
        // finish and start a restart intent.
        shadowOf(dialog).clickOnItem(3);
        assertEquals(3, UserModel.getIntance().getLanguage());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent goes through the rule so the new activity is also destroyed after the
        // test.
        MainActivity restarted = app.start(MainActivity.class, restart);
        // The locale field is deprecated but still reflects the configuration the restarted
        // activity was created with.
        assertEquals("de", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Deutsch", restarted.languageText.getText().toString());
    }

    @Test
    public void ratingOnceStopsTheRatingAfterDownloads() {
        activity.fiveStarItem.performClick();
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        // Five stars are set on the dialog's bar directly; submitting should clear the rating flag
        // and open a market: link.
        rating.ratingBar.setRating(5);
        rating.submitButton.performClick();
        assertFalse(UserModel.getIntance().isShowRatedDialog());
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        ((RecordsFragment) activity.fragments.get(1)).showRatingDialog();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bilibiliIconOpensTheAppOnlyWhenInstalled() {
        // With no matching package installed, the click is expected to show the install_first
        // toast and start nothing.
        activity.startDyIv.performClick();
        assertEquals(activity.getString(R.string.install_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The package, its activity and a MAIN/LAUNCHER filter are all registered, so that a
        // launcher lookup for the package resolves to that component.
        PackageInfo info = new PackageInfo();
        info.packageName = "tv.danmaku.bili";
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.MainActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertEquals(launcher, clickForIntent(activity.startDyIv).getComponent());
    }

    @Test
    public void tabsRestyleAndBackStepsOut() {
        // Taken before switching tabs, so the same view can be checked both unselected and
        // selected again.
        TextView homeText = activity.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_txt);
        activity.tabLayout.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(activity.getColor(R.color.tab_unselected), homeText.getCurrentTextColor());
        // getCreatedFromResId names the resource the drawable was loaded from, so this checks that
        // the second tab's icon switched to tab_record_sele.
        assertEquals(R.drawable.tab_record_sele, shadowOf(((android.widget.ImageView) activity.tabLayout.getTabAt(1).getCustomView()
                .findViewById(R.id.tab_Iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.deleteIv.getVisibility());

        // The delete icon enters selection mode; the first back press is expected to leave that
        // mode and stay on the second page.
        activity.deleteIv.performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.selectMode);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The second back press is expected to return to Home, hide the delete icon and recolour
        // Home; only the third press finishes the activity.
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.deleteIv.getVisibility());
        assertEquals(activity.getColor(R.color.tab_selected), homeText.getCurrentTextColor());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsStartOnceAfterConsentAndShowOnlyWhileEnabled() {
        // The start in setUp is expected to set adsInitialized and raise the counter by exactly
        // one.
        assertTrue(activity.adsInitialized.get());
        assertEquals(initializations + 1, MobileAds.getInitializations());
        // The frame is looked up inside the view pager, and findViewById returns the first match
        // in view order.
        FrameLayout homeAd = activity.findViewById(R.id.vp).findViewById(R.id.frame_ad);
        assertEquals(1, homeAd.getChildCount());

        // With ads off in the user model, a new start is expected to leave its frame empty, and
        // show() is expected to open no dialog.
        UserModel.getIntance().setShowAd(false);
        MainActivity other = app.start(MainActivity.class, null);
        FrameLayout otherAd = other.findViewById(R.id.vp).findViewById(R.id.frame_ad);
        assertEquals(0, otherAd.getChildCount());
        // Clears the recorded dialogs so the null check below sees only what show() opened.
        ShadowDialog.reset();
        AdManager.getInstance().show(other);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionResults() {
        boolean[] granted = {false};
        // The callback sets a flag, so the test can see which results reach it.
        PermissionUtils.callback = () -> granted[0] = true;
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Request code 20 with empty arrays is expected to do nothing: no callback and no dialog.
        activity.onRequestPermissionsResult(20, new String[0], new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        activity.onRequestPermissionsResult(20, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // A denial for the same code is expected to show an alert with the permission_denied text.
        activity.onRequestPermissionsResult(20, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_denied),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
