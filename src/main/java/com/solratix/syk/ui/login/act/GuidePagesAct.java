/*
 * Shows one guide fragment per text in PAGES, with a row of dots under the pager marking the
 * current page. showPage keeps the dots and the two exit controls in step with the pager, and is
 * called once by hand for page 0 since the listener only fires on a change. Every way out, the
 * skip text, the last page's entry text or nextPage on the last page, runs toLogin, which clears
 * the first-run flag, calls initSdk, opens LoginAct and finishes.
 */
package com.solratix.syk.ui.login.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solratix.syk.MyApplication;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.main.fgm.GuideFgm;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.SharedAccount;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * @describe 引导页: the guide pages of a first run, with a dot per page; skipping or finishing them
 * opens the login screen and the guide is not shown again.
 */
public class GuidePagesAct extends MyTitleBarActivity {
    /**
     * The page count comes from this array: the pager, the dots and the last-page check all use
     * its length, so adding a text adds a page.
     */
    private static final String[] PAGES = {"随时随地畅聊", "红包转账一步到位", "钱包安全有保障"};

    @BindView(R.id.viewpager)
    ViewPager adViewPager;
    @BindView(R.id.tv_jump_over)
    TextView tvJumpOver;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.ll_guide_index)
    LinearLayout llGuideIndex;

    @Override
    protected int layoutResID() {
        return R.layout.activity_guide_pages;
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
    }

    @Override
    public void initViewAndUtil() {
        for (int i = 0; i < PAGES.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.xx_unsel);
            // 24 by 24 is in pixels, as LayoutParams takes them.
            llGuideIndex.addView(dot, new LinearLayout.LayoutParams(24, 24));
        }
        // With this behavior only the visible guide fragment is resumed; the others stay started.
        adViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return GuideFgm.newInstance(PAGES[position]);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }
        });
        adViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        showPage(0);
    }

    private void showPage(int position) {
        // Every dot is reset each time so that only the one at position shows as selected.
        for (int i = 0; i < llGuideIndex.getChildCount(); i++) {
            ((ImageView) llGuideIndex.getChildAt(i)).setImageResource(i == position ? R.drawable.xx_sel : R.drawable.xx_unsel);
        }
        // The last page shows the way in instead of the skip control.
        boolean last = position == PAGES.length - 1;
        tvExperience.setVisibility(last ? View.VISIBLE : View.GONE);
        tvJumpOver.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    /** The page's own button: the next page, or the way in from the last one. */
    public void nextPage() {
        // With three pages, items 0 and 1 advance and item 2 goes to login.
        if (adViewPager.getCurrentItem() < PAGES.length - 1) {
            adViewPager.setCurrentItem(adViewPager.getCurrentItem() + 1);
        } else {
            toLogin();
        }
    }

    private void toLogin() {
        SharedAccount.getInstance(this).setFirst(false);
        ((MyApplication) getApplication()).initSdk();
        IntentUtil.intentToActivity(this, LoginAct.class, null);
        finish();
    }

    @OnClick({R.id.tv_jump_over, R.id.tv_experience})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both controls lead the same way; only their visibility differs per page.
            case R.id.tv_jump_over:
            case R.id.tv_experience:
                toLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
