/*
 * Runnable that reads the stored cache value, empty if absent, and requests offer data with the
 * config-update fallback enabled.
 */
package net.youmi.android.offers.download;

import android.content.Context;

import net.youmi.android.offers.download.store.OfferCache;

final class OfferFetchTask implements Runnable {

    final Context c;

    OfferFetchTask(Context c) {
        this.c = c;
    }

    @Override
    public void run() {
        String cached = OfferCache.read(c, CachePaths.getCachePath(c), "");
        OfferLoader.processResponse(c, cached, true);
    }

}
