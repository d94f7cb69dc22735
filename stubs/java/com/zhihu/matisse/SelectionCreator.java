// Stand-in for Matisse's SelectionCreator: collects the picker's settings and opens the picker screen.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    // the settings of the picker being shown (read by MatisseActivity)
    public static SelectionCreator spec;
    private final Matisse matisse;
    public final Set<MimeType> mimeTypes;
    public final List<Filter> filters = new ArrayList<>();
    public int themeId, maxSelectable, gridExpectedSize, orientation;
    public boolean countable;
    public float thumbnailScale;
    public ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int themeId) { this.themeId = themeId; return this; }
    public SelectionCreator countable(boolean countable) { this.countable = countable; return this; }
    /**
     * Any count is kept here; Matisse throws IllegalArgumentException for one below one.
     */
    public SelectionCreator maxSelectable(int max) { maxSelectable = max; return this; }
    public SelectionCreator addFilter(Filter filter) { filters.add(filter); return this; }
    public SelectionCreator gridExpectedSize(int size) { gridExpectedSize = size; return this; }
    public SelectionCreator restrictOrientation(int orientation) { this.orientation = orientation; return this; }
    /**
     * Any scale is kept here; Matisse throws IllegalArgumentException for one outside (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) { thumbnailScale = scale; return this; }
    public SelectionCreator imageEngine(ImageEngine engine) { imageEngine = engine; return this; }
    public SelectionCreator showSingleMediaType(boolean single) { return this; } // the plain list has no type switch to hide

    public void forResult(int requestCode) {
        spec = this;
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
