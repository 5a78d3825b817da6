/*
 * Process-wide singleton of user settings kept in memory and mirrored into string storage through
 * DownloadManager's getString and putString. init loads every persisted value, and each setter for
 * a persisted field updates the field and writes the new value at once. The cookie, download refer
 * and clipboard flag live only in memory. Booleans are stored as "0" for true and "1" for false,
 * and numbers as decimal strings.
 */
package com.evnovo.bilibili.bean;

import download.DownloadManager;

public class UserModel {

    private boolean isFirst;
    private boolean isShowAd;
    private boolean isCanClearClipboardContent;
    private boolean isShowRateDialog;
    private String cookie;
    private int language;
    private String shareUrl;
    private String downloadRefer;
    private int curCount;
    private String curCountDate;

    private static UserModel mInstance;

    /**
     * Creates the instance on first call; the synchronized block with a second null check keeps
     * two threads from each creating one.
     */
    public static UserModel getIntance() {
        if (mInstance == null) {
            synchronized (UserModel.class) {
                if (mInstance == null) {
                    mInstance = new UserModel();
                }
            }
        }
        return mInstance;
    }

    public String getCookie() {
        return cookie;
    }

    public int getCurCount() {
        return curCount;
    }

    public String getCurCountDate() {
        return curCountDate;
    }

    public String getDownloadRefer() {
        return downloadRefer;
    }

    public int getLanguage() {
        return language;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Every value is read through DownloadManager, which must already be usable when this runs;
     * MyApplication calls it from onCreate.
     */
    public void init() {
        // Stored flags use "0" for true and "1" for false.
        isFirst = "0".equals(DownloadManager.getInstance().getString("isFirst", "0"));

        isShowAd = "0".equals(DownloadManager.getInstance().getString("isShowAd", "0"));

        isCanClearClipboardContent = true;

        // The cookie is cleared on every init and is never persisted.
        this.cookie = "";
        shareUrl = DownloadManager.getInstance().getString("shareUrl", "");
        // Integer.parseInt throws NumberFormatException if the stored string is not a decimal
        // integer; a missing key yields 0, and the same applies to curCount below.
        language = Integer.parseInt(DownloadManager.getInstance().getString("language", "0"));

        isShowRateDialog = "0".equals(DownloadManager.getInstance().getString("isShowRateDialog", "0"));

        curCount = Integer.parseInt(DownloadManager.getInstance().getString("curCount", "0"));
        curCountDate = DownloadManager.getInstance().getString("curCountDate", "");

    }

    public boolean isCanClearClipboardContent() {
        return isCanClearClipboardContent;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    public boolean isShowRatedDialog() {
        return isShowRateDialog;
    }

    public void setCanClearClipboardContent(boolean canClearClipboardContent) {
        isCanClearClipboardContent = canClearClipboardContent;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setCurCount(int count) {
        this.curCount = count;
        DownloadManager.getInstance().putString("curCount", String.valueOf(count));
    }

    public void setCurCountDate(String date) {
        this.curCountDate = date;
        DownloadManager.getInstance().putString("curCountDate", date);
    }

    public void setDownloadRefer(String refer) {
        downloadRefer = refer;
    }

    public void setFirst(boolean first) {
        isFirst = first;
        // Example: setFirst(false) stores "1", and the next init reads isFirst as false.
        int isFirst = first ? 0 : 1;
        DownloadManager.getInstance().putString("isFirst", String.valueOf(isFirst));
    }

    public void setLanguage(int language) {
        this.language = language;
        DownloadManager.getInstance().putString("language", String.valueOf(language));
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        DownloadManager.getInstance().putString("shareUrl", shareUrl);
    }

    public void setShowAd(boolean showAd) {
        isShowAd = showAd;
        // Same inversion as setFirst: true is stored as "0", false as "1".
        int isShowAd = showAd ? 0 : 1;
        DownloadManager.getInstance().putString("isShowAd", String.valueOf(isShowAd));
    }

    public void setShowRatedDialog(boolean showRatedDialog) {
        isShowRateDialog = showRatedDialog;
        int isShow = showRatedDialog ? 0 : 1;
        // The key isShowRateDialog matches the one read in init, even though the accessor names
        // say Rated.
        DownloadManager.getInstance().putString("isShowRateDialog", String.valueOf(isShow));
    }
}
