// Stand-in for Matisse's picker screen: a plain list of the device's media files (shared Movies folder) of the chosen types.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.*;

import com.zhihu.matisse.*;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.*;

import java.io.File;
import java.util.*;

public class MatisseActivity extends Activity {
    private final SelectionCreator spec = SelectionCreator.spec;
    private final ArrayList<Item> selected = new ArrayList<>();
    private final ArrayList<TextView> labels = new ArrayList<>();
    private final ArrayList<Item> items = new ArrayList<>();
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        int thumb = (int) (spec.gridExpectedSize * spec.thumbnailScale);
        for (File f : files) {
            MimeType type = MimeType.ofName(f.getName());
            if (type == null || !spec.mimeTypes.contains(type)) continue;
            Item item = new Item(f, type);
            IncapableCause cause = null;
            // Filters run once while listing here, and a refused item gets no click; Matisse runs
            // them when an item is checked and shows the cause then.
            for (Filter filter : spec.filters) if (cause == null) cause = filter.filter(this, item);
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView image = new ImageView(this);
            row.addView(image, new LinearLayout.LayoutParams(thumb, thumb));
            spec.imageEngine.loadThumbnail(this, thumb, new ColorDrawable(Color.DKGRAY), image, item.uri);
            TextView label = new TextView(this);
            label.setText(cause == null ? f.getName() : f.getName() + " (" + cause.message + ")");
            row.addView(label);
            if (cause == null) {
                row.setOnClickListener(v -> toggle(item));
                items.add(item);
                labels.add(label);
            }
            list.addView(row);
        }
        confirm = new Button(this);
        confirm.setText("确定");
        confirm.setEnabled(false);
        confirm.setOnClickListener(v -> {
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            for (Item i : selected) { uris.add(i.uri); paths.add(i.path); }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris)
                    .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
            finish();
        });
        list.addView(confirm);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void toggle(Item item) {
        if (!selected.remove(item)) {
            if (selected.size() >= spec.maxSelectable) {
                Toast.makeText(this, "最多只能选择 " + spec.maxSelectable + " 个文件", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        for (int i = 0; i < items.size(); i++) {
            int n = selected.indexOf(items.get(i));
            String name = new File(items.get(i).path).getName();
            labels.get(i).setText(n < 0 ? name : (spec.countable ? "[" + (n + 1) + "] " : "[✓] ") + name);
        }
        confirm.setEnabled(!selected.isEmpty());
    }
}
