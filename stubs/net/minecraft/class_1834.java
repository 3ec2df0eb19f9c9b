// Stand-in for the game's ToolMaterials (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_1834 implements class_1832 {
    field_22033(4, 2031, 9.0F, 4.0F, 15);
    private final int miningLevel, durability, enchantability;
    private final float speed, damage;
    class_1834(int miningLevel, int durability, float speed, float damage, int enchantability) {
        this.miningLevel = miningLevel; this.durability = durability; this.speed = speed; this.damage = damage; this.enchantability = enchantability;
    }
    public int method_8025() { return durability; }
    public float method_8027() { return speed; }
    public float method_8028() { return damage; }
    public int method_8024() { return miningLevel; }
    public int method_8026() { return enchantability; }
    public class_1856 method_8023() { return class_1856.method_8091(class_1802.field_8494); }
}
