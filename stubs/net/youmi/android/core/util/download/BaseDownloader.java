package net.youmi.android.core.util.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.youmi.android.core.util.download.listener.DownloadListener;
import net.youmi.android.core.util.download.task.DownloadTask;

/** Stand-in for the ad SDK's downloader: a plain replacement, not the SDK's own code. */
public abstract class BaseDownloader {
    protected final Context context;
    protected final DownloadListener listener;

    public BaseDownloader(Context c, DownloadListener l) throws IOException {
        context = c;
        listener = l;
    }

    /** The transfer would reach the ad network: it opens no connection and fails as offline. */
    public void startDownload(String url) {
        DownloadTask task = new DownloadTask(url, new File(context.getCacheDir(), "offer_download"));
        onDownloadStart(task);
        onDownloadFailed(task);
    }

    protected abstract void onDownloadStart(DownloadTask task);

    protected abstract void onDownloadProgress(DownloadTask task, long downloaded, long total, int percent, long speed);

    protected abstract void onDownloadSuccess(DownloadTask task);

    protected abstract void onDownloadFailed(DownloadTask task);

    protected abstract void onDownloadStopped(DownloadTask task);

    protected abstract void onDownloadRemoved(DownloadTask task);

    protected abstract void onFileAlreadyExists(DownloadTask task);
}
