/*
 * A base activity that places each subclass's layout in a content frame under a shared title bar,
 * and offers title, status bar, loading, toast and keyboard helpers. onCreate calls initSetting
 * and initStatusBar before setting the frame layout, binds the bar's views and inflates
 * layoutResID() into the content frame. initData, initTitle and init then run in that order from
 * onPostCreate. floatTitle and the bar's visibility together decide the content's top margin,
 * which updateContentMargin recomputes whenever either changes. The loading dialog is created
 * lazily and closed in onDestroy.
 */
package com.velmero.api.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velmero.api.R;
import com.velmero.core.common.widget.dialog.LoadingDialog;
import com.velmero.core.common.widget.toast.MyToast;

/**
 * Base screen with a title bar. onCreate runs initSetting, initStatusBar, initData(extras of the
 * launching intent, never null), sets the root (title bar + the layout of layoutResID()) and runs
 * initTitle. init() runs once from onPostCreate, i.e. after the subclass's own onCreate has
 * returned (so views bound there are ready) and before onResume.
 */
public abstract class ApiTitleBarActivity extends AppCompatActivity {

    private View titleBar;
    private View leftLayout;
    private View rightLayout;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleView;
    private TextView rightTextView;
    private FrameLayout contentLayout;
    private View rootView;
    private LoadingDialog loadingDialog;
    private boolean floatTitle;
    /**
     * Set before the three init calls, so they run at most once per instance even if onPostCreate
     * is called again.
     */
    private boolean initDone;

    /**
     * Called from inside super.onCreate, so a subclass field assigned after its own call to
     * super.onCreate is not yet set when this runs.
     */
    protected abstract int layoutResID();

    protected abstract void initTitle();

    protected abstract void init();

    /**
     * Runs before setContentView, while window features can still be requested. A setFloatTitle
     * call here only stores the flag, because the content frame does not exist yet.
     */
    protected void initSetting() {
    }

    protected void initStatusBar() {
    }

    protected void initData(Bundle bundle) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSetting();
        initStatusBar();
        setContentView(R.layout.api_title_bar_activity);
        titleBar = findViewById(R.id.api_title_bar);
        leftLayout = findViewById(R.id.api_left_layout);
        rightLayout = findViewById(R.id.api_right_layout);
        leftImage = findViewById(R.id.api_left_image);
        rightImage = findViewById(R.id.api_right_image);
        titleView = findViewById(R.id.api_title);
        rightTextView = findViewById(R.id.api_right_text);
        contentLayout = findViewById(R.id.api_content);
        // Inflating with the frame as parent but attachToRoot false gives rootView layout params
        // of the frame's type, built from the root's XML attributes. addView then attaches it as a
        // child of the frame.
        rootView = LayoutInflater.from(this).inflate(layoutResID(), contentLayout, false);
        contentLayout.addView(rootView);
        // Applies a floatTitle stored during initSetting now that the frame exists.
        updateContentMargin();
        // This is the default back action; setLeftLayoutClickListener replaces it.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The isFinishing check skips the init calls for a screen that called finish() in its own
        // onCreate.
        if (!initDone && !isFinishing()) {
            initDone = true;
            // After the subclass's onCreate, so that initData and initTitle can use its bound views.
            Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
            // When the intent has no extras, initData gets a new empty Bundle, so it never
            // receives null.
            initData(extras != null ? extras : new Bundle());
            initTitle();
            init();
        }
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    /** The screen's own layout, inflated from layoutResID(). */
    public View getRootView() {
        return rootView;
    }

    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null, false);
    }

    /******************************************** title bar ********************************************/

    public void setTitle(boolean showBack, String title) {
        // INVISIBLE rather than GONE keeps the back area's space in the layout.
        leftLayout.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(title);
    }

    /** Right text; null or empty hides it. */
    public void setTitle(boolean showBack, String title, String rightText) {
        setTitle(showBack, title);
        rightTextView.setText(rightText);
        rightTextView.setVisibility(rightText == null || rightText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setTitle(boolean showBack, String title, int rightImageRes) {
        setTitle(showBack, title);
        setRightImageResource(rightImageRes);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        // Each call makes the image visible, and nothing in this class hides it again.
        rightImage.setVisibility(View.VISIBLE);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    /**
     * Takes a color resource id, resolved through ContextCompat, not an ARGB value; the same holds
     * for setStatusBarColor.
     */
    public void setTitleBarBackgroundColor(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /** true: the content fills the screen and the title bar lies over it; false: content below it. */
    public void setFloatTitle(boolean isFloat) {
        floatTitle = isFloat;
        updateContentMargin();
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        // Recomputed because a GONE bar no longer occupies the content's top.
        updateContentMargin();
    }

    private void updateContentMargin() {
        if (contentLayout == null) {
            // Called from initSetting, before the layout is set: onCreate applies it then.
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // The margin is zero when the bar floats or is gone, otherwise the api_title_bar_height
        // dimension in pixels. For example, if the dimension were 48dp, a 3x-density screen would
        // get a 144-pixel margin.
        lp.topMargin = floatTitle || titleBar.getVisibility() == View.GONE
                ? 0 : getResources().getDimensionPixelSize(R.dimen.api_title_bar_height);
        // Setting the params again makes the changed margin trigger a new layout pass.
        contentLayout.setLayoutParams(lp);
    }

    /******************************************** status bar ********************************************/

    /** true: the screen draws under a transparent status bar; false: back to a normal status bar. */
    public void hideStatusBar(boolean hide) {
        Window window = getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets reported to views from changing when bars show or hide.
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hide) {
            // OR-ing into the current flags keeps those already set, such as the light status bar
            // flag from setStatusBarBlackFont.
            decor.setSystemUiVisibility(flags | layoutFlags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Only the two layout bits are cleared; the status bar colour is left as it is.
            decor.setSystemUiVisibility(flags & ~layoutFlags);
        }
    }

    /** Dark status bar icons, for light backgrounds. */
    public void setStatusBarBlackFont() {
        View decor = getWindow().getDecorView();
        // OR-ing keeps the layout flags set by hideStatusBar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /******************************************** loading / toasts / keyboard ********************************************/

    public void showLoading() {
        // Created on first use and reused afterwards, so repeated calls never stack a second
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "", getString(R.string.api_loading));
        }
        // The isShowing check makes repeated showLoading calls show the dialog once, so the first
        // hiddenLoading closes it however many calls were made. The isFinishing check keeps it
        // from appearing on a closing screen.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.showDialogOutSildeNoClose();
        }
    }

    public void hiddenLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        MyToast.showToast(this, msg);
    }

    public void showToast(int resId) {
        MyToast.showToast(this, getString(resId));
    }

    public void showDataErrorToast() {
        showToast(R.string.api_data_error);
    }

    /** The session ended elsewhere: the app's screens show their notice. */
    public void showOtherLoginDialog() {
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Without a focused view, the decor view's token is used, so the keyboard is asked to
            // hide for this window either way.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog while the activity's window still exists, before super tears
        // the activity down.
        hiddenLoading();
        super.onDestroy();
    }
}
