// Stand-in for banner 1.x (com.youth.banner.loader.ImageLoader): the type the app's image loader
// extends to put each banner image into its ImageView. Own code, written from the callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (a URL, resource or file, as the loader handles it) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
