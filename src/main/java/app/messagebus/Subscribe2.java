package app.messagebus;

import com.ss.android.messagebus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The subscription definition annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe2 {
    /**
     * The message tag.
     */
    String tag() default "default_tag";

    /**
     * The thread mode.
     */
    ThreadMode mode() default ThreadMode.UI;
}
