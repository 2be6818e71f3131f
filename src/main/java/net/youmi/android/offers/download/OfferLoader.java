/*
 * Both entry points queue a task on AsyncExecutor, and both tasks end in processResponse.
 * processResponse marks LoadState as loading, posts a request and decides whether to start an
 * OfferDownloader download. Every exit that does not start a download stops the loading state, so
 * the flag clears. The downloader singleton gets its status code and MD5 before startDownload is
 * called.
 */
package net.youmi.android.offers.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import net.youmi.android.core.framework.http.request.HttpRequester;
import net.youmi.android.core.framework.ui.web.state.LoadState;
import net.youmi.android.core.service.AsyncExecutor;
import net.youmi.android.core.service.http.HttpClient;
import net.youmi.android.core.util.hash.StringHasher;
import net.youmi.android.core.util.http.params.HttpParams;
import net.youmi.android.core.util.text.JsonUtils;
import net.youmi.android.offers.config.OfferConfig;
import net.youmi.android.offers.download.store.OfferCache;

import org.json.JSONObject;

public class OfferLoader {

    public static synchronized void init(Context c) {
        AsyncExecutor.execute(new OfferFetchTask(c));
    }

    public static void scheduleCheck(Context c) {
        AsyncExecutor.execute(new OfferCheckTask(c));
    }

    /**
     * A non-zero or missing status stops the load. A response carrying the nested object starts a
     * download with values read from it. One without it, when configUpdate is set and no unpacked
     * directory exists, starts a download from the JSON data saved earlier by saveState.
     */
    static void processResponse(Context c, String cached, boolean configUpdate) {
        LoadState.getInstance().startLoading();

        String data;
        try {
            data = fetchOfferData(c, cached);
        } catch (Throwable t) {
            LoadState.getInstance().stopLoading();
            return;
        }

        if (TextUtils.isEmpty(data)) {
            LoadState.getInstance().stopLoading();
            return;
        }

        JSONObject root = JsonUtils.parseObject(data);
        // A missing status defaults to -1, which counts as failure.
        int status = JsonUtils.optInt(root, "", -1);
        if (status != 0) {
            LoadState.getInstance().stopLoading();
            return;
        }

        JSONObject jd = JsonUtils.optJsonObject(root, "", null);
        if (jd == null) {
            if (configUpdate) {
                if (!isCacheDirectoryPresent(c)) {
                    try {
                        String jsonData = OfferCache.read(c, CachePaths.getDataPath(c), null);
                        if (!TextUtils.isEmpty(jsonData)) {
                            // The cached JSON data itself is passed to startDownload.
                            OfferDownloader.getInstance(c).startDownload(jsonData);
                        } else {
                            LoadState.getInstance().stopLoading();
                        }
                    } catch (Throwable t) {
                        LoadState.getInstance().stopLoading();
                    }
                } else {
                    LoadState.getInstance().stopLoading();
                }
            } else {
                LoadState.getInstance().stopLoading();
            }
        } else {
            int configType = JsonUtils.optInt(jd, "", 0);
            String downloadUrl = JsonUtils.optString(jd, "", null);
            String md5 = JsonUtils.optString(jd, "", null);
            try {
                OfferDownloader.getInstance(c).setStatusCode(configType);
                OfferDownloader.getInstance(c).setMd5(md5);
                OfferDownloader.getInstance(c).startDownload(downloadUrl);
            } catch (Throwable t) {
                LoadState.getInstance().stopLoading();
            }
        }
    }

    /**
     * True only when the path exists and is a directory; a plain file at that path counts as
     * absent.
     */
    static boolean isCacheDirectoryPresent(Context c) {
        File archive = new File(CachePaths.getCacheDirectory(c));
        return archive.exists() && archive.isDirectory();
    }

    /**
     * Builds a payload from the cached value, hashes it with StringHasher and posts it to the
     * configured URL with a 500 timeout. The string returned by that post is used as the URL of a
     * second request, and the body of that second request is returned.
     */
    private static String fetchOfferData(Context c, String cached) {
        OfferCache.read(c, CachePaths.getCachePath(c), "");

        StringBuffer sb = new StringBuffer(512);
        sb.append("").append(cached);
        String data = StringHasher.hash(sb.toString());

        String url = OfferConfig.getConfigUrl();
        url = HttpRequester.post(c, url, data, 500);

        HttpParams par = new HttpParams();
        par.setEncoding("");
        par.setContentType("");
        par.setTimeout(500);


        return HttpClient.request(c, url, par);
    }

}
