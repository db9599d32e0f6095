// Stand-in for a type of the bytedance crash SDK (not served): the kinds of crash reports.
package com.bytedance.crash;

public enum CrashType {
    LAUNCH, JAVA
}
