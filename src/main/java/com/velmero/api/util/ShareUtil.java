package com.velmero.api.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velmero.api.R;

/**
 * Shares a link. The text (title, description, link) goes to the system share sheet, where the
 * user picks the app; the platform asked for is not forced, so sharing works with any app installed.
 */
public class ShareUtil {

    private final Activity activity;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    /** imageUrl is not sent: a text share carries no picture. */
    public void shareUrl(SHARE_MEDIA platform, String url, String title, String imageUrl, String description) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) text.append(title).append('\n');
        if (!TextUtils.isEmpty(description)) text.append(description).append('\n');
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.api_share)));
    }
}
