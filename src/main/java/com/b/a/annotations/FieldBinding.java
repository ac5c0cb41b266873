package com.b.a.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime field annotation carrying a label and a hint, both empty by default.
 */
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface FieldBinding {
    // Both members default to empty, so the annotation can be applied with no arguments.
    public String label() default "";
    public String hint() default "";
}
