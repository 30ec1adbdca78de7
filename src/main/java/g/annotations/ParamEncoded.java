/*
 * Parameter annotation kept at runtime with only an encoded flag, false unless set.
 */
package g.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Method parameter encoded. */
@Documented @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER)
public @interface ParamEncoded {
    boolean encoded() default false;
}
