package com.calrerex.linkwin.enums;

/**
 * The touch a chart is handling: none, one finger or two fingers.
 */
public enum TouchType {
    NONE_TOUCH, SINGLE_TOUCH, MULTI_TOUCH
}
