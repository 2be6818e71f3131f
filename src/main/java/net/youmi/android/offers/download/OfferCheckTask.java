/*
 * Runnable that, when no load is in progress and no unpacked cache directory exists, clears the
 * stored cache value and requests offer data from scratch.
 */
package net.youmi.android.offers.download;

import android.content.Context;

import net.youmi.android.core.framework.ui.web.state.LoadState;
import net.youmi.android.offers.download.store.OfferCache;

final class OfferCheckTask implements Runnable {

    final Context c;

    OfferCheckTask(Context c) {
        this.c = c;
    }

    @Override
    public void run() {
        if (LoadState.getInstance().isLoading()) {
            return;
        }

        if (OfferLoader.isCacheDirectoryPresent(c)) {
            return;
        }

        OfferCache.write(c, CachePaths.getCachePath(c), "", -1L);
        // With configUpdate false, a response without the nested object only stops loading.
        OfferLoader.processResponse(c, "0", false);
    }

}
