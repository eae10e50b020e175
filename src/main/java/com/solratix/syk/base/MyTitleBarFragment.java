/*
 * Builds each tab page from one shared title-bar layout, with the subclass's own layout placed
 * inside the bar's content frame. onCreateView keeps references to the bar's views so the setTitle
 * overloads, hideTitleBar and the getters can change the bar later. Those helpers need the views
 * that onCreateView finds, so they only work after it has run. MessageEvents arrive on the main
 * thread through onEvent and are passed to onEventCallBack, which subclasses override. postEvent
 * wraps an id and its payload into a MessageEvent and posts it on the default bus.
 */
package com.solratix.syk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solratix.syk.R;
import com.solratix.syk.base.impl.EventBusInterface;
import com.solratix.syk.config.MessageEvent;
import com.velmero.core.common.widget.toast.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base tab page, the fragment twin of MyTitleBarActivity: a title bar above the layout of
 * layoutResID(). onCreateView returns that root (subclasses bind their views on it); once it has
 * returned, initTitle, initViewAndUtil and initNetLink run and the page joins the EventBus until
 * its view is destroyed.
 */
public abstract class MyTitleBarFragment extends Fragment implements EventBusInterface {

    private View titleBar;
    private View leftLayout;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImage;
    private FrameLayout contentLayout;

    protected abstract int layoutResID();

    protected abstract void initTitle();

    public abstract void initViewAndUtil(View view);

    /** Starts the page's requests; runs after initViewAndUtil. */
    public void initNetLink() {
    }

    /** Runs each time the page is shown again after being hidden by a tab switch. */
    protected void onVisibleToUser() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.api_title_bar_activity, container, false);
        titleBar = root.findViewById(R.id.api_title_bar);
        leftLayout = root.findViewById(R.id.api_left_layout);
        titleView = root.findViewById(R.id.api_title);
        rightTextView = root.findViewById(R.id.api_right_text);
        rightImage = root.findViewById(R.id.api_right_image);
        contentLayout = root.findViewById(R.id.api_content);
        // The page layout is inflated with attachToRoot false and then added explicitly, so
        // contentLayout's layout params apply to it and the view is added exactly once.
        contentLayout.addView(inflater.inflate(layoutResID(), contentLayout, false));
        // Default back action: it forwards to the host activity's back handling.
        // setLeftLayoutClickListener replaces this listener.
        leftLayout.setOnClickListener(v -> getActivity().onBackPressed());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the title is set first, then the subclass binds views, then requests
        // start, and the page registers on the bus last, so no event arrives before its views are
        // ready.
        initTitle();
        initViewAndUtil(view);
        initNetLink();
        registerEventBus();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super tears the view down means no event reaches a destroyed view;
        // the next onViewCreated registers the page again.
        unregisterEventBus();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show and hide transactions, not on the first display, so
        // onVisibleToUser runs on returns to the page and never on first creation.
        if (!hidden) {
            onVisibleToUser();
        }
    }

    /******************************************** title bar ********************************************/

    public void setTitle(String title) {
        setTitle(true, title);
    }

    public void setTitle(boolean showBack, String title) {
        // INVISIBLE rather than GONE keeps the back area's space in the layout, so the other bar
        // items stay where they are.
        leftLayout.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(title);
    }

    public void setTitle(boolean showBack, String title, int rightImageRes) {
        setTitle(showBack, title);
        // The image is made visible here, but nothing in this class hides it again; use
        // getRightImage for that.
        rightImage.setImageResource(rightImageRes);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        // Zeroing the top margin lets the content move up into the space the bar left. This cast
        // requires the content frame's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        lp.topMargin = 0;
        contentLayout.setLayoutParams(lp);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /** @param color a colour value (not a resource id) */
    public void setTitleBarBackgroundColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void showToast(String msg) {
        MyToast.showToast(getContext(), msg);
    }

    /******************************************** EventBus ********************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so overrides of onEventCallBack may
        // touch views directly.
        onEventCallBack(event);
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
    }

    @Override
    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void postEvent(int id, Object... obj) {
        // The event goes to every subscriber registered on the default bus at that moment, this
        // page included if it is registered.
        EventBus.getDefault().post(new MessageEvent(id, obj));
    }
}
