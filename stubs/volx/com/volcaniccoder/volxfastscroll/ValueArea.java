/*
 * Stand-in for the Volx fast-scroll library (com.volcaniccoder.volxfastscroll), which no package
 * registry here serves: our own small code. Marks the field whose value a list item is indexed by.
 */
package com.volcaniccoder.volxfastscroll;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ValueArea {
}
