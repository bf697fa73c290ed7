// Stand-in for com.bumptech.glide.request.transition.Transition (Glide 4.x)
package com.bumptech.glide.request.transition;

/** No transitions are run; targets get null. */
public interface Transition {
}
