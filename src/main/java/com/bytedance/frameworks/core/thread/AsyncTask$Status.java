/*
 * Enumerates three lifecycle states, in declaration order: PENDING, RUNNING, FINISHED.
 */
package com.bytedance.frameworks.core.thread;

public enum AsyncTask$Status {
   PENDING,
   RUNNING,
   FINISHED;
}
