/*
 * Hosts a pager with a UrlFragment at index 0 and a RecordsFragment at index 1, plus a side drawer
 * of settings and links, and drives the records page's edit mode through EventBus. onCreate
 * registers for events, looks up views, binds this activity as the click and page-change listener,
 * builds the pager, and starts the consent check that may initialize ads. selectMode and
 * allSelected are shared by click handling, back handling and the EditModeExitEvent handler, and
 * updateActionButtons reads selectMode to choose which toolbar icon shows. onResume forwards a
 * stored share URL as events, and onRequestPermissionsResult reports the outcome of request code
 * 20 to PermissionUtils.
 */
package com.evnovo.bilibili.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.ui.howtouse.HowToUseActivity;
import com.evnovo.bilibili.widgets.CircleImageView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import event.ClipboardEvent;
import event.DeleteModeEvent;
import event.EditModeExitEvent;
import event.LinkEvent;
import event.MessageEvent;
import event.SelectAllEvent;

import app.link.RecordsFragment;
import app.link.UrlFragment;

import adapter.MainPagerAdapter;
import ads.AdManager;
import base.BaseActivity;
import dialog.LanguageDialog;
import dialog.RatingDialog;

import download.AppUtils;
import download.DebugLog;
import download.LanguageHelper;
import download.PagerUtils;
import download.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Filled by setupViewPager. setupTabs and updateTabIcons use tabTitles.size() as the tab
     * count, so both lists must stay the same length as the adapter's pages.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    public ImageView deleteIv, selectAllIv, unselectAllIv;
    public CircleImageView startDyIv;
    public DrawerLayout drawerLayout;
    public ImageView menuIv;

    public RelativeLayout downloadLocationItem;
    public RelativeLayout languageOptItem;
    public RelativeLayout howToUseItem;
    public RelativeLayout familyAppsItem;
    public RelativeLayout policyItem;
    public RelativeLayout fiveStarItem;
    public RelativeLayout feedbackItem;
    public RelativeLayout shareAppItem;
    public TextView versionNameText;

    public TextView downloadLocationText;
    public TextView languageText;

    /**
     * Is 1 while the records page is in edit mode and 0 otherwise. The delete icon sets it to 1,
     * and only the EditModeExitEvent handler sets it back to 0.
     */
    public int selectMode = 0;
    /**
     * Toggled on every select-all click, and reset with its icon when selectMode returns to 0.
     */
    public boolean allSelected = false;

    /**
     * Assigned in requestConsent and read again in onConsentFormError, so the form callback relies
     * on requestConsent having run first.
     */
    public ConsentInformation consentInformation;
    /**
     * Both requestConsent and onConsentFormError can call initAds. getAndSet on this flag lets
     * only the first call reach MobileAds.initialize.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Paired with the unregister in onDestroy, so the three @Subscribe methods receive events
        // only between these two calls.
        EventBus.getDefault().register(this);

        findMainViews();
        findDrawerViews();
        // findDrawerViews must already have run, because menuIv, which this method wires, is
        // looked up there rather than in findMainViews.
        bindMainListeners();
        bindDrawerListeners();
        setupToolbar();
        setupViewPager();
        showHowToUseIfFirst();
        requestConsent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditModeExitEvent event) {
        // Leaves edit mode by resetting both flags and the select-all icon, then recomputes the
        // toolbar icons for the current page. For example, on page 1 the delete icon reappears and
        // select-all hides.
        selectMode = 0;
        allSelected = false;
        selectAllIv.setImageResource(R.drawable.icon_sele_all);
        updateActionButtons(viewPager.getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClipboardEvent event) {
        // Switches the pager to the index carried by the event and ignores negative indices.
        // onResume posts index 0 to return to the first page.
        if (viewPager != null && event != null) {
            int index = event.index;
            if (index >= 0) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (viewPager != null && event != null) {
            // Shows the event's text as a long message anchored on the pager.
            PagerUtils.showMessage(viewPager, event.message, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses unwind in order. First, on page 1 in edit mode, it posts EditModeExitEvent
        // so the handler resets the state. Next, from any page other than 0, it returns to page 0.
        // Only on page 0 does it fall through to the default behaviour.
        if (viewPager.getCurrentItem() == 1 && selectMode == 1) {
            EventBus.getDefault().post(new EditModeExitEvent());
            return;
        }
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.deleteIv:
                // Enters edit mode by swapping the delete icon for select-all and posting
                // DeleteModeEvent to subscribers.
                selectMode = 1;
                selectAllIv.setVisibility(View.VISIBLE);
                deleteIv.setVisibility(View.GONE);
                EventBus.getDefault().post(new DeleteModeEvent());
                break;
            case R.id.sele_all_iv:
                selectAllIv.setVisibility(View.VISIBLE);
                deleteIv.setVisibility(View.GONE);
                // The icon is chosen from the old value before the flag flips. Going from false to
                // true shows the unselect-all icon and posts SelectAllEvent(true); the next click
                // shows select-all again and posts false.
                selectAllIv.setImageResource(allSelected ? R.drawable.icon_sele_all : R.drawable.icon_unselect_all);
                allSelected = !allSelected;
                EventBus.getDefault().post(new SelectAllEvent(allSelected));
                break;
            case R.id.startDy:
                // Opens the app with this package name if AppUtils reports it as installed;
                // otherwise it shows a short install hint.
                if (AppUtils.isAppInstalled(this, "tv.danmaku.bili")) {
                    AppUtils.openApp(this, "tv.danmaku.bili");
                } else {
                    Toast.makeText(this, getString(R.string.install_first), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_iv:
                // Toggles the left drawer: it closes if open and opens otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.download_location:
                showSaveLocationDialog();
                drawerLayout.closeDrawers();
                break;
            case R.id.language_opt:
                showLanguageDialog();
                drawerLayout.closeDrawers();
                break;
            case R.id.how_use:
                intent = new Intent(this, HowToUseActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
                break;
            case R.id.familyApps:
                // Unlike most drawer items, this one and five_star leave the drawer open while
                // their dialog shows.
                showMoreAppsDialog();
                break;
            case R.id.policy_policy:
                intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawers();
                break;
            case R.id.five_star:
                showRatingDialog();
                break;
            case R.id.feedback:
                AppUtils.sendFeedback(this, getString(R.string.app_name) + " Feedback");
                drawerLayout.closeDrawers();
                break;
            case R.id.share_app:
                AppUtils.shareApp(this);
                drawerLayout.closeDrawers();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab colours and icons and the toolbar action icons in step with the selected
        // page.
        updateTabIcons(position);
        updateActionButtons(position);
    }

    public final void setupTabs() {
        // Gives each tab a custom view holding its title and icon. It relies on the tabs that
        // setupWithViewPager creates in setupViewPager, so it must run after that call. It ends
        // with updateTabIcons(0) to apply the selected and unselected colours for the first page.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = View.inflate(this, R.layout.layout_tab, null);
            TextView textView = view.findViewById(R.id.tab_txt);
            textView.setText(tabTitles.get(i));
            ImageView iv = view.findViewById(R.id.tab_Iv);
            iv.setClickable(false);
            if (i == 0) {
                iv.setImageDrawable(getDrawable(R.drawable.tab_url_sele));
            }
            if (i == 1) {
                iv.setImageDrawable(getDrawable(R.drawable.tab_record_unsele));
            }
            tab.setCustomView(view);
        }
        updateTabIcons(0);
    }

    public final void findMainViews() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tabLl);
        deleteIv = findViewById(R.id.deleteIv);
        selectAllIv = findViewById(R.id.sele_all_iv);
        unselectAllIv = findViewById(R.id.unseleAllIv);
        startDyIv = findViewById(R.id.startDy);
    }

    public final void bindMainListeners() {
        selectAllIv.setOnClickListener(this);
        unselectAllIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        startDyIv.setOnClickListener(this);
        menuIv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public final void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    public final void findDrawerViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        menuIv = findViewById(R.id.menu_iv);
        downloadLocationItem = findViewById(R.id.download_location);
        languageOptItem = findViewById(R.id.language_opt);
        howToUseItem = findViewById(R.id.how_use);
        familyAppsItem = findViewById(R.id.familyApps);
        policyItem = findViewById(R.id.policy_policy);
        fiveStarItem = findViewById(R.id.five_star);
        feedbackItem = findViewById(R.id.feedback);
        shareAppItem = findViewById(R.id.share_app);
        versionNameText = findViewById(R.id.version_name);
        downloadLocationText = findViewById(R.id.downloadLocTv);
        languageText = findViewById(R.id.languageTv);

        // The shown download path is a fixed string, the same one showSaveLocationDialog displays,
        // rather than a value read at runtime.
        downloadLocationText.setText("/storage/emulated/0/Download/Bilibili/Video");
        languageText.setText(LanguageHelper.getLanguageName(this));
        // The label joins the version string, a full-width colon and the version name from
        // AppUtils.
        versionNameText.setText(getString(R.string.version) + "：" + AppUtils.getVersionName(this));
    }

    public final void bindDrawerListeners() {
        downloadLocationItem.setOnClickListener(this);
        languageOptItem.setOnClickListener(this);
        howToUseItem.setOnClickListener(this);
        familyAppsItem.setOnClickListener(this);
        policyItem.setOnClickListener(this);
        fiveStarItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        shareAppItem.setOnClickListener(this);
    }

    public final void setupViewPager() {
        UrlFragment urlFragment = new UrlFragment();
        RecordsFragment recordsFragment = new RecordsFragment();
        fragments.add(urlFragment);
        fragments.add(recordsFragment);
        tabTitles.add(getString(R.string.home));
        tabTitles.add(getString(R.string.downloads));

        // The adapter must be set and setupWithViewPager called before setupTabs, which decorates
        // the tabs those two calls create.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The offscreen limit equals tabTitles.size(), which is 2 here, so neither page is
        // destroyed while the other is shown.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        setupTabs();
    }

    public final void showLanguageDialog() {
        // Shows the language names with the stored language preselected. Picking one saves it
        // through LanguageHelper, dismisses the dialog, restarts the app and finishes this
        // activity. Any exception while building or showing the dialog is printed, and no dialog
        // appears.
        try {
            new LanguageDialog(this)
                    .setup(LanguageHelper.languageNames, UserModel.getIntance().getLanguage(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LanguageHelper.setLanguage2(MainActivity.this, which);
                                    dialog.dismiss();
                                    AppUtils.restartApp(MainActivity.this);
                                    finish();
                                }
                            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showRatingDialog() {
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.show();
    }

    /**
     * Recolours each tab's title with the selected or unselected colour and sets the matching icon
     * pair for position 0 or 1. If a tab has no custom view yet, it inflates and attaches one;
     * otherwise it updates the existing view in place. For example, position 1 gives tab 0 the
     * unselected url icon and tab 1 the selected record icon. Any other position changes only the
     * colours.
     */
    public final void updateTabIcons(int position) {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            int color = getResources().getColor(position == i ? R.color.tab_selected : R.color.tab_unselected);
            View view = tab.getCustomView();
            if (view == null) {
                view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
                TextView textView = view.findViewById(R.id.tab_txt);
                textView.setTextColor(color);
                ImageView iv = view.findViewById(R.id.tab_Iv);
                iv.setClickable(false);
                if (position == 0) {
                    if (i == 0) {
                        iv.setImageDrawable(getDrawable(R.drawable.tab_url_sele));
                    } else {
                        if (i == 1) {
                            iv.setImageDrawable(getDrawable(R.drawable.tab_record_unsele));
                        }
                    }
                }
                if (position == 1) {
                    if (i == 0) {
                        iv.setImageDrawable(getDrawable(R.drawable.tab_url_unsele));
                    } else {
                        if (i == 1) {
                            iv.setImageDrawable(getDrawable(R.drawable.tab_record_sele));
                        }
                    }
                }
                tab.setCustomView(view);
            } else {
                TextView textView = view.findViewById(R.id.tab_txt);
                textView.setTextColor(color);
                ImageView iv = view.findViewById(R.id.tab_Iv);
                iv.setClickable(false);
                if (position == 0) {
                    if (i == 0) {
                        iv.setImageDrawable(getDrawable(R.drawable.tab_url_sele));
                    } else {
                        if (i == 1) {
                            iv.setImageDrawable(getDrawable(R.drawable.tab_record_unsele));
                        }
                    }
                }
                if (position == 1) {
                    if (i == 0) {
                        iv.setImageDrawable(getDrawable(R.drawable.tab_url_unsele));
                    } else {
                        if (i == 1) {
                            iv.setImageDrawable(getDrawable(R.drawable.tab_record_sele));
                        }
                    }
                }
            }
        }
    }

    /**
     * Off page 1, both delete and select-all are hidden. On page 1 with selectMode 0, only delete
     * shows. In edit mode only select-all shows, and the early return keeps the final GONE from
     * hiding it.
     */
    public final void updateActionButtons(int position) {
        if (position == 1) {
            if (selectMode == 1) {
                deleteIv.setVisibility(View.GONE);
                selectAllIv.setVisibility(View.VISIBLE);
                return;
            } else {
                deleteIv.setVisibility(View.VISIBLE);
            }
        } else {
            deleteIv.setVisibility(View.GONE);
        }
        selectAllIv.setVisibility(View.GONE);
    }

    public final void showSaveLocationDialog() {
        // Shows the fixed path with a cancel button only.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("/storage/emulated/0/Download/Bilibili/Video");
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    public final void showHowToUseIfFirst() {
        // Opens the how-to-use screen on top of this one when UserModel reports a first run.
        if (UserModel.getIntance().isFirst()) {
            startActivity(new Intent(this, HowToUseActivity.class));
        }
    }

    public final void showMoreAppsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.view_more_apps));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.openMoreApps(MainActivity.this);
            }
        });
        builder.show();
    }

    public final void requestConsent() {
        // Builds request parameters with setTagForUnderAgeOfConsent(false), then sends them
        // through the consent information. The success callback shows the form, and the failure
        // callback only logs.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                this::showConsentForm,
                MainActivity::logConsentError
        );
        // canRequestAds is checked right away as well as after the form, so consent already on
        // record lets ads start without waiting for the update. adsInitialized keeps the two paths
        // from initializing twice.
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }

    private void showConsentForm() {
        // Runs after a successful info update. The SDK shows the form only if it is required, and
        // onConsentFormError runs when the form finishes or fails.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentFormError);
    }

    private void onConsentFormError(FormError error) {
        // A null error means the form step raised no error. Ads are started only if consent now
        // allows them.
        if (error != null) {
            DebugLog.log(String.format("loadAndShowError %s: %s", error.getErrorCode(), error.getMessage()));
        }
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }

    /**
     * Handles a failed info update by logging it only, so ads start from this path only if the
     * immediate canRequestAds check in requestConsent already passed.
     */
    public static void logConsentError(FormError requestConsentError) {
        DebugLog.log(String.format("requestConsentError %s: %s", requestConsentError.getErrorCode(),
                requestConsentError.getMessage()));
    }

    public final void initAds() {
        // getAndSet returns the old value. The first call sees false, stores true and proceeds;
        // every later call sees true and returns.
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        // The completion listener is empty, so no code waits for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 20 with a non-empty result, so an empty result array does
        // nothing. Any denied permission shows the denied dialog; otherwise
        // PermissionUtils.callback is told that all were granted. For example, results [GRANTED,
        // DENIED] collect one name and show the dialog.
        if (requestCode == 20 && grantResults.length > 0) {
            List<String> rejectedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    rejectedPermissions.add(permissions[i]);
                }
            }
            if (rejectedPermissions.size() > 0) {
                PermissionUtils.showPermissionDeniedDialog(this);
            } else {
                PermissionUtils.callback.onGranted();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resume(this);

        // A non-empty stored share URL is delivered 200 ms later on the main thread as a
        // LinkEvent, together with ClipboardEvent(0), which moves the pager to the first page. The
        // URL is then cleared so a later resume does not send it again.
        String shareUrl = UserModel.getIntance().getShareUrl();
        if (!TextUtils.isEmpty(shareUrl)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugLog.log("shareUrl:" + shareUrl);
                    EventBus.getDefault().post(new LinkEvent(shareUrl));
                    EventBus.getDefault().post(new ClipboardEvent(0));
                    UserModel.getIntance().setShareUrl("");
                }
            }, 200);
        }
    }
}
