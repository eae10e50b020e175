/*
 * Inflates the menu layout into a focusable, wrap-content PopupWindow that opens below an anchor
 * view. A tap on any of its four items goes through one shared click handler to the matching
 * listener method. The handler dismisses the popup before calling out, so a listener that opens
 * another screen or dialog leaves no menu behind. The loop binds that same handler to each of the
 * four item ids, and the if-chain tells them apart by view id.
 */
package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solratix.syk.R;

/**
 * The Messages tab's "+" menu: group chat, add a friend, my QR code, scan. A pick closes the menu first.
 */
public class PopupAddFriend {
    private final PopupWindow popupWindow;

    public PopupAddFriend(Activity activity, final PopupClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_add_friend, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable together with setOutsideTouchable(true) lets a touch
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int id = v.getId();
                if (id == R.id.tv_group_chat) {
                    listener.onClickGroupChat();
                } else if (id == R.id.tv_add_friend) {
                    listener.onClickAddFriend();
                } else if (id == R.id.tv_my_qrcode) {
                    // The QR code item reports through onClickChat rather than a method of its
                    // own.
                    listener.onClickChat();
                } else if (id == R.id.tv_scan) {
                    listener.onClickScan();
                }
            }
        };
        for (int id : new int[]{R.id.tv_group_chat, R.id.tv_add_friend, R.id.tv_my_qrcode, R.id.tv_scan}) {
            view.findViewById(id).setOnClickListener(onClick);
        }
    }

    public void showPopup(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public interface PopupClickListener {
        /** 我的二维码 */
        void onClickChat();

        void onClickGroupChat();

        void onClickAddFriend();

        void onClickScan();
    }
}
