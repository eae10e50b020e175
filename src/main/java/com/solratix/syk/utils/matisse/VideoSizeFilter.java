/*
 * Rejects picker videos whose duration or byte size exceeds limits given at construction,
 * returning a dialog-style cause with a localized message. Matisse asks constraintTypes which MIME
 * types the filter covers and calls filter for each item. The inherited needFiltering check lets
 * items outside those types pass with null, so images are never blocked here.
 */
package com.solratix.syk.utils.matisse;

import android.content.Context;

import com.solratix.syk.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

public class VideoSizeFilter extends Filter {
    private int mMaxSize;
    private long mMaxDurationInMillisecond;

    /**
     * maxSize is in bytes and maxDurationInMillisecond in milliseconds; the int duration is
     * widened to a long field.
     */
    public VideoSizeFilter(int maxSize, int maxDurationInMillisecond) {
        mMaxSize = maxSize; //byte
        mMaxDurationInMillisecond = maxDurationInMillisecond; // millisecond
    }

    // 设置可筛选的资源格式
    @Override
    public Set<MimeType> constraintTypes() {
        // Double-brace initialization builds a new anonymous HashSet subclass on every call, so
        // callers get a fresh set each time.
        return new HashSet<MimeType>() {{
            add(MimeType.AVI);
            add(MimeType.MKV);
            add(MimeType.MPEG);
            add(MimeType.QUICKTIME);
            add(MimeType.THREEGPP);
            add(MimeType.THREEGPP2);
            add(MimeType.TS);
            add(MimeType.WEBM);
            add(MimeType.MP4);
        }};
    }

    // 过滤可加载的资源类型
    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item))
            return null;

        // Duration is checked before size, so a video that breaks both limits reports only the
        // duration error. The message shows whole seconds by integer division: 10,000 ms gives
        // "10", and 15,500 ms gives "15".
        if (item.duration > mMaxDurationInMillisecond) {
            return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_video_duration,
                    String.valueOf(mMaxDurationInMillisecond/1000)));
        }

        // The comparison is in raw bytes, while the message shows the limit converted to megabytes
        // by PhotoMetadataUtils.getSizeInMB.
        if (item.size > mMaxSize) {
            return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_video,
                    String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
        }

        // Null tells the picker the item is selectable.
        return null;
    }
}
