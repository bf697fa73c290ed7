// Stand-in for okhttp3.Call
package f;

/** A prepared request; f.a.d.e_2 is the implementation. */
public interface e_2 {
}
