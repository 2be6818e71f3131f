/*
 * Singleton downloader that takes a file once it arrives or is found already on disk. It checks
 * the file's MD5 against the value given to setMd5, copies it into app files storage, renames it
 * with a .zip suffix and passes it to ArchiveExtractor for unpacking. Every failure path calls
 * LoadState.stopLoading, so the shared loading flag does not stay set. setStatusCode and setMd5
 * must be called before startDownload, because verifyMd5 and saveState read those fields later.
 * appContext is static and is also read by OfferReportTask.
 */
package net.youmi.android.offers.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import net.youmi.android.core.framework.loader.download.DownloadFactory;
import net.youmi.android.core.framework.ui.web.state.LoadState;
import net.youmi.android.core.util.download.BaseDownloader;
import net.youmi.android.core.util.download.listener.DownloadListener;
import net.youmi.android.core.util.download.task.DownloadTask;
import net.youmi.android.core.util.hash.Md5Checker;
import net.youmi.android.core.util.system.ArchiveExtractor;
import net.youmi.android.core.util.system.FileUtils;
import net.youmi.android.core.util.system.TaskExecutor;
import net.youmi.android.offers.download.store.OfferCache;

public class OfferDownloader extends BaseDownloader {

    /**
     * Created lazily by getInstance, whose class-level lock keeps creation to a single instance.
     */
    private static OfferDownloader instance;
    /**
     * Zero means unset, and saveState then skips writing it.
     */
    private int statusCode = 0;
    private String md5;

    public OfferDownloader(Context c, DownloadListener l) throws IOException {
        super(c, l);
        appContext = c.getApplicationContext();
    }

    @Override
    protected void onDownloadSuccess(DownloadTask task) {
        if (verifyMd5(task.getFile())) {
            unpackDownload(task);
        }
    }

    @Override
    protected void onDownloadFailed(DownloadTask task) {
        LoadState.getInstance().stopLoading();
    }

    @Override
    protected void onFileAlreadyExists(DownloadTask task) {
        if (verifyMd5(task.getFile())) {
            unpackDownload(task);
        }
    }

    /**
     * Returns true without checking when CachePaths.debug is set. Otherwise it fails on a null or
     * empty expected hash as well as on a mismatch, queues an error report and stops the load.
     */
    private boolean verifyMd5(File file) {
        boolean res = true;
        if (!CachePaths.debug) {
            boolean pass = false;
            if (!TextUtils.isEmpty(md5)) {
                if (Md5Checker.check(file, md5)) {
                    pass = true;
                }
            }

            if (!pass) {
                reportError("ow md5 error, please contact us");
                res = false;
                LoadState.getInstance().stopLoading();
            }
        }
        return res;
    }

    /**
     * A failure to queue the report is swallowed, so verification still returns its result.
     */
    private void reportError(String report) {
        try {
            TaskExecutor.getInstance().execute(new OfferReportTask(this, report));
        } catch (Throwable t) {
        }
    }

    /**
     * Copies rather than moves, so outside debug mode the downloaded file stays where it is; any
     * old target or .zip with the same name is removed first. For example, a download named abc
     * becomes filesDir/abc.zip before extraction, and the start time is passed to the callback.
     */
    private synchronized void unpackDownload(DownloadTask task) {
        File file = task.getFile();
        File target = new File(appContext.getFilesDir(), file.getName());
        if (target.exists()) {
            target.delete();
        }
        boolean res = FileUtils.copy(file, target);
        if (res) {
            if (CachePaths.debug) {
                file.delete();
            }
            File archive = new File(target.getPath() + ".zip");
            if (archive.exists() && archive.isFile()) {
                archive.delete();
            }
            target.renameTo(archive);
            long start = System.currentTimeMillis();
            ArchiveExtractor.extract(archive, CachePaths.getUnpackDirectory(appContext), new UnpackCallback(this, start, archive, task));
        } else {
            LoadState.getInstance().stopLoading();
        }
    }

    /**
     * Each value is written only when set: a zero statusCode, an empty md5 or empty jsonData
     * leaves the earlier cached entry unchanged.
     */
    void saveState(String jsonData) {
        if (statusCode != 0) {
            OfferCache.write(appContext, CachePaths.getCachePath(appContext), Integer.toString(statusCode), -1L);
        }

        if (!TextUtils.isEmpty(md5)) {
            OfferCache.write(appContext, CachePaths.getMd5Path(appContext), md5, -1L);
        }

        if (!TextUtils.isEmpty(jsonData)) {
            OfferCache.write(appContext, CachePaths.getDataPath(appContext), jsonData, -1L);
        }
    }

    @Override
    protected void onDownloadStart(DownloadTask task) {
    }

    @Override
    protected void onDownloadStopped(DownloadTask task) {
    }

    @Override
    protected void onDownloadRemoved(DownloadTask task) {
    }

    @Override
    protected void onDownloadProgress(DownloadTask task, long downloaded, long total, int percent, long speed) {
    }

    public void setStatusCode(int code) {
        statusCode = code;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public static synchronized OfferDownloader getInstance(Context context) throws IOException {
        if (instance == null) {
            context = context.getApplicationContext();
            instance = new OfferDownloader(context, DownloadFactory.create(context, 1));
        }
        return instance;
    }

    static Context appContext;

}
