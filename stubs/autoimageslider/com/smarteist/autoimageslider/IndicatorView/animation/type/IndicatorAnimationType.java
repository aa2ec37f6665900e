// Stand-in for the slider library com.smarteist.autoimageslider, which no registry here serves (see SliderView).
package com.smarteist.autoimageslider.IndicatorView.animation.type;

// How the indicator moves between dots; the stand-in draws no animation.
public enum IndicatorAnimationType {
    WORM
}
