// Stand-in for the game's ModelTransformationMode (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

/**
 * Only two of the game's modes.
 */
public enum class_811 { field_4319, field_4320 }
