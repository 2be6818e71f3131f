package net.youmi.android.a.a.a.a;

/** Stand-in for the ad SDK's app model: a plain holder of what is set, not the SDK's own code. */
public class a {
    private long a;
    private int b;
    private int c;
    private g g;
    private c f;
    private d i;
    private f e;
    private e h;
    private h k;
    private j j;

    public void a(long v) {
        a = v;
    }

    public long a() {
        return a;
    }

    public int b() {
        return b;
    }

    public int c() {
        return c;
    }

    public void a(g v) {
        g = v;
    }

    public g g() {
        return g;
    }

    public void a(c v) {
        f = v;
    }

    public c f() {
        return f;
    }

    public void a(d v) {
        i = v;
    }

    public d i() {
        return i;
    }

    public void a(f v) {
        e = v;
    }

    public f e() {
        return e;
    }

    public void a(e v) {
        h = v;
    }

    public e h() {
        return h;
    }

    public void a(h v) {
        k = v;
    }

    public h k() {
        return k;
    }

    public void a(j v) {
        j = v;
    }

    public j j() {
        return j;
    }
}
