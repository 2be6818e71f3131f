package net.youmi.android.offers.download;

import java.io.File;

import net.youmi.android.core.framework.ui.web.state.LoadState;
import net.youmi.android.core.util.download.task.DownloadTask;
import net.youmi.android.core.util.system.ArchiveExtractor;

/** Stand-in for the ad SDK's unpack callback: a plain replacement, not the SDK's own code. */
class UnpackCallback implements ArchiveExtractor.Callback {
    private final OfferDownloader downloader;
    private final long start;
    private final File archive;
    private final DownloadTask task;

    UnpackCallback(OfferDownloader downloader, long start, File archive, DownloadTask task) {
        this.downloader = downloader;
        this.start = start;
        this.archive = archive;
        this.task = task;
    }

    /** On success the downloader keeps its state, the package's address as its data. */
    @Override
    public void onExtracted(boolean success) {
        if (success) {
            downloader.saveState(task.getUrl());
        }
        LoadState.getInstance().stopLoading();
    }
}
