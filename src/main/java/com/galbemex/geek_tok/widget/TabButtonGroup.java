/*
 * Links child views to a ViewPager by index. setViewPager makes a click on child i select page i
 * and registers a page listener that marks only the matching child selected. It then syncs the
 * selection with the pager's current page.
 */
package com.galbemex.geek_tok.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 底部标签栏：第 i 个子控件对应 ViewPager 的第 i 页，点击切页，切页时选中对应标签
 */
public class TabButtonGroup extends LinearLayout {

    private ViewPager mViewPager;

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only children present at this call get click listeners, and each call adds one more page
     * listener to the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> mViewPager.setCurrentItem(position));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedTab(position);
            }
        });
        setSelectedTab(mViewPager.getCurrentItem());
    }

    /**
     * 只选中第 position 个标签
     */
    private void setSelectedTab(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
