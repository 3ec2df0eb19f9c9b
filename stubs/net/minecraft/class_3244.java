// Stand-in for the game's ServerPlayNetworkHandler (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_3244 {
    public final class_3222 player;
    public class_3244(class_3222 player) { this.player = player; }
    public class_3222 method_32311() { return player; }
}
