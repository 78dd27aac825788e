/*
 * Runtime-retained annotation for classes that carries one required name, readable through
 * reflection while the app runs.
 */
package common.utils.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiRoute {
    String name();
}
