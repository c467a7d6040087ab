// Stand-in for Glide's entry point: with() starts a synchronous request (see RequestBuilder).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class Glide {

    public static RequestBuilder<Drawable> with(Context context) {
        // context is ignored, and no lifecycle-bound RequestManager is made.
        return new RequestBuilder<>();
    }
}
