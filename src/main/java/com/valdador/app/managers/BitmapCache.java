package com.valdador.app.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valdador.R;
import com.valdador.app.analytics.MapMarkerFactory;
import com.valdador.domain.entities.GasNetworkAnDTO;

/**
 * Network logos for the networks screen: the bundled list logo first, then the one downloaded
 * from the logo CDN. Keeps decoded resource bitmaps by resource id and loaded logos, bundled or
 * downloaded, by logo key. Also the ads consent prompt, whose showConsentForm is a stand-in: no
 * consent service here.
 */
public class BitmapCache {

    public interface LogoLoadListener {
        /**
         * Can be called twice for one request: first with the bundled bitmap, then with the
         * downloaded one.
         */
        void onLoadLogoComplete(Bitmap bitmap);
    }

    public interface ConsentCallback {
        void onConsentResult();
    }

    private LruCache<String, Bitmap> logoBitmapCache = new LruCache<String, Bitmap>(100);
    private LruCache<Integer, Bitmap> resourceBitmapCache = new LruCache<Integer, Bitmap>(100);

    private static class InstanceHolder {
        public static final BitmapCache INSTANCE = new BitmapCache();
    }

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Drawable "list_logo_" + network id, with dots removed as resource names have none, or
     * list_logo_other for a network without a bundled logo.
     */
    public int getResId(Context context, String networkId) {
        String key = ("list_logo_" + networkId).replaceAll("\\.", "");
        int resId = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
        return resId != 0 ? resId : R.drawable.list_logo_other;
    }

    public void loadLogo(Context context, GasNetworkAnDTO network, final LogoLoadListener listener) {
        if (listener != null) {
            listener.onLoadLogoComplete(MapMarkerFactory.loadBitmapFromResource(context, network.listLogoResId, network.getCSKeyListLogo()));
            if (network.getLogoName() != null && !network.getLogoName().equals("")) {
                final String key = network.getCSKeyListLogo();
                NonViewAware imageAware = new NonViewAware(new ImageSize(70, 70), ViewScaleType.CROP);
                ImageLoader.getInstance().displayImage(network.getListLogoUrl(), imageAware, MapMarkerFactory.getDisplayOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            logoBitmapCache.put(key, loadedImage);
                            listener.onLoadLogoComplete(loadedImage);
                        }
                    }
                });
            }
        }
    }

    public Bitmap getBitmap(String key) {
        return key != null ? logoBitmapCache.get(key) : null;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        logoBitmapCache.put(key, bitmap);
    }

    public Bitmap getResourceBitmap(int resId) {
        return resourceBitmapCache.get(resId);
    }

    public void putResourceBitmap(int resId, Bitmap bitmap) {
        if (bitmap != null) {
            resourceBitmapCache.put(resId, bitmap);
        }
    }

    /**
     * Stand-in: the ads consent form comes from an ad consent service that is not available
     * here, so no form is shown and the answer is reported at once, on every call.
     */
    public void showConsentForm(Activity activity, ConsentCallback callback) {
        if (callback != null) {
            callback.onConsentResult();
        }
    }
}
