package com.b.a.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime field annotation holding four bounds.
 * <p>
 * Default value is 0 for any/all values you need to set.
 */
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface Bounds {
    // Each bound defaults to 0, so a use only needs to set the bounds that differ.
    public int left() default 0;
    public int top() default 0;
    public int right() default 0;
    public int bottom() default 0;
}
