// Stand-in for a parameter annotation of the bytedance Retrofit fork (not served), which the
// project's API interfaces put on a path parameter; plain Retrofit has no form of it without a name.
package lib.base.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface PathParam {
}
