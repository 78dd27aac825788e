package com.bravero.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page, a request handler (its {@link RequestPath} methods) or a service interface that
 * AppRouter may hand out. It carries no names: AppRouter keeps the table of exports.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterExport {
}
