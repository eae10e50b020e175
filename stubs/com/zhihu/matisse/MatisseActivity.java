// Stand-in for the Matisse picker's screen (not served): takes the files a test supplies, or asks the system for them, filters them and returns them.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    private static final int REQUEST_CONTENT = 1;
    private static final List<Uri> supplied = new ArrayList<>();

    /** The files the next picker returns without asking the system (used by tests and the start command). */
    public static void supply(Uri... uris) {
        supplied.clear();
        for (Uri uri : uris) supplied.add(uri);
    }

    private Matisse.SelectionCreator spec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = Matisse.spec;
        if (spec != null && spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec == null) {
            finish();
            return;
        }
        if (spec.orientation != -1) setRequestedOrientation(spec.orientation);
        // Supplied files are returned at once with no screen shown, where Matisse shows its own
        // album grid for the user to pick from.
        if (!supplied.isEmpty()) {
            List<Uri> uris = new ArrayList<>(supplied);
            supplied.clear();
            deliver(uris);
        } else if (savedInstanceState == null) {
            List<String> names = new ArrayList<>();
            for (MimeType type : spec.mimeTypes) names.add(type.toString());
            // The system content picker stands in for Matisse's grid, so the count badges, grid
            // size, thumbnail scale and image engine set on the selection go unused.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(names.size() == 1 ? names.get(0) : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxImageSelectable + spec.maxVideoSelectable > 2);
            startActivityForResult(intent, REQUEST_CONTENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        deliver(uris);
    }

    /** Keeps the files of a chosen type that every filter accepts, within the per-type limits, and returns them. */
    private void deliver(List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        int images = 0;
        int videos = 0;
        Boolean pickedVideo = null;
        for (Uri uri : uris) {
            File file = localFile(uri);
            if (file == null) continue;
            MimeType type = MimeType.find(getContentResolver().getType(uri), file.getName());
            if (type == null || !spec.mimeTypes.contains(type)) continue;
            if (spec.mediaTypeExclusive && pickedVideo != null && pickedVideo != type.isVideo()) continue;
            if (type.isVideo() ? videos >= spec.maxVideoSelectable : images >= spec.maxImageSelectable) continue;
            Item item = new Item(type.toString(), uri, file.length(), type.isVideo() ? duration(file) : 0);
            IncapableCause cause = null;
            for (Filter filter : spec.filters) {
                if ((cause = filter.filter(this, item)) != null) break;
            }
            if (cause != null) {
                Toast.makeText(getApplicationContext(), cause.getMessage(), Toast.LENGTH_SHORT).show();
                continue;
            }
            if (type.isVideo()) videos++; else images++;
            pickedVideo = type.isVideo();
            paths.add(file.getAbsolutePath());
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // Only paths are returned, whereas Matisse's result also carries the picked uris that
            // Matisse.obtainResult reads.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        }
        finish();
    }

    /** The file behind the uri: itself for file uris, else a copy in the cache; null when unreadable. */
    private File localFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.isFile() ? file : null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "matisse");
        // Content the system hands back is copied here, so returned paths can point at cache
        // copies rather than at the media files Matisse would name.
        File copy = new File(dir, System.nanoTime() + (extension == null ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) return null;
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
