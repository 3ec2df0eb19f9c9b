// Stand-in for the game's SpawnGroup (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_1311 { field_6302, field_6294, field_17715 }
