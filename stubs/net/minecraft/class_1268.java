// Stand-in for the game's Hand (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_1268 { field_5808, field_5810 }
