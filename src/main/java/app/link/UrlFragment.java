/*
 * Takes a video link from the clipboard, the paste button, the keyboard's done action or a
 * LinkEvent, and sends each one to handleUrlInput. That method extracts and checks the URL, then
 * schedules a VideoPageParser on the shared Timer. The parser callbacks hand their result to
 * UrlHandler, which dismisses the loading dialog on message 15, or on message 0x10 also opens a
 * DownloadDialog for the parsed VideoBean. Download progress then arrives over EventBus: a
 * DownloadStartEvent fills the download card and sets currentRecord, and later
 * DownloadProgressEvents with the same download id update its speed, progress and buttons.
 */
package app.link;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.UserModel;
import com.evnovo.bilibili.bean.VideoBean;
import com.evnovo.bilibili.dbbean.RecordBean;
import com.evnovo.bilibili.widgets.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import ca.AdManager3;
import base.BaseFragment;
import fa.DownloadDialog;
import fa.LoadingDialog;
import event.ClipboardEvent;
import event.DownloadProgressEvent;
import event.DownloadStartEvent;
import event.LinkEvent;
import event.MessageEvent;
import download.AppUtils;
import download.DebugLog;
import download.DownloadControl;
import download.DownloadOpener;
import download.VideoPageParser;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UrlFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Handler实例
     */
    public UrlHandler handler;
    /**
     * 粘贴板实例
     */
    public ClipboardManager clipboardManager;
    /**
     * 定时器
     */
    public Timer timer;
    public DownloadDialog downloadDialog;
    public LinearLayout pasteLayout, downCard;
    public CircleImageView coverImage, userAvatar;
    public TextView userNameText, titleText, statusText, speedText;
    public View rootView;
    public ProgressBar progressBar;
    public ImageView errorImage, downAgainImage;
    public LoadingDialog loadingDialog;
    public FrameLayout adFrame;
    public AppCompatEditText linkEditText;
    /**
     * The download shown on the card, set by DownloadStartEvent and replaced by each matching
     * progress event. It stays null until the first start event, so progress events are ignored
     * until then.
     */
    public RecordBean currentRecord;
    public VideoPageParser parseTask;
    /**
     * The last link handled, compared with each LinkEvent URL to drop repeats. Both handleUrlInput
     * and the LinkEvent handler write it.
     */
    public String lastUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_url, container, false);
        // Order matters here: bindViews reads rootView, and bindListeners uses the views that
        // bindViews found.
        bindViews();
        bindListeners();
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Created on the thread running onCreateView, so its messages are handled there. Parser
        // callbacks post to it rather than touching dialogs themselves.
        handler = new UrlHandler(getContext());
        loadingDialog = new LoadingDialog(getContext());
        // The timer outlives view recreation, and only onDestroy cancels and nulls it. A cancelled
        // Timer cannot take new tasks, so a fresh one is made whenever it is null.
        if (timer == null) {
            timer = new Timer();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager3.getInstance().release();
        cancelDismissMessage();
        // Cancelling drops parse tasks that have not started yet, and nulling the field makes
        // startParse skip scheduling after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (UserModel.getIntance().isCanClearClipboardContent()) {
            AppUtils.clearClipboard(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reads the clipboard again, so a link copied in another app is picked up
        // when the user comes back.
        loadAd();
        readClipboardOnStart();
    }

    public final void handleUrlInput(String url) {
        // Input that arrives after the fragment is detached is dropped, because getResources and
        // the views can no longer be used.
        if (!isAdded() || url == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Once a link has been taken, onPause clears the clipboard, so the next onResume read does
        // not pick up the same link again.
        UserModel.getIntance().setCanClearClipboardContent(true);
        EventBus.getDefault().post(new ClipboardEvent(0));
        linkEditText.setText(url);
        // The text is reset to black because an earlier invalid entry may have left it red.
        linkEditText.setTextColor(getResources().getColor(R.color.black));

        // The field keeps the raw text, while only the extracted URL is validated and parsed.
        String cleanUrl = AppUtils.extractUrl(url);
        if (URLUtil.isValidUrl(cleanUrl) && AppUtils.isSupportedUrl(cleanUrl)) {
            // lastUrl holds the extracted URL, not the raw text, for the LinkEvent duplicate
            // check; a LinkEvent then replaces it with its raw text.
            lastUrl = cleanUrl;
            startParse(cleanUrl);
        } else {
            // On rejection lastUrl is left unchanged and no parse starts, so the loading dialog is
            // never shown.
            linkEditText.setTextColor(getResources().getColor(R.color.red));
            Toast.makeText(getContext(), getResources().getString(R.string.no_bilibili_url), Toast.LENGTH_SHORT).show();
        }
    }

    public final void startParse(String actualUrl) {
        // The dialog stays up until a callback leads to message 15 or 0x10 on the handler. A
        // callback that runs after detach returns early and sends neither message.
        showLoadingDialog();
        parseTask = new VideoPageParser(actualUrl, new VideoPageParser.ParseCallback() {
            @Override
            public void onSuccess(VideoBean videoInfo) {
                DebugLog.log("onSuccess");
                if (!isAdded()) {
                    return;
                }
                if (handler != null) {
                    // Message.obtain takes a pooled Message. The what value 0x10 (16) makes
                    // UrlHandler dismiss the loading dialog and open the download dialog with obj
                    // as the video.
                    Message msg = Message.obtain();
                    msg.obj = videoInfo;
                    msg.what = 0x10;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure() {
                DebugLog.log("onError");
                if (!isAdded()) {
                    return;
                }
                // Each failure path shows its own text through a MessageEvent, then queues message
                // 15 so the loading dialog closes.
                EventBus.getDefault().post(new MessageEvent(getString(R.string.parse_fail)));
                sendDismissMessage();
            }

            @Override
            public void onEmpty() {
                DebugLog.log("onNothing");
                if (!isAdded()) {
                    return;
                }
                EventBus.getDefault().post(new MessageEvent(getString(R.string.no_res)));
                sendDismissMessage();
            }

            @Override
            public void onNotFound() {
                DebugLog.log("noPermission");
                if (!isAdded()) {
                    return;
                }
                EventBus.getDefault().post(new MessageEvent(getString(R.string.no_permission_down)));
                sendDismissMessage();
            }
        });
        if (timer != null) {
            // A delay of 0 runs the parser as soon as the Timer's single background thread is
            // free, so back-to-back parses queue behind each other. When timer is null the task
            // never runs and the loading dialog stays shown.
            timer.schedule(parseTask, 0);
        }
    }

    public final void dismissLoadingDialog() {
        if (!isAdded()) {
            return;
        }
        // The isShowing check avoids dismissing a dialog that has already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Android 10 及以上通过 DecorView.post 延后读取剪贴板
    public final void readClipboardOnStart() {
        // From Android 10 the clipboard can be read only while the app's window has input focus.
        // Posting to the DecorView puts the read after the window is attached, instead of inside
        // onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    readClipboardUrl();
                }
            });
        } else {
            readClipboardUrl();
        }
    }

    public final void readClipboardUrl() {
        // A null or empty result ends in handleUrlInput's early return, so nothing visible
        // happens.
        String url = AppUtils.getClipboardText(getContext(), clipboardManager);
        handleUrlInput(url);
    }

    public final void sendDismissMessage() {
        if (!isAdded()) {
            return;
        }
        if (handler != null) {
            // Message 15 is cancelled by cancelDismissMessage in onDestroy.
            handler.sendEmptyMessage(15);
        }
    }

    public final void loadAd() {
        AdManager3.getInstance().show(getActivity(), adFrame);
    }

    public final void bindListeners() {
        pasteLayout.setOnClickListener(this);
        downCard.setOnClickListener(this);
        errorImage.setOnClickListener(this);
        downAgainImage.setOnClickListener(this);
        linkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed. Other actions return false so default handling
                // still runs, and blank input is consumed without parsing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String url = linkEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(url))
                        handleUrlInput(url);
                    return true;
                }
                return false;
            }
        });
    }

    public final void bindViews() {
        linkEditText = rootView.findViewById(R.id.link_et);
        pasteLayout = rootView.findViewById(R.id.paste_rl);
        adFrame = rootView.findViewById(R.id.frame_ad);
        downCard = rootView.findViewById(R.id.downCrad);
        coverImage = rootView.findViewById(R.id.videoOrMusicCoverIv);
        userAvatar = rootView.findViewById(R.id.userThumbIv);
        userNameText = rootView.findViewById(R.id.userNameTv);
        statusText = rootView.findViewById(R.id.downSucTv);
        titleText = rootView.findViewById(R.id.titleTv);
        speedText = rootView.findViewById(R.id.speedTv);
        progressBar = rootView.findViewById(R.id.progressBar);
        errorImage = rootView.findViewById(R.id.errorIv);
        downAgainImage = rootView.findViewById(R.id.downAgainIv);
    }

    public final void onPasteClicked(){
        try {
            // The clipboard takes priority over typed text; the edit field is read only when the
            // clipboard gives nothing. Any exception is caught and printed so a failed paste does
            // not end the click handler abnormally.
            String url = AppUtils.getClipboardText(getContext(), clipboardManager);
            if (TextUtils.isEmpty(url)) {
                url = linkEditText.getText().toString().trim();
            }
            handleUrlInput(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cancelDismissMessage() {
        // Drops a pending dismiss so the loading dialog is not touched after onDestroy.
        if (handler != null && handler.hasMessages(15)) {
            handler.removeMessages(15);
        }
    }

    public final void showDownloadDialog(VideoBean videoInfo) {
        if (!isAdded()) {
            return;
        }
        try {
            // A new dialog is built for each parsed video and kept in downloadDialog.
            downloadDialog = new DownloadDialog(getActivity(), videoInfo);
            downloadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLoadingDialog() {
        if (!isAdded()) {
            return;
        }
        // The dialog is recreated lazily if it is missing, and the isShowing check keeps a second
        // parse from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paste_rl:
                onPasteClicked();
                break;
            case R.id.downCrad:
                // Both the card and the retry buttons act on currentRecord, which holds whatever
                // the last start event or matching progress event set.
                DownloadOpener.open(getActivity(), currentRecord);
                break;
            case R.id.errorIv:
            case R.id.downAgainIv:
                DownloadControl.addRecord(currentRecord);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStartEvent event) {
        if (!isAdded()) {
            return;
        }
        // The card always follows the most recently started download, and progress for any other
        // id is ignored from here on.
        currentRecord = event.record;
        downCard.setVisibility(View.VISIBLE);
        // Progress and the error and retry buttons are reset so nothing from the previous download
        // stays visible.
        progressBar.setProgress(0);
        errorImage.setVisibility(View.GONE);
        downAgainImage.setVisibility(View.GONE);
        Glide.with(getActivity()).load(currentRecord.getDownloadThumb())
                .placeholder(R.drawable.icon_image_dark)
                .error(R.drawable.icon_image_dark)
                .into(coverImage);
        Glide.with(getActivity()).load(currentRecord.getUserThumb())
                .placeholder(R.drawable.icon_image_dark)
                .error(R.drawable.icon_image_dark)
                .into(userAvatar);
        userNameText.setText(currentRecord.getUserName());
        titleText.setText(currentRecord.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadProgressEvent event) {
        // Events are accepted only for the download id currently on the card.
        if (getActivity() == null || !isAdded() || event == null || currentRecord == null
                || !currentRecord.getDownloadId().equals(event.record.getDownloadId())) {
            return;
        }
        currentRecord = event.record;
        // If either speed is empty, a zero size followed by "/S" is shown instead.
        if (TextUtils.isEmpty(currentRecord.getAveSpeed()) || TextUtils.isEmpty(currentRecord.getAddSpeed())) {
            String speed = Formatter.formatFileSize(getActivity(), 0) + "/S";
            speedText.setText(speed);
        } else {
            // Example: an average of "1.2MB/S" and an added "300KB/S" give "1.2MB/S + 300KB/S"
            // plus the boosted string. The span starts at index 7, the average's length, so
            // everything from " + " to the end takes the speed colour.
            String speedLine = (currentRecord.getAveSpeed() == null ? "" : currentRecord.getAveSpeed()) + " + " +
                    (currentRecord.getAddSpeed() == null ? "" :
                            currentRecord.getAddSpeed() + " " + getString(R.string.boosted));
            SpannableString spannableString = new SpannableString(speedLine);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.speed_bg))
                    , currentRecord.getAveSpeed() == null ? 0 :
                    currentRecord.getAveSpeed().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            speedText.setText(spannableString);
        }
        progressBar.setProgress(currentRecord.getProgress());
        // States not listed here leave every visibility as it was; only the progress bar and speed
        // text change.
        switch (currentRecord.getDownloadState()) {
            case 20:
            case 21:
            case 23:
                //显示速度
                errorImage.setVisibility(View.GONE);
                downAgainImage.setVisibility(View.GONE);
                speedText.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                break;
            // The speed text's visibility is left as it was in this state.
            case 24:
                //显示错误与重新下载按钮
                statusText.setVisibility(View.GONE);
                errorImage.setVisibility(View.VISIBLE);
                downAgainImage.setVisibility(View.VISIBLE);
                break;
            case 22:
                //完成
                errorImage.setVisibility(View.GONE);
                downAgainImage.setVisibility(View.GONE);
                speedText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LinkEvent event) {
        // A link equal to lastUrl is ignored. lastUrl is set to the raw text after handleUrlInput,
        // whatever it made of it, so a repeated link, valid or not, is dropped.
        if (getActivity() == null || !isAdded() || lastUrl.equals(event.url)) {
            return;
        }
        handleUrlInput(event.url);
        lastUrl = event.url;
    }

    /**
     * As an inner class it calls the fragment's isAdded and dialog methods directly. The weak
     * context serves only as a liveness check and does not keep the context from being collected.
     */
    public class UrlHandler extends Handler {
        public final WeakReference<Context> contextRef;

        public UrlHandler(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages still in the queue after isAdded() turns false are discarded rather than
            // touching views.
            if (!isAdded() || msg == null || contextRef.get() == null) {
                return;
            }
            // Message 15 only closes the loading dialog, while 0x10 closes it and then opens the
            // download dialog for msg.obj. Any other what value is ignored.
            switch (msg.what) {
                case 15:
                    dismissLoadingDialog();
                    break;
                case 0x10:
                    dismissLoadingDialog();
                    showDownloadDialog((VideoBean) msg.obj);
                    break;
            }
        }
    }

}
