/*
 * Table indexed by State ordinal: Done gives 1, Ready gives 2 and any other state gives 0, for
 * switching on State.
 */
package app.collections;

import kotlin.collections.State;

public final class EnumMapping {
    public static final int[] $SwitchMap$kotlin$collections$State = new int[State.values().length];

    static {
        $SwitchMap$kotlin$collections$State[State.Done.ordinal()] = 1;
        $SwitchMap$kotlin$collections$State[State.Ready.ordinal()] = 2;
    }
}
