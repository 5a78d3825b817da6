/*
 * Shows stored download records as a paged list and switches an empty-state view on or off based
 * on the list size. A pull on the load-more footer adds the next page from RecordStore. The
 * records list is passed to RecordAdapter, so the fragment and the adapter share it, and each
 * change to it is followed by an adapter refresh, remove or item refresh. Main-thread EventBus
 * handlers put new downloads at the top, copy progress into matching rows, remove deleted rows,
 * and switch the adapter between status 0 and delete-selection status 1. Deletes go to the
 * database on separate threads, and the bottom bar's delete button asks for confirmation in a
 * dialog first.
 */
package app.link;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.RecordAdapter;
import adapter.RecordItemAnimator;

import ads.AdManager;
import ads.AdManager2;

import org.greenrobot.eventbus.EventBus;

import base.BaseFragment;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.dbbean.RecordBean;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import data.RecordStore;

import dialog.RatingDialog;

import download.DebugLog;

import event.DeleteModeEvent;
import event.DownloadProgressEvent;
import event.DownloadStartEvent;
import event.EditModeExitEvent;
import event.RecordDeletedEvent;
import event.RecordsCheckEvent;
import event.SelectAllEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import task.TaskEndCause;

/**
 * desc 下载记录列表 Fragment
 */
