// Stand-in for the game's TrackedDataHandler (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_2941<T> {
    class_2941() { }
}
