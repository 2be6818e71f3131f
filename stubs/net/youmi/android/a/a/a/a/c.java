package net.youmi.android.a.a.a.a;

import java.util.ArrayList;

/** Stand-in for the ad SDK's keyword info: a plain holder of what is set, not the SDK's own code. */
public class c {
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;
    private long j;
    private final ArrayList<String> a = new ArrayList<String>();

    public void b(String v) {
        b = v;
    }
    public String b() {
        return b;
    }

    public void c(String v) {
        c = v;
    }
    public String c() {
        return c;
    }

    public void d(String v) {
        d = v;
    }
    public String d() {
        return d;
    }

    public void e(String v) {
        e = v;
    }
    public String e() {
        return e;
    }

    public void f(String v) {
        f = v;
    }
    public String f() {
        return f;
    }

    public void g(String v) {
        g = v;
    }
    public String g() {
        return g;
    }

    public void h(String v) {
        h = v;
    }
    public String h() {
        return h;
    }

    public void i(String v) {
        i = v;
    }
    public String i() {
        return i;
    }

    public void a(long v) {
        j = v;
    }

    public long j() {
        return j;
    }

    public void a(String v) {
        a.add(v);
    }

    public ArrayList<String> a() {
        return a;
    }
}
