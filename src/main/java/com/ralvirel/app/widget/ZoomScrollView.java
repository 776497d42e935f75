/*
 * Looks at each touch before passing it on to ScrollView, which still scrolls as usual. While the
 * view is scrolled to the top, the downward drag since the first such move scales the header from
 * its top edge. Release or cancel clears the start point and animates the scale back to 1. Every
 * scroll change is forwarded to the listener.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes and, when pulled down at the top, enlarges its
 * first (header) view up to scaleTimes; the header springs back on release.
 */
public class ZoomScrollView extends ScrollView {

    private ScrollListener scrollListener;
    /**
     * Upper bound for the scale; the default of 1 means no zoom until setScaleTimes raises it.
     */
    private float scaleTimes = 1f;
    /**
     * Y of the first move seen at the top, or -1 when no pull is in progress.
     */
    private float startY = -1;

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleTimes(float scaleTimes) {
        this.scaleTimes = scaleTimes;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private View getZoomView() {
        View content = getChildAt(0);
        // The header is the first child of the single content child, or the content itself when it
        // is not a ViewGroup.
        return content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : content;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View zoomView = getZoomView();
        // A header that is not yet laid out has height 0, which the division below can't use, so
        // the zoom is skipped.
        if (zoomView != null && zoomView.getHeight() > 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                        }
                        // The scale grows by the pulled distance divided by the header height: a
                        // 300 px header pulled down 150 px gives 1.5, capped at scaleTimes.
                        // Dragging upward gives 1.
                        float scale = Math.min(scaleTimes, 1 + Math.max(0, ev.getY() - startY) / zoomView.getHeight());
                        // Pivot at the top, so the header grows downward instead of about its
                        // centre.
                        zoomView.setPivotY(0);
                        zoomView.setScaleX(scale);
                        zoomView.setScaleY(scale);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cleared so the next pull measures from its own first move.
                    startY = -1;
                    zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    break;
            }
        }
        // Always passes the event on, so normal scrolling and flinging still happen during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
