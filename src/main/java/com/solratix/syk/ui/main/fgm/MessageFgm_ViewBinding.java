/*
 * Fills MessageFgm's view fields from the inflated layout and sends clicks on the search and right
 * areas to onViewClicked through debouncing listeners. unbind sets those fields to null, detaches
 * both listeners, and works only once per binding.
 */
package com.solratix.syk.ui.main.fgm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.solratix.syk.widget.MyTextView;

public class MessageFgm_ViewBinding implements Unbinder {
  private MessageFgm target;

  /**
   * Kept so that unbind can detach the click listeners from these two views.
   */
  private View llSearchView;

  private View llIvRightView;

  @UiThread
  public MessageFgm_ViewBinding(final MessageFgm target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout, so
    // every bound id must exist there.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flConversationList = Utils.findRequiredViewAsType(source, R.id.fl_conversation_list, "field 'flConversationList'", FrameLayout.class);
    target.noNetLayout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'noNetLayout'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_iv_right, "field 'llIvRight' and method 'onViewClicked'");
    target.llIvRight = Utils.castView(view, R.id.ll_iv_right, "field 'llIvRight'", LinearLayout.class);
    llIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tvScroll'", MyTextView.class);
    target.rlScroll = Utils.findRequiredViewAsType(source, R.id.rl_scroll, "field 'rlScroll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFgm target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.flConversationList = null;
    target.noNetLayout = null;
    target.ivMore = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llIvRight = null;
    target.tvScroll = null;
    target.rlScroll = null;

    // Detaching the listeners ensures that the released views no longer call into the fragment.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llIvRightView.setOnClickListener(null);
    llIvRightView = null;
  }
}
