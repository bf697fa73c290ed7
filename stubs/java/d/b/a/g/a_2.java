// Stand-in for com.bumptech.glide.request.BaseRequestOptions (Glide 4.x)
package d.b.a.g;

import d.b.a.c.d.a.k;

/** Options shared by requests and RequestOptions; every setter returns the concrete type T. */
public abstract class a_2<T extends a_2<T>> {
    protected int placeholder;
    protected int error;
    protected boolean centerCrop;
    protected k transform;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** An option with no effect here (the images are shown as decoded). */
    public T a() {
        return self();
    }

    /** An option with no effect here (the images are shown as decoded). */
    public T b() {
        return self();
    }

    /** centerCrop: the target view is set to scale type CENTER_CROP. */
    public T c() {
        centerCrop = true;
        return self();
    }

    /** error(int): shown when loading fails. */
    public T a(int resId) {
        error = resId;
        return self();
    }

    /** placeholder(int): shown while loading. */
    public T b(int resId) {
        placeholder = resId;
        return self();
    }

    /** transform(Transformation, isRequired): applied to the decoded bitmap. */
    public T a(k transformation, boolean isRequired) {
        transform = transformation;
        return self();
    }

    /** apply(options): copies the options that are set there. */
    public T a(a_2<?> options) {
        placeholder = options.placeholder != 0 ? options.placeholder : placeholder;
        error = options.error != 0 ? options.error : error;
        centerCrop |= options.centerCrop;
        transform = options.transform != null ? options.transform : transform;
        return self();
    }
}
