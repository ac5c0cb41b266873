package com.b.a.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime field annotation holding two counts and five texts. Default values mean you don't have to specify a particular value; only ones that make sense to you.
 */
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface ViewConfig {
    // Counts default to 0 and texts to empty, so a use may set any subset of these members.
    public int rows() default 0;
    public int columns() default 0;
    public String title() default "";
    public String subtitle() default "";
    public String summary() default "";
    public String footer() default "";
    public String caption() default "";
}
