// Stand-in for the game's VoxelShape (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_265 {
    private final boolean empty;
    public class_265(boolean empty) { this.empty = empty; }
    public boolean method_1110() { return empty; }
}
