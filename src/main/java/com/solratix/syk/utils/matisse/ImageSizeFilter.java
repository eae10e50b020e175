/*
 * Matisse filter that refuses pictures over a byte limit and names the limit in megabytes in a
 * dialog.
 */
package com.solratix.syk.utils.matisse;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Rejects pictures over a byte size with a dialog; other items pass.
 */
public class ImageSizeFilter extends Filter {
    private final int mMaxSize;

    public ImageSizeFilter(int maxSize) {
        mMaxSize = maxSize; //byte
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // A null cause accepts the item: non-picture types skip the check, and a size equal to the
        // limit passes, e.g. limit 2097152 with an item of 2097152 bytes.
        if (!needFiltering(context, item) || item.size <= mMaxSize) {
            return null;
        }
        return new IncapableCause(IncapableCause.DIALOG, "图片大小不能超过" + PhotoMetadataUtils.getSizeInMB(mMaxSize) + "M");
    }
}
