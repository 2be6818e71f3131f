package net.youmi.android.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's item list: a plain holder of what is set, not the SDK's own code. */
public class j {
    private long a;
    private final List<i> b = new ArrayList<i>();

    public void a(long v) {
        a = v;
    }

    public long a() {
        return a;
    }

    public void a(i v) {
        b.add(v);
    }

    public List<i> b() {
        return b;
    }
}
