// Stand-in for the slider library com.smarteist.autoimageslider, which no registry here serves (see SliderView).
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {
    // Told which dot of the indicator was tapped.
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
