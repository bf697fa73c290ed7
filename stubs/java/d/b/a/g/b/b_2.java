// Stand-in for com.bumptech.glide.request.transition.Transition (Glide 4.x)
package d.b.a.g.b;

/** No transitions are run; targets get null. */
public interface b_2 {
}
