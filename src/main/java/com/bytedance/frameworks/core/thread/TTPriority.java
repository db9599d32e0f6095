package com.bytedance.frameworks.core.thread;

/** A task's priority: the higher the value, the sooner it runs. */
public interface TTPriority {

    enum Priority {
        LOW(0),
        NORMAL(1);

        public final int value;

        Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    Priority getPriority();
}
