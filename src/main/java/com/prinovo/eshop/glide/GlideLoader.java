package com.prinovo.eshop.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images into views: a URL string, a File, a Drawable or a resource id.
 */
public final class GlideLoader {
    private GlideLoader() {
    }

    public static void load(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }

    /**
     * Center-cropped, with corners rounded by radius pixels.
     */
    public static void loadRoundImage(Context context, Object model, ImageView view, int radius) {
        Glide.with(context).load(model).transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
    }
}
