/*
 * Parameter annotation kept at runtime that gives a required name plus an encoded flag, which
 * defaults to false.
 */
package g.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Method parameter encoded. */
@Documented @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER)
public @interface NamedParamEncoded {
    boolean encoded() default false;
    String value();
}
