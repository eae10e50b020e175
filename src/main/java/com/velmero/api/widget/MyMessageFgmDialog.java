/*
 * A modal message dialog that is built through the nested Builder. The Builder collects a title,
 * an HTML message or a custom view, button labels, a width and callbacks. buildDialog then creates
 * the private dialog, copies the callbacks and width into it, and calls initDialog, which inflates
 * the layout, wires the click handlers and fills the content. Callbacks and width must be set
 * before initDialog, because the UI and listener setup read them. When no two-button callback is
 * given, one button is hidden and the remaining one calls the center callback. Callers show the
 * dialog with showDialog or showDialogOutSildeNoClose and close it with closeDialog.
 */
package com.velmero.api.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmero.api.R;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.tools.font.WebViewUtil;

public class MyMessageFgmDialog extends Dialog {


    private MyDialogCallBack myDialogCallBack;
    private MyDialogCenterCallBack myDialogCenterCallBack;
    private Context context;

    /**
     * Set to this in initDialog. Until then showDialog, showDialogOutSildeNoClose and closeDialog
     * do nothing.
     */
    private MyMessageFgmDialog myDialog;

    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout llContent;
    private TextView tvTitle;

    public TextView getTvTitle() {
        return tvTitle;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * Window width in pixels, applied in initDialogUI. The Builder always assigns it before
     * initDialog runs.
     */
    private int width;

    private final static int LEFT = 0;
    private final static int RIGHT = 1;
    /**
     * Only ever assigned LEFT, so in single-button mode the left button is the one kept.
     */
    private int mainBtnDirection = LEFT;


    public static class Builder {

        private String strMessage, strLeft, strRight, strCenter, strTitle;
        private int width;
        private View view;
        private MyDialogCallBack myDialogCallBack;
        private MyDialogCenterCallBack myDialogCenterCallBack;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            getDefault();
        }

        private void getDefault() {
            strMessage = "";
            strLeft = "";
            strRight = "";
            strCenter = "";
            view = null;
            strTitle = "";
            // A width of 0 means "use the default", which buildDialog replaces with 80% of the
            // screen width.
            width = 00;
            myDialogCallBack = null;
            myDialogCenterCallBack = null;
        }

        public MyMessageFgmDialog.Builder strMessage(String str) {
            strMessage = str;
            return this;
        }

        public MyMessageFgmDialog.Builder strLeft(String str) {
            strLeft = str;
            return this;
        }

        public MyMessageFgmDialog.Builder strRight(String str) {
            strRight = str;
            return this;
        }

        public MyMessageFgmDialog.Builder strCenter(String str) {
            strCenter = str;
            return this;
        }

        public MyMessageFgmDialog.Builder view(View view) {
            this.view = view;
            return this;
        }

        public MyMessageFgmDialog.Builder strTitle(String str) {
            strTitle = str;
            return this;
        }

        public MyMessageFgmDialog.Builder width(int width) {
            this.width = width;
            return this;
        }

        public MyMessageFgmDialog.Builder myDialogCallBack(MyMessageFgmDialog.MyDialogCallBack myDialogCallBack) {
            this.myDialogCallBack = myDialogCallBack;
            return this;
        }

        public MyMessageFgmDialog.Builder myDialogCenterCallBack(MyMessageFgmDialog.MyDialogCenterCallBack myDialogCenterCallBack) {
            this.myDialogCenterCallBack = myDialogCenterCallBack;
            return this;
        }

        public MyMessageFgmDialog buildDialog() {
            MyMessageFgmDialog layout = new MyMessageFgmDialog(context);
            // A non-empty center label replaces the left label, because the single-button layout
            // keeps the left button.
            if (!TextUtils.isEmpty(strCenter)) {
                strLeft = strCenter;
            }
            // These assignments must come before initDialog: initDialogListener checks
            // myDialogCallBack to choose between one and two buttons, and initDialogUI reads
            // width.
            layout.myDialogCallBack = myDialogCallBack;
            layout.myDialogCenterCallBack = myDialogCenterCallBack;
            if (width == 0) {
                // Example: on a 1080-pixel-wide screen, 1080 * 0.8 = 864.0, which is cast to 864.
                width = (int) (PixelsTools.getWidthPixels(context) * 0.8);
            }
            layout.width = width;
            return layout.initDialog(strTitle, strMessage, view, strLeft, strRight);
        }
    }

    /**
     * Two-button handlers. Each receives the dialog so it can dismiss it. If this callback is set,
     * both buttons stay visible.
     */
    public interface MyDialogCallBack {
        void onLeftBtnFun(Dialog dialog);

        void onRightBtnFun(Dialog dialog);
    }

    /**
     * Single-button handler. It is used only when MyDialogCallBack is null.
     */
    public interface MyDialogCenterCallBack {
        void onCenterBtnFun(Dialog dialog);
    }

