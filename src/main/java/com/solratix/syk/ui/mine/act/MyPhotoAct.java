/*
 * Shows the user's album as a grid and lets them add or delete pictures. Every album reply carries
 * the whole album, and albumListener copies it into photos, which the adapter renders. Picked
 * files are uploaded one at a time. Each upload reply is then added to the album, and that reply
 * refreshes the grid before the next file starts. A long press asks for confirmation, then removes
 * that photo.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.matisse.MyMatisseUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * 我的相册: the user's photos; "上传" adds pictures (each is uploaded, then put in the album), a long press removes one.
 */
public class MyPhotoAct extends MyTitleBarActivity {
    /**
     * Tags the picker launch so that onActivityResult can tell its result apart from other
     * results.
     */
    private static final int REQUEST_PHOTOS = 1002;
    /**
     * Passed to the picker as the first argument of openMatisse.
     */
    private static final int MAX_PHOTOS = 9;
    /**
     * Holds the photo strings from the latest album reply; the adapter renders this same list.
     */
    private final List<String> photos = new ArrayList<>();
    private BaseRecyclerAdapter<String> adapter;

    public static void actionStart(Activity activity) {
        IntentUtil.intentToActivity(activity, MyPhotoAct.class, null);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_photo;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "我的相册", "上传");
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyMatisseUtil(getActivity()).openMatisse(MAX_PHOTOS, 1, EnumSet.of(MimeType.JPEG, MimeType.PNG), false, REQUEST_PHOTOS);
            }
        });
    }

    @Override
    public void initViewAndUtil() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView_content);
        new LayoutManagerTool.Builder(this, recyclerView).size(3).space(4).canScroll(true).build().gridLayoutMgr();
        adapter = new BaseRecyclerAdapter<String>(this, R.layout.item_my_photo, photos) {
            @Override
            public void convert(ViewHolder holder, final String photo, int position) {
                GlideUtil.loadImageAppUrlBG(getActivity(), photo, (ImageView) holder.getView(R.id.iv_img));
                // The listener is set again on every bind, so it always removes the photo that the
                // cell currently shows.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(getActivity()).setMessage("删除这张照片？").setNegativeButton("取消", null)
                                .setPositiveButton("删除", (dialog, which) ->
                                        HttpCenter.getInstance(getActivity()).getMineHttpTool().httpAlbumRemove(photo, albumListener())).show();
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // The first load; later adds and removals refresh the grid through the same listener.
        HttpCenter.getInstance(this).getMineHttpTool().httpAlbumList(albumListener());
    }

    /** Every album reply carries the whole album. */
    private SimpleErrorResultListener albumListener() {
        return new SimpleErrorResultListener(this) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                // The data array is copied in full, replacing the old contents; a missing array
                // leaves the grid empty.
                JSONArray list = response.optJSONArray("data");
                photos.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    photos.add(list.optString(i));
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.tv_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTOS || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The upload chain starts at index 0.
        upload(Matisse.obtainPathResult(data), 0);
    }

    /** Uploads the picked pictures one after another, so that the last album reply carries them all. */
    private void upload(List<String> paths, int index) {
        // With three paths, calls at indexes 0, 1 and 2 each upload a file, and the call at index
        // 3 stops the chain.
        if (index == paths.size()) {
            return;
        }
        HttpCenter.getInstance(this).getUserHttpTool().httpUploadSingleFile(new File(paths.get(index)), new SimpleErrorResultListener(this) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                // The upload reply's data string is what gets added to the album.
                HttpCenter.getInstance(getActivity()).getMineHttpTool().httpAlbumAdd(response.optString("data"), new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int what, JSONObject response, Object... tag) {
                        // A fresh album listener redraws the grid from this reply.
                        albumListener().normal(what, response, tag);
                        // The next file starts only from this success callback, so the uploads
                        // never overlap.
                        upload(paths, index + 1);
                    }
                });
            }
        });
    }

    @Override
    public void initNetLink() {
    }
}
