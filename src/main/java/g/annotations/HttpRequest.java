/*
 * Method annotation kept at runtime that carries the request's method name, whether it has a body
 * (false by default), and a path (empty by default).
 */
package g.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** General information for a request instance. */
@Documented @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface HttpRequest {
    String method();
    boolean hasBody() default false;
    String path() default "";
}
