// Stand-in for the auto image slider's view (not served): shows every page of its adapter, one
// under the other, built through the adapter's onCreateViewHolder and onBindViewHolder. The
// animation, indicator and cycling settings are kept but have nothing to animate.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends LinearLayout {
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private SliderViewAdapter adapter;

    public SliderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        showPages();
    }

    @SuppressWarnings("unchecked")
    void showPages() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public int getCurrentPagePosition() {
        return 0;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setScrollTimeInSec(int seconds) {
    }

    public void setAutoCycle(boolean autoCycle) {
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
    }
}
