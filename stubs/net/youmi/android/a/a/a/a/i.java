package net.youmi.android.a.a.a.a;

/** Stand-in for the ad SDK's item: a plain holder of what is set, not the SDK's own code. */
public class i {
    private String a;
    private int b;
    private int c;

    public void a(String v) {
        a = v;
    }

    public String a() {
        return a;
    }

    public void a(int v) {
        b = v;
    }

    public int b() {
        return b;
    }

    public void b(int v) {
        c = v;
    }

    public int c() {
        return c;
    }
}
