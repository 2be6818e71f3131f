package net.youmi.android.a.a.a.a;

/** Stand-in for the ad SDK's session info: a plain holder of what is set, not the SDK's own code. */
public class e {
    private String c;
    private long b;
    private long a;

    public void a(String v) {
        c = v;
    }

    public String c() {
        return c;
    }

    public void b(long v) {
        b = v;
    }

    public long b() {
        return b;
    }

    public void a(long v) {
        a = v;
    }

    public long a() {
        return a;
    }
}
