package net.youmi.android.a.a.a.a;

/** Stand-in for the ad SDK's install info: a plain holder of what is set, not the SDK's own code. */
public class g {
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private long g;
    private int a = -1;

    public void a(String v) {
        b = v;
    }

    public void b(String v) {
        c = v;
    }

    public void c(String v) {
        d = v;
    }

    public void d(String v) {
        e = v;
    }

    public void e(String v) {
        f = v;
    }

    public String b() {
        return b;
    }

    public String c() {
        return c;
    }

    public String d() {
        return d;
    }

    public String e() {
        return e;
    }

    public String f() {
        return f;
    }

    public void a(long v) {
        g = v;
    }

    public long g() {
        return g;
    }

    public void a(int v) {
        a = v;
    }

    public int a() {
        return a;
    }
}
