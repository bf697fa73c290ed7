// Stand-in for com.bumptech.glide.request.RequestOptions (Glide 4.x)
package d.b.a.g;

/** Options built apart from a request and applied to it with l.a(options). */
public class f_2 extends a_2<f_2> {
}
