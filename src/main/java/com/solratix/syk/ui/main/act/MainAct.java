package com.solratix.syk.ui.main.act;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.main.fgm.AddressBookFgm;
import com.solratix.syk.ui.main.fgm.DiscoverFgm;
import com.solratix.syk.ui.main.fgm.MessageFgm;
import com.solratix.syk.ui.main.fgm.MineFgm;
import com.solratix.syk.ui.main.fgm.ShopFgm;
import com.solratix.syk.ui.main.reminder.ReminderId;
import com.solratix.syk.ui.main.reminder.ReminderManager;
import com.solratix.syk.ui.main.util.XPGuideIndexUtil;
import com.velmero.api.util.IntentUtil;

/**
 * @describe 主页: the screen a signed-in user lands on. It shows one tab page at a time (each is
 * made the first time it is chosen, then hidden and shown), the messages tab first, with the
 * unread badge MessageFgm reports on the messages tab. Choosing the messages tab tells MessageFgm
 * (CLICK_MESSAGE_FGM: notices), choosing discover refreshes its moments badge (REFRESH__UNREAD).
 */
public class MainAct extends MyTitleBarActivity {
    /** The tab views, in the order of the XPGuideIndexUtil constants. */
    private static final int[] TAB_IDS = {R.id.tv_tab_shop, R.id.tv_tab_message, R.id.tv_tab_address_book,
            R.id.tv_tab_discover, R.id.tv_tab_mine};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private TextView tvUnreadCount;

    @Override
    protected int layoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
    }

    @Override
    public void initViewAndUtil() {
        tvUnreadCount = findViewById(R.id.tv_unread_count);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(XPGuideIndexUtil.MESSAGE);
    }

    @Override
    public void initNetLink() {

    }

    /** Shows the tab's page (making it the first time) and hides the others. */
    public void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTabFragment(index);
            ft.add(R.id.fl_main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        XPGuideIndexUtil.selIndex = index;
        ft.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.color0092F1 : R.color.color333333));
        }
        if (index == XPGuideIndexUtil.MESSAGE) {
            postEvent(MessageEvent.CLICK_MESSAGE_FGM);
        } else if (index == XPGuideIndexUtil.DISCOVER) {
            postEvent(MessageEvent.REFRESH__UNREAD);
        }
    }

    private static Fragment newTabFragment(int index) {
        switch (index) {
            case XPGuideIndexUtil.SHOP:
                return new ShopFgm();
            case XPGuideIndexUtil.ADDRESS_BOOK:
                return new AddressBookFgm();
            case XPGuideIndexUtil.DISCOVER:
                return new DiscoverFgm();
            case XPGuideIndexUtil.MINE:
                return new MineFgm();
            default:
                return new MessageFgm();
        }
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
        super.onEventCallBack(event);
        if (event.getId() == MessageEvent.MY_UNREAD_COUNT) {
            String text = ReminderManager.getInstance().getUnreadText(ReminderId.SESSION);
            tvUnreadCount.setText(text);
            tvUnreadCount.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (event.getId() == MessageEvent.SHOW_LL_GUIDE_LAYOUT) {
            findViewById(R.id.ll_guide_layout).setVisibility(View.VISIBLE);
        } else if (event.getId() == MessageEvent.HIDE_LL_GUIDE_LAYOUT) {
            findViewById(R.id.ll_guide_layout).setVisibility(View.GONE);
        } else if (event.getId() == MessageEvent.TITLEBAR_BLACK) {
            setStatusBarBlackFont();
        }
    }

    /** On the shop tab back goes back in the shop's page (ShopFgm); elsewhere to the home screen. */
    @Override
    public void onBackPressed() {
        if (XPGuideIndexUtil.selIndex == XPGuideIndexUtil.SHOP) {
            postEvent(MessageEvent.SHOP_GOBACK);
        } else {
            IntentUtil.intentToDesktop(this);
        }
    }
}
