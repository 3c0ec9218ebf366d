// Stand-in for XRouter's @AutoWired: marks a page field filled from the page arguments by the
// page's generated *$$XRouter$$AutoWired injector.
package com.xuexiang.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoWired {
    String name() default "";
}
