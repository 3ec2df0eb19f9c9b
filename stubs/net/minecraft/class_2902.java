// Stand-in for the game's Heightmap (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2902 {
    public enum class_2903 { field_13202 }
}
