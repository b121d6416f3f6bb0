/*
 * Holds a single static factory for a cross-fade transition, and the private constructor blocks
 * instances.
 */
package image;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Shared Glide options for image loads.
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    /** A cross-fade as the default transition of a drawable load. */
    public static DrawableTransitionOptions getDefaultOptions() {
        // A new options object is returned on every call.
        return DrawableTransitionOptions.withCrossFade();
    }
}
