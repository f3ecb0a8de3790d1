/*
 * Horizontal tab strip built from the page titles of a ViewPager. setViewPager registers a page
 * listener and builds one TextView per page. During a swipe the listener stores the position and
 * offset, scrolls the strip and redraws; onDraw then slides the indicator between the current tab
 * and the next by that offset. A selection change restyles the text colors, and once the pager
 * settles the strip snaps to the current item. Every style setter ends in updateTabStyles, which
 * rewrites all tabs.
 */
package com.belnofen.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.video.util.PhoneScreenUtils;

/**
 * 首页频道的滑动标签栏，与ViewPager联动，选中项下方绘制指示线
 */
public class SlidingTab extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; it holds the tabs in adapter order, so a child index equals a
     * page index.
     */
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    private Paint indicatorPaint;

    private int currentPosition = 0;
    /**
     * Fraction in [0, 1) of the swipe from currentPosition toward the next page, as reported by
     * the pager.
     */
    private float currentPositionOffset = 0f;

    private int textColor = 0xff333333;
    private int selectedTextColor = 0xffe05151;
    /** 设计稿尺寸(720宽)，显示时按屏幕缩放 */
    private int textSize = 30;
    private int tabPaddingLeftRight = 24;
    /**
     * 2dp, converted to pixels once at construction.
     */
    private int indicatorHeight;
    private boolean shouldExpand = false;

    public SlidingTab(Context context) {
        this(context, null);
    }

    public SlidingTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport lets the container stretch to the full width, which the shouldExpand
        // weights need in order to share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        // The indicator starts in the default selected color; initTabText does not change it, only
        // setIndicatorColor does.
        indicatorPaint.setColor(selectedTextColor);
    }

    /**
     * 绑定ViewPager，每个页面标题生成一个标签
     */
    public void setViewPager(ViewPager pager) {
        // notifyDataSetChanged reads viewPager, so it may only run after this method has been
        // given a non-null pager. Each call registers one more listener on the pager.
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager comes to rest the offset is cleared, so the indicator settles
                // exactly under the current tab.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentPosition = viewPager.getCurrentItem();
                    currentPositionOffset = 0f;
                    scrollToChild(currentPosition, 0f);
                    invalidate();
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 根据adapter重新生成标签
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter yields an empty strip.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        currentPosition = viewPager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    /**
     * 刷新标签的颜色、字号、间距和宽度
     */
    private void updateTabStyles() {
        PhoneScreenUtils screenUtils = PhoneScreenUtils.getInstance(getContext());
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        int padding = screenUtils.getScaleWidth(tabPaddingLeftRight);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Text size and padding are rescaled from the design values on every call, so the
            // setters may be called before or after the tabs exist.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenUtils.getScaleTextSize(textSize));
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
            tab.setPadding(padding, 0, padding, 0);
            // shouldExpand时所有标签平分宽度
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    /**
     * 让当前标签尽量处于可见区域中间
     */
    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centers the tab, shifted by the swipe fraction: left 300, width 100, offset 0.5 and
        // strip width 720 give 300 + 50 - 310 = 40. HorizontalScrollView clamps targets outside
        // the scroll range, so a negative target ends at 0.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(target, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (isInEditMode() || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // 滑动过程中指示线在两个标签之间过渡
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Both edges are interpolated: with the current tab at 0..100, the next at 100..250 and
        // offset 0.4, the bar spans 40..160. On the last tab next is null, and the bar stays put.
        if (currentPositionOffset > 0f && next != null) {
            left = left + (next.getLeft() - left) * currentPositionOffset;
            right = right + (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        // Drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    /**
     * 设置标签文字的颜色、选中颜色和字号(设计稿尺寸)
     */
    public void initTabText(int color, int selectedColor, int textSize) {
        this.textColor = color;
        this.selectedTextColor = selectedColor;
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * 为true时所有标签平分宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * 设置标签左右间距(设计稿尺寸)
     */
    public void setTabPaddingLeftRight(int padding) {
        this.tabPaddingLeftRight = padding;
        updateTabStyles();
    }
}