    /**
     * Private, so instances come only from the Builder, using the MyDialogStyle theme.
     */
    private MyMessageFgmDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    private MyMessageFgmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private MyMessageFgmDialog initDialog(String title, String message, View view, String leftBtnStr, String rightBtnStr) {
        myDialog = this;
        initDialogUI(context);
        initDialogInfo(title, message, view, leftBtnStr, rightBtnStr);
        // Default state after building. showDialog changes it to allow cancelling, while
        // showDialogOutSildeNoClose keeps it.
        myDialog.setCanceledOnTouchOutside(false);
        WebViewUtil.setWebViewSetting(tvMessage);
        return myDialog;
    }

    public void showDialog() {
        if (myDialog != null) {
            // Both the back key and an outside touch cancel the dialog here.
            myDialog.setCancelable(true);
            myDialog.setCanceledOnTouchOutside(true);//允许点外围销毁.
            myDialog.show();
        }
    }

    @Override
    public void show() {
        // The context must be an Activity, otherwise the cast throws ClassCastException. Showing
        // is skipped while that Activity is finishing.
        if (!((Activity) context).isFinishing()) {//防止当Activity出现意外时崩溃
            super.show();
        }
    }

    /**
     * 此dialog点击外部不会取消(需点击left或right，或其他方法dismiss此dialog)
     */
    public void showDialogOutSildeNoClose() {
        if (myDialog != null) {
            // Neither the back key nor an outside touch cancels the dialog. Only the buttons'
            // callbacks or closeDialog can dismiss it.
            myDialog.setCancelable(false);
            myDialog.setCanceledOnTouchOutside(false);//禁止点击外围销毁
            myDialog.show();
        }
    }

    private void initDialogUI(Context context) {
        // Inflated with no parent, so the root's own layout size is not used. The window size is
        // set below instead.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_messagefgm_layout, null, false);
        initDialogListener(v);
        Window dialogWindow = myDialog.getWindow();
        dialogWindow.setContentView(v);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The height wraps the content, and the width comes from the Builder (default 80% of the
        // screen).
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    private void initDialogListener(View v) {
        // tvMessage is the WebView that renders the message as HTML.
        tvMessage = v.findViewById(R.id.webView_content);
        llContent = v.findViewById(R.id.ll_content);
        tvTitle = v.findViewById(R.id.tv_title);
        tvLeft = v.findViewById(R.id.tv_left);
        tvRight = v.findViewById(R.id.tv_right);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no two-button callback this click does nothing, and the listener is
                // replaced further down.
                if (myDialogCallBack != null)
                    myDialogCallBack.onLeftBtnFun(myDialog);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogCallBack != null)
                    myDialogCallBack.onRightBtnFun(myDialog);
            }
        });
        // A View holds one click listener, so setting a new one below discards the two-button
        // listener set above.
        if (myDialogCallBack == null) {//当dialog只有一个按钮，使用index判断让哪一个消失。
            switch (mainBtnDirection) {
                case LEFT:
                    tvRight.setVisibility(View.GONE);
                    // Trace: with myDialogCallBack null and mainBtnDirection LEFT, tv_right is
                    // hidden and tapping tv_left calls onCenterBtnFun.
                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myDialogCenterCallBack != null)
                                myDialogCenterCallBack.onCenterBtnFun(myDialog);
                        }
                    });
                    break;
                case RIGHT:
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myDialogCenterCallBack != null)
                                myDialogCenterCallBack.onCenterBtnFun(myDialog);
                        }
                    });
                    break;
                default:
                    break;
            }
            // The center divider is only needed between two buttons, so it is hidden in
            // single-button mode.
            View viewCenter = v.findViewById(R.id.view_center);
            viewCenter.setVisibility(View.GONE);
        }
    }

    public void closeDialog() {
        if (myDialog != null)
            myDialog.dismiss();
    }

    private WebView tvMessage;

    private void initDialogInfo(String title, String message, View view, String leftBtnStr, String rightBtnStr) {
        //设置标题
        if (TextUtils.isEmpty(title)) {
            // An empty or null title hides the title view entirely.
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        //设置内容
        if (TextUtils.isEmpty(message)) {
            // Without a message, the custom view goes into llContent. A custom view is ignored
            // whenever a message is given.
            tvMessage.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            if (view != null)
                llContent.addView(view);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }
        // Runs in both branches, including when the message is empty and the WebView is hidden.
        WebViewUtil.loadHtml(message, tvMessage);
        //设置按钮
        tvLeft.setText(leftBtnStr);
        tvRight.setText(rightBtnStr);
        // With no right label, the left label is put on the button kept by mainBtnDirection. For
        // LEFT this repeats the earlier setText.
        if (TextUtils.isEmpty(rightBtnStr)) {
            switch (mainBtnDirection) {
                case LEFT:
                    tvLeft.setText(leftBtnStr);
                    break;
                case RIGHT:
                    tvRight.setText(leftBtnStr);
                    break;
                default:
                    break;
            }
        }
    }
}
