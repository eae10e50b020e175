/*
 * Connects MineFgm to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and gives twelve clickable views a DebouncingOnClickListener
 * that forwards to onViewClicked. unbind undoes all of this in one pass, and calling it a second
 * time throws IllegalStateException.
 */
package com.solratix.syk.ui.main.fgm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.velmero.core.common.widget.imageview.CircleImageView;

public class MineFgm_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks this binding as already cleared.
   */
  private MineFgm target;

  /**
   * These fields hold views that are click targets, so unbind can detach their listeners; most of
   * these views are not stored in the fragment itself.
   */
  private View ivHeadView;

  private View ivSettingView;

  private View llMyInfoView;

  private View llMyPhotoView;

  private View llMyStarView;

  private View ibtnQRcodeView;

  private View rlWaitingPayView;

  private View rlWaitingDeliverView;

  private View rlWaitingReceivingView;

  private View rlWaitingCommentView;

  private View tvOrderAllView;

  private View ivOrderAllView;

  @UiThread
  public MineFgm_ViewBinding(final MineFgm target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // iv_head is both a bound field and a click target, so it is found once, then cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick, so fast
    // double taps do not launch a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.ivLiang = Utils.findRequiredViewAsType(source, R.id.iv_liang, "field 'ivLiang'", ImageView.class);
    target.tvWaitingPayNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_pay_num, "field 'tvWaitingPayNum'", TextView.class);
    target.tvWaitingDeliverNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_deliver_num, "field 'tvWaitingDeliverNum'", TextView.class);
    target.tvWaitingReceivingNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_receiving_num, "field 'tvWaitingReceivingNum'", TextView.class);
    target.tvWaitingCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_comment_num, "field 'tvWaitingCommentNum'", TextView.class);
    // This view only needs a click listener, so it is kept here for unbind and is never assigned
    // to the fragment.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_info, "method 'onViewClicked'");
    llMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_photo, "method 'onViewClicked'");
    llMyPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_star, "method 'onViewClicked'");
    llMyStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_QRcode, "method 'onViewClicked'");
    ibtnQRcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waiting_pay, "method 'onViewClicked'");
    rlWaitingPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waiting_deliver, "method 'onViewClicked'");
    rlWaitingDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waiting_receiving, "method 'onViewClicked'");
    rlWaitingReceivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waiting_comment, "method 'onViewClicked'");
    rlWaitingCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_all, "method 'onViewClicked'");
    tvOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_all, "method 'onViewClicked'");
    ivOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a second unbind call
    // hits the null check and throws.
    MineFgm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields is what lets MineFgm's callbacks detect that their views
    // are gone.
    target.recyclerView = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvId = null;
    target.tvBirthday = null;
    target.ivLiang = null;
    target.tvWaitingPayNum = null;
    target.tvWaitingDeliverNum = null;
    target.tvWaitingReceivingNum = null;
    target.tvWaitingCommentNum = null;

    // Removing each listener releases the reference from the view back to the fragment; the local
    // field is then cleared as well.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llMyInfoView.setOnClickListener(null);
    llMyInfoView = null;
    llMyPhotoView.setOnClickListener(null);
    llMyPhotoView = null;
    llMyStarView.setOnClickListener(null);
    llMyStarView = null;
    ibtnQRcodeView.setOnClickListener(null);
    ibtnQRcodeView = null;
    rlWaitingPayView.setOnClickListener(null);
    rlWaitingPayView = null;
    rlWaitingDeliverView.setOnClickListener(null);
    rlWaitingDeliverView = null;
    rlWaitingReceivingView.setOnClickListener(null);
    rlWaitingReceivingView = null;
    rlWaitingCommentView.setOnClickListener(null);
    rlWaitingCommentView = null;
    tvOrderAllView.setOnClickListener(null);
    tvOrderAllView = null;
    ivOrderAllView.setOnClickListener(null);
    ivOrderAllView = null;
  }
}
