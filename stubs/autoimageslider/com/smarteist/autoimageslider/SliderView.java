/*
 * Stand-in for the slider library com.smarteist.autoimageslider, which no registry here serves: only the members
 * that this app calls. It shows the adapter's current slide, moves on every scroll time (back and forth through
 * the slides) while auto cycle is on, and draws a dot for each slide in the indicator's colours; a tap on a dot
 * shows that slide and tells the click listener. Transition and indicator animations are not drawn.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * Shows one slide view at a time, built afresh by the adapter on each change, and redraws the dot
 * row. The cycle runnable flips its step at either end, so three slides go 0, 1, 2, 1, 0. It
 * re-posts itself even when there are fewer than two slides. A tap picks the nearest dot, clamped
 * to the range of slides.
 */
public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final float dotSpacing = 12 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Indicator indicator;
    private SliderViewAdapter<?> adapter;
    private View slide;
    private int position, step = 1, scrollTimeInSec = 2;
    private int selectedColor = Color.WHITE, unselectedColor = Color.GRAY;
    private boolean autoCycle;
    private DrawController.ClickListener indicatorClickListener;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                if (position + step < 0 || position + step >= count) {
                    step = -step;
                }
                show(position + step);
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new Indicator(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * dotSpacing), Gravity.BOTTOM));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        dataSetChanged();
    }

    void dataSetChanged() {
        show(position < adapter.getCount() ? position : 0);
    }

    private void show(int newPosition) {
        position = newPosition;
        if (slide != null) {
            removeView(slide);
            slide = null;
        }
        if (position < adapter.getCount()) {
            slide = adapter.slideView(this, position);
            addView(slide, 0);
        }
        indicator.invalidate();
    }

    public int getCurrentPagePosition() {
        return position;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    // Back and forth is the only direction there is.
    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        indicator.invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        indicator.invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(cycle);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        if (autoCycle) {
            postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    private class Indicator extends View {
        Indicator(Context context) {
            super(context);
        }

        private float firstDotX() {
            return (getWidth() - (adapter.getCount() - 1) * dotSpacing) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                paint.setColor(i == position ? selectedColor : unselectedColor);
                canvas.drawCircle(firstDotX() + i * dotSpacing, getHeight() / 2f, dotSpacing / 3, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (adapter == null || adapter.getCount() == 0) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int dot = Math.round((event.getX() - firstDotX()) / dotSpacing);
                show(Math.max(0, Math.min(adapter.getCount() - 1, dot)));
                if (indicatorClickListener != null) {
                    indicatorClickListener.onIndicatorClicked(position);
                }
            }
            return true;
        }
    }
}
