package net.youmi.android.a.a.a.a;

/** Stand-in for the ad SDK's network info: a plain holder of what is set, not the SDK's own code. */
public class f {
    private boolean a;
    private boolean b;
    private boolean c;
    private boolean d;
    private long g;

    public void a(boolean v) {
        a = v;
    }
    public boolean a() {
        return a;
    }

    public void b(boolean v) {
        b = v;
    }
    public boolean b() {
        return b;
    }

    public void c(boolean v) {
        c = v;
    }
    public boolean c() {
        return c;
    }

    public void d(boolean v) {
        d = v;
    }
    public boolean d() {
        return d;
    }

    public void a(long v) {
        g = v;
    }

    public long g() {
        return g;
    }
}
