// Stand-in for com.bumptech.glide.request.BaseRequestOptions (Glide 4.x)
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Options shared by requests and RequestOptions; every setter returns the concrete type T. */
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int placeholder;
    protected int error;
    protected boolean centerCrop;
    protected CircleCrop transform;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** No effect here: no request is animated. */
    public T dontAnimate() {
        return self();
    }

    /** No effect here: the images are shown as decoded unless transform is set. */
    public T dontTransform() {
        return self();
    }

    /** The target view is set to scale type CENTER_CROP. */
    public T centerCrop() {
        centerCrop = true;
        return self();
    }

    /** Shown when loading fails. */
    public T error(int resId) {
        error = resId;
        return self();
    }

    /** Shown while loading. */
    public T placeholder(int resId) {
        placeholder = resId;
        return self();
    }

    /** Applied to the decoded bitmap. */
    public T transform(CircleCrop transformation) {
        transform = transformation;
        return self();
    }

    /** Copies the options that are set there. */
    public T apply(BaseRequestOptions<?> options) {
        placeholder = options.placeholder != 0 ? options.placeholder : placeholder;
        error = options.error != 0 ? options.error : error;
        centerCrop |= options.centerCrop;
        transform = options.transform != null ? options.transform : transform;
        return self();
    }
}
