/*
 * Shows a system notice as a card without an avatar or a bubble. bindContentView fills in the
 * title, the formatted time and the subtitle, and it loads an image from a URL built from the
 * attachment's image field. The click listener is set once in inflateContentView and reads the
 * holder's message when clicked. Because of this, a recycled view opens the page for the notice
 * bound at that moment. onItemClick is empty, so navigation only goes through that listener.
 */
package com.solratix.syk.ui.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.common.act.NewSystemHtmlAct;
import com.solratix.syk.ui.session.extension.NewSystemAttachment;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.MyTimeUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderNewSystem extends MsgViewHolderBase {
    TextView tv_title;
    LinearLayout ll_newsystem;
    TextView tv_time;
    TextView tv_content;
    ImageView iv_title;

    public MsgViewHolderNewSystem(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    public void inflateContentView() {
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        iv_title = findViewById(R.id.iv_title);
        ll_newsystem = findViewById(R.id.ll_newsystem);
        ll_newsystem.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // The attachment is read at click time rather than captured at inflate time, so
                // the id always comes from the currently bound message.
                NewSystemAttachment attachment = (NewSystemAttachment)message.getAttachment();
                NewSystemHtmlAct.actionStart(context, attachment.getId());
            }
        });
    }

    @Override
    public void bindContentView() {
        NewSystemAttachment attachment = (NewSystemAttachment)message.getAttachment();
        tv_title.setText(attachment.getTitle());
        tv_time.setText(MyTimeUtil.timeStampToFormatyMdHmsStr(attachment.getTime()));
        tv_content.setText(attachment.getSubtitle());
        // BaseCloudApi.getFileUrl turns the stored image reference into a full URL before Glide
        // loads it into iv_title.
        GlideUtil.loadImage(context, BaseCloudApi.getFileUrl(attachment.getImage()), iv_title);
    }

    @Override
    public void onItemClick() {

    }

    /**
     * Returns true for every long press, so the press is reported as handled without any action
     * here.
     */
    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_new_system_item;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }
}
