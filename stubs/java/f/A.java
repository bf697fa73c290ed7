// Stand-in for okhttp3.Headers, handing on to OkHttp 3.14.9
package f;

/** Read-only view of a request's headers. */
public final class A {
    final okhttp3.Headers h;

    A(okhttp3.Headers h) {
        this.h = h;
    }

    public int size() {
        return h.size();
    }

    /** Name of the i-th header. */
    public String a(int i) {
        return h.name(i);
    }

    /** Last value for the name, or null. */
    public String a(String name) {
        return h.get(name);
    }
}
