package apm.monitor.params;

import com.bytedance.apm.core.IDynamicParams;

/**
 * The parameters that ApmConfig holds until the host sets others; none are read here.
 */
public class DefaultDynamicParams implements IDynamicParams {
}
