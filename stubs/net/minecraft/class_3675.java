// Stand-in for the game's InputUtil (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_3675 {
    private class_3675() {}
    public enum class_307 { field_1668, field_1671 }
}
