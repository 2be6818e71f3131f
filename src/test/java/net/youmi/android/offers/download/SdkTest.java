/*
 * Exercises pieces of the bundled SDK outside any app page: locale-dependent texts, the JSON form
 * of a model class, and loading of the offer configuration. It also covers unpacking a downloaded
 * package guarded by its MD5, the offer web view's page loads and tasks, and intent payloads. Work
 * the SDK hands to its TaskExecutor is awaited with awaitWorker before its result is checked.
 */
package net.youmi.android.offers.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import net.youmi.android.a.a.a.a.a;
import net.youmi.android.a.a.a.a.b;
import net.youmi.android.core.framework.ui.web.state.LoadState;
import net.youmi.android.core.util.download.task.DownloadTask;
import net.youmi.android.core.util.system.TaskExecutor;
import net.youmi.android.locale.LocaleStrings;
import net.youmi.android.offers.config.OfferConfig;
import net.youmi.android.offers.download.store.OfferCache;
import net.youmi.android.offers.web.OfferWebView;
import net.youmi.android.payload.IntentPayload;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits until the SDK's worker has run everything handed to it so far. */
    private static void awaitWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(done::countDown);
        // Fails the test instead of blocking forever when the worker has not reached the latch
        // within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void sdkTextsFollowTheLocale() {
        // Texts are chosen from the default locale at each call. Simplified and traditional
        // Chinese each have their own texts, and France falls back to English.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("连接服务器中...", LocaleStrings.getConnecting());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals(" 溫馨提示", LocaleStrings.getGentleHint());
        Locale.setDefault(Locale.FRANCE);
        assertEquals("Connecting to server...", LocaleStrings.getConnecting());
    }

    @Test
    public void theAppModelGoesToAndFromJson() throws Exception {
        a model = new a();
        // Parsing a JSON object fills the model and returns true, and writing the model back
        // yields the same value.
        assertTrue(b.a(model, "{\"\": 3}"));
        assertEquals(3, model.a());
        assertEquals(3, new JSONObject(b.a(model)).getLong(""));
        // Null input, text that is not JSON and a negative value are each rejected with false.
        assertFalse(b.a(new a(), null));
        assertFalse(b.a(new a(), "not json"));
        assertFalse(b.a(new a(), "{\"\": -1}"));
    }

    @Test
    public void loadingTheOfferConfigurationStopsWithNoAdNetwork() throws Exception {
        OfferLoader.init(context);
        // init hands its work to the worker, so the test waits before checking that loading has
        // stopped.
        awaitWorker();
        assertFalse(LoadState.getInstance().isLoading());
        OfferLoader.scheduleCheck(context);
        awaitWorker();
        // After a scheduled check, the cache file must exist as a regular file.
        assertTrue(new File(CachePaths.getCachePath(context)).isFile());
        assertFalse(LoadState.getInstance().isLoading());
    }

    @Test
    public void aDownloadedOfferPackageIsUnpackedOnlyWhenItsMd5Matches() throws Exception {
        File zip = new File(context.getCacheDir(), "offers-pack");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("wall/index.html"));
            out.write("<html></html>".getBytes("UTF-8"));
        }
        // Formats the zip's MD5 as 32 lowercase hex digits. %032x restores the leading zeros that
        // BigInteger drops, so a digest starting with a zero byte still has 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()))));
        OfferDownloader downloader = OfferDownloader.getInstance(context);
        File page = new File(CachePaths.getUnpackDirectory(context), "wall/index.html");

        // A digest that differs from the file's must leave the package unpacked and still end the
        // loading state.
        downloader.setMd5("0123456789abcdef0123456789abcdef");
        LoadState.getInstance().startLoading();
        downloader.onDownloadSuccess(new DownloadTask("http://localhost/offers/pack.zip", zip));
        assertFalse(page.exists());
        assertFalse(LoadState.getInstance().isLoading());

        // With the matching digest, the zip is unpacked under the unpack directory. The digest,
        // the status code and the download URL are each cached in their own file.
        downloader.setMd5(md5);
        downloader.setStatusCode(5);
        LoadState.getInstance().startLoading();
        downloader.onDownloadSuccess(new DownloadTask("http://localhost/offers/pack.zip", zip));
        assertEquals("<html></html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        assertEquals(md5, OfferCache.read(context, CachePaths.getMd5Path(context), null));
        assertEquals("5", OfferCache.read(context, CachePaths.getCachePath(context), null));
        assertEquals("http://localhost/offers/pack.zip", OfferCache.read(context, CachePaths.getDataPath(context), null));
        assertFalse(LoadState.getInstance().isLoading());
    }

    @Test
    public void theOfferWallPageLoadsItsConfiguredAddress() throws Exception {
        Locale.setDefault(Locale.US);
        OfferWebView wall = new OfferWebView(context);
        Field field = OfferWebView.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(wall);
        wall.loadConfiguredPage();
        // Under the US locale, the configured page is the base URL with type 33, model 0 and lang
        // us.
        assertEquals(OfferConfig.getBaseUrl() + "?type=33&model=0&lang=us", shadowOf(webView).getLastLoadedUrl());
        assertTrue(wall.loadUrl("http://localhost/offers/next"));
        assertEquals("http://localhost/offers/next", shadowOf(webView).getLastLoadedUrl());
        assertTrue(wall.postUrl("http://localhost/offers/post", new byte[]{1}));
        // Loading a null URL is refused with false.
        assertFalse(wall.loadUrl(null));
        assertTrue(wall.clearHistory());
        assertTrue(wall.closePage());
        CountDownLatch ran = new CountDownLatch(1);
        // postTask runs the given task, and the latch shows it ran within 10 seconds.
        assertTrue(wall.postTask(ran::countDown));
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }

    /**
     * A payload whose execute does nothing, which is enough to test how a payload rides in an
     * intent.
     */
    static class Payload extends IntentPayload {
        @Override
        public void execute(Context context) {
        }
    }

    @Test
    public void aPayloadTravelsAsASerializableExtra() {
        Payload payload = new Payload();
        Intent intent = new Intent();
        payload.attachToIntent(intent);
        Bundle extras = intent.getExtras();
        // attachToIntent adds exactly one extra, and that extra holds the payload object itself.
        assertEquals(1, extras.size());
        assertSame(payload, extras.getSerializable(extras.keySet().iterator().next()));
    }
}
