// Stand-in for the game's ToolMaterial (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_1832 {
    float method_8028();
    // Durability, mining speed and level, enchantability, repair ingredient: nothing here reads them.
    default int method_8025() { return 0; }
    default float method_8027() { return 0; }
    default int method_8024() { return 0; }
    default int method_8026() { return 0; }
    default class_1856 method_8023() { return null; }
}
