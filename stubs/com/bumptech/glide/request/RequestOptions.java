// Stand-in for Glide's RequestOptions: placeholder and error resources (colour or drawable) and a
// bitmap transform.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RequestOptions {
    public int placeholder;
    public int error;
    public RoundedCorners transform;

    public RequestOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public RequestOptions error(int resId) {
        error = resId;
        return this;
    }

    public RequestOptions optionalTransform(RoundedCorners transform) {
        this.transform = transform;
        return this;
    }
}
