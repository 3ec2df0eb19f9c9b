// Stand-in for the game's ToolMaterials (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_1834 implements class_1832 {
    field_22033(4.0F);
    private final float damage;
    class_1834(float damage) { this.damage = damage; }
    public float method_8028() { return damage; }
}
