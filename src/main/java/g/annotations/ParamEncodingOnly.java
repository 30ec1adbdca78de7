/*
 * Parameter annotation kept at runtime that carries only an encoding string, "binary" unless set.
 */
package g.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Method parameter encoding. */
@Documented @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER)
public @interface ParamEncodingOnly {
    String encoding() default "binary";
}
