/*
 * Turns an ImageLoader into a Fresco ImageRequest and uses it in one of three ways. For a
 * SimpleDraweeView, it sets a new controller on the view. For any other ImageView, it subscribes
 * to the decoded bitmap and sets it on the UI thread. For loadImageSync, it blocks for the bitmap.
 * The pending map is the only state shared between calls. It lets the plain-ImageView path drop
 * answers for a URI the view no longer wants.
 */
package com.pelvonor.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images through Fresco's pipeline: into a SimpleDraweeView by its controller, into a plain
 * ImageView as a bitmap, or synchronously as a bitmap.
 */
public class ImageLoaderUtil {

    /**
     * Milliseconds of fade-in on a drawee view when options.fadeIn is true. It is 0 otherwise.
     */
    private static final int FADE_DURATION = 300;

    /**
     * One shared instance, so the pending map covers every plain ImageView loaded through it.
     */
    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();

    /** The URI each plain ImageView waits for, so a late answer for an older URI is dropped. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    public static ImageLoaderUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Resizing is only set when both sides are positive. A size of 200 x 0 therefore decodes at
     * the image's own size.
     */
    private static ImageRequest request(ImageLoader options) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(options.url));
        if (options.width > 0 && options.height > 0) {
            builder.setResizeOptions(new ResizeOptions(options.width, options.height));
        }
        return builder.build();
    }

    /**
     * Blocks until the image is fetched and decoded and returns a copy of its bitmap. Throws when
     * the URI is empty, the fetch fails or the image is no bitmap.
     */
    public Bitmap loadImageSync(Context context, ImageLoader options) throws Exception {
        // An empty URI is rejected before any data source is created, so the finally block never
        // runs with a null dataSource.
        if (TextUtils.isEmpty(options.url)) throw new IllegalArgumentException("no image url");
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request(options), context);
        CloseableReference<CloseableImage> ref = null;
        try {
            // This blocks the calling thread until the pipeline ends, and a failed fetch surfaces
            // as a thrown Throwable.
            ref = DataSources.waitForFinalResult(dataSource);
            if (ref == null || !(ref.get() instanceof CloseableBitmap)) {
                throw new IllegalStateException("no bitmap for " + options.url);
            }
            Bitmap bitmap = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
            // The copy is needed because the finally block closes ref, which can release the
            // pipeline's bitmap. A null config falls back to ARGB_8888.
            return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        } catch (Exception e) {
            // Exceptions are rethrown unchanged. Only other Throwables, such as Errors, are
            // wrapped so that the method's throws Exception holds.
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        } finally {
            // Both the reference and the data source are released on every path, success or
            // failure.
            CloseableReference.closeSafely(ref);
            dataSource.close();
        }
    }

    /** Shows the image in options.imageView, the placeholder first. */
    public void displayImage(Context context, ImageLoader options) {
        ImageView imageView = options.imageView;
        if (imageView == null) return;
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            // With placeholderRes 0, the hierarchy keeps whatever placeholder it already had.
            if (options.placeholderRes != 0) hierarchy.setPlaceholderImage(options.placeholderRes);
            hierarchy.setFadeDuration(options.fadeIn ? FADE_DURATION : 0);
            if (TextUtils.isEmpty(options.url)) {
                // Clearing the controller removes any earlier image, so a recycled view does not
                // keep showing an old picture.
                draweeView.setController(null);
                return;
            }
            // setOldController lets Fresco reuse the view's existing controller where it can,
            // instead of building one from scratch.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request(options))
                    .setAutoPlayAnimations(options.autoPlayAnimations)
                    .setOldController(draweeView.getController())
                    .build();
            draweeView.setController(controller);
            return;
        }
        // For plain views, the old image is replaced at once by the placeholder, or cleared, so a
        // stale picture is not shown while loading.
        if (options.placeholderRes != 0) {
            imageView.setImageResource(options.placeholderRes);
        } else {
            imageView.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(options.url)) return;
        final String url = options.url;
        // This overwrites any earlier URI for the view, so only the latest request counts. The
        // WeakHashMap lets collected views drop out of the map.
        pending.put(imageView, url);
        // Callbacks run on the UI thread through this executor, which is what lets them touch the
        // view and the unsynchronised map.
        Fresco.getImagePipeline().fetchDecodedImage(request(options), imageView.getContext()).subscribe(
                new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // If a view asked for A and then B, and A's bitmap arrives after pending
                        // has been set to B, the equals check fails and A is dropped.
                        if (bitmap == null || !url.equals(pending.get(imageView))) return;
                        pending.remove(imageView);
                        // The pipeline's bitmap is only valid during this call.
                        imageView.setImageBitmap(bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // A failure only clears the entry if it is still for this URI, so a newer
                        // request's entry survives.
                        if (url.equals(pending.get(imageView))) pending.remove(imageView);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }
}
