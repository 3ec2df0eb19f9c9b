// Stand-in for the game's TrackedDataHandler (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_2941<T> {
    private final Function<T, T> copier;
    class_2941(Function<T, T> copier) { this.copier = copier; }
    T copy(T value) { return copier.apply(value); }
}
