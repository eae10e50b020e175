// Stand-in for the Matisse picker's entry point (not served): the selection builder the app calls, and the readers of the picked result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** The selection of the picker started last; MatisseActivity reads it. */
    static SelectionCreator spec;

    /**
     * Held strongly in this stub, whereas Matisse keeps the activity and fragment behind weak
     * references.
     */
    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.requireActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /** The picked items' local file paths from the picker's result intent. */
    public static List<String> obtainPathResult(Intent data) {
        // A null intent or an absent extra gives an empty list in this stub; Matisse reads the
        // extra straight from the intent, so an absent one gives null.
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }

    /** What may be picked and how; forResult starts the picker. */
    public static final class SelectionCreator {
        private final Matisse matisse;
        final Set<MimeType> mimeTypes;
        final boolean mediaTypeExclusive;
        final List<Filter> filters = new ArrayList<>();
        boolean showSingleMediaType;
        boolean countable;
        /**
         * Left at zero, so the stub picker applies no theme, whereas Matisse defaults to its own
         * Zhihu theme.
         */
        int themeId;
        int maxImageSelectable = 1;
        int maxVideoSelectable = 1;
        int gridExpectedSize;
        int orientation = -1;
        float thumbnailScale = 0.5f;
        ImageEngine imageEngine;

        SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
            this.matisse = matisse;
            this.mimeTypes = mimeTypes;
            this.mediaTypeExclusive = mediaTypeExclusive;
        }

        public SelectionCreator showSingleMediaType(boolean single) {
            showSingleMediaType = single;
            return this;
        }

        public SelectionCreator theme(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            this.countable = countable;
            return this;
        }

        public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
            if (maxImageSelectable < 1 || maxVideoSelectable < 1) {
                throw new IllegalArgumentException("max selectable must be greater than or equal to one");
            }
            this.maxImageSelectable = maxImageSelectable;
            this.maxVideoSelectable = maxVideoSelectable;
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            gridExpectedSize = size;
            return this;
        }

        public SelectionCreator addFilter(Filter filter) {
            if (filter == null) throw new IllegalArgumentException("filter cannot be null");
            filters.add(filter);
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            imageEngine = engine;
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            if (scale <= 0f || scale > 1f) throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
            thumbnailScale = scale;
            return this;
        }

        /** Starts the picker; its result reaches onActivityResult under requestCode. */
        public void forResult(int requestCode) {
            spec = this;
            Intent intent = new Intent(matisse.activity, MatisseActivity.class);
            if (matisse.fragment != null) {
                matisse.fragment.startActivityForResult(intent, requestCode);
            } else {
                matisse.activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
