/*
 * Opens the Matisse media picker from the activity supplied by the base class, with a fixed theme,
 * grid size, portrait lock and Glide image loading. The picked items come back under the caller's
 * request code. Callers choose the MIME set and a separate cap for images and for videos. Size
 * filters reject too large images and too long or too large videos before they can be selected.
 */
package com.solratix.syk.utils.matisse;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

public class MyMatisseUtil extends XPBaseUtil {

    public MyMatisseUtil(Context context) {
        super(context);
    }

    /**
     * maxImage and maxVideo are passed as separate per-type caps, and showSingleMediaType(true)
     * keeps the grid to one media type. The result reaches the calling activity under requestCode.
     */
    public void openMatisse(int maxImage, int maxVideo, Set<MimeType> mimeTypes, boolean contain, final int requestCode) {
        Matisse.from(getActivity())
                .choose(mimeTypes, contain) // 选择 mime 的类型
                .showSingleMediaType(true) // 只展示一种媒体类型
                .theme(R.style.Matisse_Zhihu) // 主题
                .countable(true)  // 显示选择的数量
                .maxSelectablePerMediaType(maxImage, maxVideo) // 图片视频可选的最大数
                .gridExpectedSize(getContext().getResources().getDimensionPixelSize(R.dimen.grid_expected_size))// 列表的动态试图大小
                .addFilter(new VideoSizeFilter(5 * 1024 * 1024,10 * 1000)) // 视频选择过滤 (选择的视频不能超过 5M、10 秒)
                .addFilter(new ImageSizeFilter(10 * 1024 * 1024))// 图片选择过滤 (选择的图片不能超过 10M)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 屏幕方向
                .imageEngine(new GlideEngine())// 图片加载
                .thumbnailScale(0.85f) // 缩放比例
                .forResult(requestCode);  // 跳转  requestCode
    }

}
