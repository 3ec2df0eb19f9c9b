// Stand-in for the game's EquipmentSlot (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_1304 { field_6173, field_6171 }
