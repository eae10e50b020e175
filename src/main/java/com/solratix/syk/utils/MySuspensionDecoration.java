package com.solratix.syk.utils;

import android.content.Context;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.util.List;

/**
 * The letter titles of a sorted list: the index library's decoration under the app's own name.
 */
public class MySuspensionDecoration extends com.mcxtzhang.indexlib.suspension.SuspensionDecoration {

    public MySuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        super(context, datas);
    }
}
