// Stand-in for the game's SpawnReason (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_3730 { field_16465, field_16467, field_16474 }
