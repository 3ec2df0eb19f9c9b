// Stand-in for the game's NbtElement (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_2520 {
    byte getType();
    class_2520 copy();
}