public class RecordsFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RecordAdapter adapter;
    /**
     * The same instance goes to the adapter and to the delete path; rows are matched by download
     * id, and loadRecords only appends to it.
     */
    public List<RecordBean> records = new ArrayList<>();
    public LinearLayout emptyLayout;
    public LinearLayout deleteAllLayout;
    public TextView cancelButton;
    public TextView deleteButton;
    public FrameLayout adContainer;

    public RatingDialog ratingDialog;//评价窗体
    public View rootView;

    /**
     * Page index passed to queryPage. Page 0 loads when the view is created, and each load-more
     * pull raises it by one before loading.
     */
    public int page = 0;

    public final void setListeners() {

        cancelButton.setOnClickListener(v -> EventBus.getDefault().post(new EditModeExitEvent()));
        deleteButton.setOnClickListener(v -> showDeleteDialog());

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is raised even if the following query comes back empty, so later pulls
                // ask for pages beyond it.
                page++;
                loadRecords();
                // loadRecords appended to the shared list, so the whole adapter is redrawn.
                adapter.refreshAll();

                // Ends the footer's loading animation after a 500 ms delay.
                layout.finishLoadMore(500);

            }
        });
    }

    public final void setupRecyclerView() {
        // The adapter gets the same list instance, which is why the handlers below change records
        // in place and then notify the adapter.
        adapter = new RecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new RecordItemAnimator());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is disabled, so the load-more footer is the only way to add rows.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()));
    }

    public final void bindViews() {

        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.nothingLl);
        adContainer = rootView.findViewById(R.id.frame_ad);
        deleteAllLayout = rootView.findViewById(R.id.delAllLl);
        cancelButton = rootView.findViewById(R.id.delAll_cancelTv);
        deleteButton = rootView.findViewById(R.id.delall_delTv);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_records, container, false);
        // Views must be bound first, because loadRecords sets the empty view's visibility and
        // setListeners attaches to the buttons and the refresh layout.
        bindViews();

        // Fills records with page 0 before the adapter is built, so the adapter starts with those
        // rows.
        loadRecords();

        setupRecyclerView();

        setListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager2.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is shown again each time the fragment resumes.
        showAd();
    }

    public final void showAd() {

        AdManager2.getInstance().show(getActivity(), adContainer);
    }

    public final void loadRecords() {
        // Without an activity there is no context for the toast or for getString, so nothing is
        // loaded.
        if (getActivity() == null) {
            return;
        }
        List<RecordBean> list = RecordStore.getInstance().queryPage(page);

        // An empty page after page 0 means there is no more data to load. An empty page 0 shows no
        // toast and only leaves the empty view visible.
        if (page > 0 && list.size() == 0) {
            Toast.makeText(getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }


        records.addAll(list);
        // Visibility depends on the whole list, not on the page just loaded.
        if (records.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditModeExitEvent event) {

        // Returns the adapter to status 0, the opposite of the 1 set when delete mode starts, and
        // hides the bottom delete bar.
        adapter.setStatus(0);
        adapter.refreshAll();
        deleteAllLayout.setVisibility(View.GONE);

    }

    //删除单个任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordDeletedEvent event) {

        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null || refreshLayout == null || records == null) {
            return;
        }


        RecordBean deleteRecord = event.record;

        //先删除view
        for (int i = 0; i < records.size(); i++) {

            // Matches by download id, because the event carries its own RecordBean and not the
            // list's instance.
            if (deleteRecord.getDownloadId().equals(records.get(i).getDownloadId())) {

                // The row leaves the shared list first, and then the adapter is told to remove
                // position i.
                records.remove(i);

                adapter.removeItem(i);

                //再删除数据库
                deleteRecordAsync(deleteRecord);

                // Stops at the first match. Index i no longer points at the removed row after the
                // removal.
                break;
            }
        }
        if (records.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }


    }


    //开始下载某个任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStartEvent event) {

        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null) {
            return;
        }

        // New downloads go to index 0. Every later row shifts down by one, so the whole adapter is
        // refreshed.
        records.add(0, event.record);
        adapter.refreshAll();
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }


        Toast.makeText(getActivity(), getString(R.string.start_down), Toast.LENGTH_SHORT).show();
    }

    //下载进度发生改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadProgressEvent event) {

        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null || event == null || event.record == null) {
            return;
        }

        // Returns -1 for an unknown id or when isAdded() is false, and then the event is ignored.
        int refreshPos = findRecordPosition(event.record.getDownloadId());
        if (refreshPos == -1) {
            return;
        }

        //刷新指定pos
        DebugLog.log("OkDownloadEvent refreshPos:" + refreshPos);

        // Only state, progress and the two speeds are copied; the row's other fields stay as they
        // were loaded.
        records.get(refreshPos).setDownloadState(event.record.getDownloadState());
        records.get(refreshPos).setProgress(event.record.getProgress());
        records.get(refreshPos).setAddSpeed(event.record.getAddSpeed());
        records.get(refreshPos).setAveSpeed(event.record.getAveSpeed());


        // Redraws only the changed row, not the whole list.
        adapter.refreshItem(refreshPos);


        int downloadStatus = event.record.getDownloadState();
        DebugLog.log("OkDownloadEvent downloadStatus:" + downloadStatus);

        // The toast, rating dialog and database update run only when the state is 22 and the end
        // cause is TASK_END_COMPLETE. Other progress events only update the row.
        if (downloadStatus == 22 && TaskEndCause.TASK_END_COMPLETE.equals(event.endCause)) {

            //下载完成
            Toast.makeText(getActivity(), getString(R.string.down_finish), Toast.LENGTH_SHORT).show();

            //显示评价dialog
            showRatingDialog();

            //更新数据库
            RecordStore.getInstance().update(event.record);

        }

    }

    //进入删除模式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteModeEvent event) {

        if (!isAdded() || getActivity() == null || recyclerView == null) {
            return;
        }

        // The delete bar is shown only when an adapter exists to enter status 1.
        if (adapter != null) {
            adapter.setStatus(1);
            adapter.refreshAll();
            deleteAllLayout.setVisibility(View.VISIBLE);
        }

    }


    //复选框被点击
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordsCheckEvent event) {

        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null || refreshLayout == null || records == null) {
            return;
        }
    }


    //全选/全不选
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectAllEvent event) {

        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null) {
            return;
        }

        // The selection flag goes to the adapter, which redraws all rows so their checkboxes show
        // it.
        adapter.setSelectAll(event.selected);
        adapter.refreshAll();

    }

    //寻找当前item下标
    public final int findRecordPosition(String downloadId) {
        // Stays -1 when the fragment is not added, the id is empty, or no row matches.
        int refreshPos = -1;
        if (!isAdded()) {
            return refreshPos;
        }

        for (int i = 0; i < records.size(); i++) {

            RecordBean record = records.get(i);
            // This check does not depend on i, so an empty or null id skips every row and the
            // method returns -1.
            if (TextUtils.isEmpty(downloadId)) {
                continue;
            }

            // Only the first row with that id counts; later duplicates are ignored.
            if (downloadId.equals(record.getDownloadId())) {
                refreshPos = i;
                break;
            }
        }

        return refreshPos;
    }

    //删除弹框
    public final void showDeleteDialog() {

        if (!isAdded()) {
            return;
        }

        // The map is keyed by download id, and this same map instance is handed to the confirm
        // listener.
        Map<String, Boolean> recordsSelectMap = adapter.getSelectMap();

        // No dialog appears unless at least one listed row is checked.
        if (!hasCheckedItems(recordsSelectMap)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.dialog_delete));
        builder.setNegativeButton(getActivity().getString(R.string.cancel), null);
        // Confirming leads to DeleteConfirmListener, which deletes the checked rows on a
        // background thread.
        builder.setPositiveButton(getActivity().getString(R.string.delete), new DeleteConfirmListener(this, recordsSelectMap));
        builder.show();
    }


    //显示评价dialog
    public final void showRatingDialog() {

        if (!isAdded()) {
            return;
        }

        // The rating dialog is used only when UserModel allows it and the SDK is above
        // LOLLIPOP_MR1 (API 22). Otherwise the interstitial ad is shown at once.
        if (UserModel.getIntance().isShowRatedDialog()
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ratingDialog = new RatingDialog(getActivity());
            ratingDialog.setOnRatingListener(new RatingDialog.OnRatingListener() {
                @Override
                public void onFinish() {
                    // The activity is looked up when the rating finishes, not when the dialog was
                    // built.
                    AdManager.getInstance().show(RecordsFragment.this.getActivity());
                }

            });
            ratingDialog.show();
        } else {
            AdManager.getInstance().show(getActivity());
        }
    }

    /**
     * 是否有选中的条目
     */
    public final boolean hasCheckedItems(Map<String, Boolean> recordsSelectMap) {

        boolean hasCheckedItems = false;

        if (recordsSelectMap != null) {
            // Walks the records instead of the map, so keys for rows no longer in the list are
            // ignored. For example, map {a:true} with records [b] gives false.
            for (int i = 0; i < records.size(); i++) {

                // The null check comes first, because unboxing a missing Boolean would throw.
                if (recordsSelectMap.get(records.get(i).getDownloadId()) != null && recordsSelectMap.get(records.get(i).getDownloadId())) {
                    hasCheckedItems = true;
                }
            }
        }

        return hasCheckedItems;
    }

    //异步删除数据库记录
    public final void deleteRecordAsync(final RecordBean record) {
        //非UI线程异步运行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the row was already removed from the list on the main
                // thread.
                RecordStore.getInstance().delete(record);
            }
        }).start();
    }

    public static void accessShowDeleteDialog(RecordsFragment recordsFragment) {
        recordsFragment.showDeleteDialog();
    }

    /**
     * Post-increment returns the old page, so with page 2 this returns 2 and leaves page at 3.
     */
    public static int accessNextPage(RecordsFragment recordsFragment) {
        return recordsFragment.page++;
    }

    public static void accessLoadRecords(RecordsFragment recordsFragment) {
        recordsFragment.loadRecords();
    }

    public static RecordAdapter accessAdapter(RecordsFragment recordsFragment) {
        return recordsFragment.adapter;
    }

    /**
     * Returns the live list, not a copy; DeleteRunnable makes its own copy.
     */
    public static List<RecordBean> accessRecords(RecordsFragment recordsFragment){
        return recordsFragment.records;
    }
}
