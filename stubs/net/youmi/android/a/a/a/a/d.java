package net.youmi.android.a.a.a.a;

/** Stand-in for the ad SDK's location info: a plain holder of what is set, not the SDK's own code. */
public class d {
    private String c;
    private String d;
    private int b;
    private long e;
    private int a;

    public void a(String v) {
        c = v;
    }

    public String c() {
        return c;
    }

    public void b(String v) {
        d = v;
    }

    public String d() {
        return d;
    }

    public void b(int v) {
        b = v;
    }

    public int b() {
        return b;
    }

    public void a(long v) {
        e = v;
    }

    public long e() {
        return e;
    }

    public void a(int v) {
        a = v;
    }

    public int a() {
        return a;
    }
}
