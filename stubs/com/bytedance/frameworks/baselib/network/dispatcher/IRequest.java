// Stand-in for a type of the bytedance network library (not served): a queued request, ordered by
// priority and then by sequence.
package com.bytedance.frameworks.baselib.network.dispatcher;

public interface IRequest {
    enum Priority {
        NORMAL
    }

    Priority getPriority();

    int getSequence();
}
