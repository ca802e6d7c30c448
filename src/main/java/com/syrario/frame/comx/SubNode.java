/*
 * Annotation kept at run time with a required name; unlike Item and Node, it is allowed only on
 * fields.
 */
package com.syrario.frame.comx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SubNode {
    
	String name();
	
}
