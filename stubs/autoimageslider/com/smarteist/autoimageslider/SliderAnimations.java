// Stand-in for the slider library com.smarteist.autoimageslider, which no registry here serves (see SliderView).
package com.smarteist.autoimageslider;

// How one slide gives way to the next; the stand-in draws no transition.
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
