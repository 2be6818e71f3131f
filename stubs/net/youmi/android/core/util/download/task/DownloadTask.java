package net.youmi.android.core.util.download.task;

import java.io.File;

/** Stand-in for the ad SDK's download task: a plain replacement, not the SDK's own code. */
public class DownloadTask {
    private final String url;
    private final File file;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
