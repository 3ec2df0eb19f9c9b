// Stand-in for the game's MovementType (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_1313 { field_6308 }
