// Stand-in for the game's TrackedData (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_2940<T> {
    final int id;
    class_2940(int id) { this.id = id; }
}
