/*
 * Static helpers that load images into ImageViews with Glide; most first turn a stored path into a
 * full address with BaseCloudApi.getFileUrl. Every method except the preload casts the context to
 * Activity and does nothing once that Activity is finishing, so callers must pass an Activity.
 * Placeholder and error drawables come from two shared RequestOptions objects, which getOptions
 * updates in place on each call.
 */
package com.solratix.syk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.solratix.syk.R;
import com.solratix.syk.http.api.BaseCloudApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtil {

    /**
     * Shared by every call to the two-argument getOptions; it holds both a placeholder and an
     * error drawable.
     */
    private static RequestOptions options_placeholder_error;
    /**
     * Shared by every call to the one-argument getOptions and by getBlurOptions; only its
     * placeholder is ever changed.
     */
    private static RequestOptions options_placeholder;

    private GlideUtil() {
    }

    public static void loadImage(Context context, Object o) {
        // Only warms Glide's cache. Nothing is displayed and the context is not cast.
        Glide.with(context).load(o).preload();
    }

    public static void loadImage(Context context, Object o, ImageView imageView) {
        // Shows the default portrait while loading. o may be anything Glide accepts, such as a URL
        // string or a drawable id.
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(o).apply(getOptions(R.drawable.rc_default_portrait)).into(imageView);
        }
    }

    public static void loadImageAppUrl(Context context, String url, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(BaseCloudApi.getFileUrl(url)).apply(getOptions(R.drawable.rc_default_portrait)).into(imageView);
        }
    }

    public static void loadBlurImageAppUrl(Context context, String url, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            // Blurs the image with BlurTransformation at radius 25 and sampling 5, and sets no
            // placeholder.
            Glide.with(context).load(BaseCloudApi.getFileUrl(url)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,5))).into(imageView);
        }
    }

    public static void loadImageAppGroupUrl(Context context, String url, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            // Same as loadImageAppUrl, but with the default group portrait as placeholder.
            Glide.with(context).load(BaseCloudApi.getFileUrl(url)).apply(getOptions(R.drawable.rc_default_group_portrait)).into(imageView);
        }
    }

    public static void loadImageAppUrlBG(Context context, String url, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            // Sets no placeholder at all.
            Glide.with(context).load(BaseCloudApi.getFileUrl(url)).into(imageView);
        }
    }

    public static void loadImageAppUrl(Context context, String url, int errorRes, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(BaseCloudApi.getFileUrl(url)).apply(getOptions(errorRes)).into(imageView);
        }
    }

    public static void loadImageAppUrlNoDefault(Context context, String url, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(BaseCloudApi.getFileUrl(url)).into(imageView);
        }
    }

    public static void loadImage(Context context, Object o, int errorRes, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(o).apply(getOptions(errorRes)).into(imageView);
        }
    }

    public static void loadImage(Context context, Object o, int errorRes, int errorRes2, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            // errorRes becomes the placeholder and errorRes2 the error drawable, following the
            // parameter order of getOptions.
            Glide.with(context).load(o).apply(getOptions(errorRes, errorRes2)).into(imageView);
        }
    }

    public static void loadGifAppUrlBG(Context context, String url, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            // Null becomes an empty string, so getFileUrl never receives null.
            if (url == null) {
                url = "";
            }
            Glide.with(context).load(BaseCloudApi.getFileUrl(url)).apply(getOptions(R.drawable.my_top_bg)).into(imageView);
        }
    }

    //加载Gif图用的
    public static void loadEmojiTabGifAppUrlBG(Context context, String url, ImageView imageView) {
        if (!((Activity) context).isFinishing()) {
            if (url == null) {
                // Normalised here so the equals check below cannot throw on null.
                url = "";
            }
            //如果为add 说明不加载网图，加载本地资源
            if (url.equals("add")) {
                // The "add" entry shows a local icon cropped to fill the view instead of a network
                // image; all other entries are centred inside the view.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.loadImage(context, R.drawable.face_add_icon, imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(context).load(BaseCloudApi.getFileUrl(url)).apply(getOptions(R.drawable.my_top_bg)).into(imageView);
            }
        }
    }

    /**
     * 获取配置信息
     *
     * @param errorRes 占位资源
     * @param last     错误资源
     * @return 配置信息
     */
    private static RequestOptions getOptions(int errorRes, int last) {
        if (options_placeholder_error == null) {
            options_placeholder_error = new RequestOptions();
        }
        // The same object is changed and returned on every call, so its placeholder and error
        // drawable are whatever the latest caller chose.
        options_placeholder_error.placeholder(errorRes).error(last);
        return options_placeholder_error;
    }

    /**
     * 获取配置信息
     *
     * @param errorRes 占位资源
     * @return 配置信息
     */
    private static RequestOptions getOptions(int errorRes) {
        if (options_placeholder == null) {
            options_placeholder = new RequestOptions();
        }
        options_placeholder.placeholder(errorRes);
        return options_placeholder;
    }

    /**
     * Does the same as getOptions(errorRes) on the same shared object; no blur is applied here.
     */
    private static RequestOptions getBlurOptions(int errorRes, Context context) {
        if (options_placeholder == null) {
            options_placeholder = new RequestOptions();
        }
        options_placeholder.placeholder(errorRes);
        return options_placeholder;
    }

}
