package com.b.a.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime field annotation whose name must always be given; the hint is optional.
 */
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface RequiredField {
    // No default here, so every use must supply a name or compilation fails.
    public String name();
    public String hint() default "";
}
