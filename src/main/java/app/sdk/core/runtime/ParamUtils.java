package app.sdk.core.runtime;

import java.util.Map;

public class ParamUtils {
    public static boolean isEmpty(Map<?, ?> params) {
        return params == null || params.isEmpty();
    }
}
