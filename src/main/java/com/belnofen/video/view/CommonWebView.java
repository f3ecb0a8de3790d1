/*
 * WebView that checks on each scroll change whether the visible bottom meets the scaled content
 * height or the scroll is at zero. It reports end or top first, then always forwards the raw
 * scroll to the listener.
 */
package com.belnofen.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 详情页使用的WebView，可监听滑动以及滑到顶部/底部
 */
public class CommonWebView extends WebView {

    private OnScrollChangeListener onScrollChangeListener;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        // 内容的实际高度与当前可见底部的差值，约为0表示到底
        float contentHeight = getContentHeight() * getScale();
        float currentHeight = getHeight() + getScrollY();
        // getContentHeight is in CSS pixels and is scaled to view pixels: 2000 at scale 1.5 gives
        // 3000, which matches height 1000 plus scrollY 2000, so onPageEnd fires.
        if (Math.abs(contentHeight - currentHeight) < 1) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            // This is reached only when the end check failed, so when both conditions hold, only
            // onPageEnd fires.
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        }
        onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    /**
     * 滑动监听
     */
    public interface OnScrollChangeListener {
        /** 滑到底部 */
        void onPageEnd(int l, int t, int oldl, int oldt);

        /** 滑到顶部 */
        void onPageTop(int l, int t, int oldl, int oldt);

        /** 每次滑动 */
        void onScrollChanged(int newX, int newY, int oldX, int oldY);
    }
}
