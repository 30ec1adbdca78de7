/*
 * Parameter annotation kept at runtime with a value string, empty by default, and an encoding
 * string that defaults to "binary".
 */
package g.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Method parameter encoding. */
@Documented @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER)
public @interface ParamEncoding {
    String value() default "";
    String encoding() default "binary";

}
