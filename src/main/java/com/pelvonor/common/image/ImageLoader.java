package com.pelvonor.common.image;

import android.widget.ImageView;

/**
 * What to load and how: the image's URI (a full URL, or res:/// for a drawable), a placeholder,
 * a decode size, whether an animated image plays and whether it fades in. Made by its Builder
 * and handed to ImageLoaderUtil.
 */
public class ImageLoader {

    public final String url;
    public final int placeholderRes;
    public final int width;
    public final int height;
    public final boolean autoPlayAnimations;
    public final boolean fadeIn;
    public final ImageView imageView;

    private ImageLoader(Builder builder) {
        url = builder.url;
        placeholderRes = builder.placeholderRes;
        width = builder.width;
        height = builder.height;
        autoPlayAnimations = builder.autoPlayAnimations;
        fadeIn = builder.fadeIn;
        imageView = builder.imageView;
    }

    public static class Builder {
        private String url;
        private int placeholderRes;
        private int width;
        private int height;
        private boolean autoPlayAnimations;
        private boolean fadeIn = true;
        private ImageView imageView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** The drawable resource as the image. */
        public Builder resId(int resId) {
            this.url = "res:///" + resId;
            return this;
        }

        public Builder placeholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        /** Decodes the image down to about width x height px; 0 keeps its own size. */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder autoPlayAnimations(boolean autoPlay) {
            this.autoPlayAnimations = autoPlay;
            return this;
        }

        public Builder fadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
