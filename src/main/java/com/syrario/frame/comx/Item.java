/*
 * Annotation kept at run time on types or fields, carrying a required name that reflection can
 * read.
 */
package com.syrario.frame.comx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.FIELD})
public @interface Item {
    
	String name();
	
}
