package net.youmi.android.core.framework.browser.registry;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's registry of its live views: a plain replacement, not the SDK's own code. */
public class ViewRegistry {
    private static final ViewRegistry instance = new ViewRegistry();
    private final List<View> views = new ArrayList<View>();

    public static ViewRegistry getInstance() {
        return instance;
    }

    public synchronized void register(View view) {
        views.add(view);
    }
}
