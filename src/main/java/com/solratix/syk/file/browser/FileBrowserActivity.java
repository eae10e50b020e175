/*
 * Lets the user pick a file by walking folders, starting at the external storage root. open is the
 * single step that both navigates and chooses. Tapping a folder makes it current, updates the path
 * label, refills dataList and refreshes the adapter. Tapping a file returns its absolute path to
 * the caller and closes the screen. The parent folder appears as an ordinary row, which the
 * adapter draws as "..".
 */
package com.solratix.syk.file.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择文件: walks the storage from its root; a file is handed back as "EXTRA_DATA_PATH".
 */
public class FileBrowserActivity extends MyTitleBarActivity {
    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    private final List<File> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<File> adapter;
    private File root, current;

    public static void startActivityForResult(Activity activity, int requestCode) {
        IntentUtil.intentToActivity(activity, FileBrowserActivity.class, new Bundle(), requestCode);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_file_browser;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "选择文件");
    }

    @Override
    public void initViewAndUtil() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<File>(this, R.layout.item_friend, dataList) {
            @Override
            public void convert(ViewHolder holder, final File file, int position) {
                // A row is the up entry when its file equals current's parent; open sets current
                // before notifyDataSetChanged, so this test matches the folder just opened.
                boolean up = file.equals(current.getParentFile());
                holder.setText(R.id.tv_name, up ? ".." : file.getName());
                // Folders show the label 文件夹; files show their byte length, e.g. a 2048-byte file
                // reads "2048 B".
                holder.setText(R.id.tv_content, file.isDirectory() ? "文件夹" : file.length() + " B");
                holder.setOnRootClickListener(v -> open(file));
            }
        };
        recyclerView.setAdapter(adapter);
        root = Environment.getExternalStorageDirectory();
        // This must come after the adapter is created, because open ends with
        // adapter.notifyDataSetChanged().
        open(root);
    }

    /** A folder is listed (folders first, by name), a file is the choice. */
    private void open(File file) {
        if (!file.isDirectory()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA_PATH, file.getAbsolutePath()));
            finish();
            return;
        }
        current = file;
        ((TextView) findViewById(R.id.tv_path)).setText(file.getAbsolutePath());
        dataList.clear();
        // At the root no up row is added, so the user cannot climb above the storage root; in
        // deeper folders the parent is always the first row, ahead of the sorted entries.
        if (!file.equals(root) && file.getParentFile() != null) {
            dataList.add(file.getParentFile());
        }
        File[] files = file.listFiles();
        // listFiles returns null when the folder cannot be read, and the list then holds only the
        // up row, if any.
        if (files != null) {
            // Folders sort before files, and within each group names compare ignoring case. For
            // example, a folder "b" comes before the file "A.txt", and "a.txt" comes before
            // "B.txt".
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            dataList.addAll(Arrays.asList(files));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initNetLink() {

    }
}
