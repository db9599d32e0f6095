package com.ss.android.common.app;

import java.util.Map;

/**
 * A tracked screen that takes the parameters of how it was entered.
 */
public interface UIScreenContext {
    void setEnterContext(Map<String, String> params);
}
