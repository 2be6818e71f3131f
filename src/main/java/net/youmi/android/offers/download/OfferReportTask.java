/*
 * Runnable, queued by OfferDownloader when MD5 verification fails, that sends the given report
 * string through HttpReporter using the downloader's static application context.
 */
package net.youmi.android.offers.download;

import net.youmi.android.core.framework.report.http.HttpReporter;

class OfferReportTask implements Runnable {

    final OfferDownloader downloader;
    final String url;

    OfferReportTask(OfferDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void run() {
        new HttpReporter(OfferDownloader.appContext).report(url, 1);
    }

}
