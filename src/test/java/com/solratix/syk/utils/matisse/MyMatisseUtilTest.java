/*
 * Checks the limits MyMatisseUtil puts on the Matisse picker. file makes a file of a given length
 * in the cache folder and, for videos, registers a duration with Robolectric's media retriever.
 * pick hands those files to MatisseActivity.supply, opens the picker through openMatisse and reads
 * the paths from the picker's result intent.
 */
package com.solratix.syk.utils.matisse;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.solratix.syk.AppTest;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MatisseActivity;
import com.zhihu.matisse.MimeType;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The picker opened by MyMatisseUtil keeps images and refuses videos over 5 MB or 10 s. */
public class MyMatisseUtilTest extends AppTest {
    private File file(String name, long size, String durationMs) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sizes the file without writing its bytes.
            out.setLength(size);
        }
        // Images get no duration; only videos are registered with one.
        if (durationMs != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
        return file;
    }

    /** Opens the picker from the main screen with these files and returns the paths it hands back. */
    private List<String> pick(Activity main, File... files) {
        Uri[] uris = Arrays.stream(files).map(Uri::fromFile).toArray(Uri[]::new);
        MatisseActivity.supply(uris);
        new MyMatisseUtil(main).openMatisse(9, 1, EnumSet.of(MimeType.JPEG, MimeType.MP4), false, 7);
        Activity picker = next(main, MatisseActivity.class);
        return Matisse.obtainPathResult(shadowOf(picker).getResultIntent());
    }

    @Test
    public void videosOverTheLimitsAreRefused() throws Exception {
        Activity main = loginAs(newMobile());
        // 6 MB is over the 5 MB limit, so the video is refused even though it lasts only 3 s.
        File big = file("big.mp4", 6 * 1024 * 1024, "3000");
        assertEquals(0, pick(main, big).size());
        assertEquals("视频大小不能超过5.0M", lastToast());
        // Only 1 KB, but 11000 ms is over the 10 s limit.
        File longVideo = file("long.mp4", 1024, "11000");
        assertEquals(0, pick(main, longVideo).size());
        assertEquals("视频时长不能超过10秒", lastToast());
        // A 9 MB image passes because the size limit holds only for videos, and a 4 MB, 9 s video
        // passes both limits; the paths come back in the order given.
        File image = file("photo.jpg", 9 * 1024 * 1024, null);
        File ok = file("ok.mp4", 4 * 1024 * 1024, "9000");
        assertEquals(Arrays.asList(image.getAbsolutePath(), ok.getAbsolutePath()), pick(main, image, ok));
    }
}
