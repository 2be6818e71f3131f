package net.youmi.android.a.a.a.a;

/** Stand-in for the ad SDK's timing info: a plain holder of what is set, not the SDK's own code. */
public class h {
    private int b;
    private long a;

    public void a(int v) {
        b = v;
    }

    public int b() {
        return b;
    }

    public void a(long v) {
        a = v;
    }

    public long a() {
        return a;
    }
}
