// Stand-in for Matisse's SelectionCreator: the settings of one pick, started with forResult as the system picker.
// The system picker has its own look, layout, orientation and camera handling, so theme, showSingleMediaType,
// restrictOrientation, capture and captureStrategy change nothing here; the picked Uris come back without a photo
// taken in between.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /** More than 1 lets the user pick several. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        // A value below 1 is kept and gives a single pick, unlike Matisse, which throws
        // IllegalArgumentException.
        this.maxSelectable = maxSelectable;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes.size() == 1) {
            intent.setType(mimeTypes.iterator().next().pattern);
        } else {
            intent.setType("*/*");
            String[] patterns = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType mimeType : mimeTypes) {
                patterns[i++] = mimeType.pattern;
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, patterns);
        }
        // The system picker gets no count limit, so with maxSelectable 3 the user can pick more,
        // where Matisse stops at 3.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
