// Stand-in for the game's ExperienceOrbEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1303 extends class_1297 {
    private int amount;
    public class_1303(class_1299<? extends class_1303> type, class_1937 world) { super(type, world); }
    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { amount = nbt.method_10550("Value"); }
    @Override protected void method_5652(class_2487 nbt) { nbt.method_10569("Value", amount); }
    public int getExperienceAmount() { return amount; }

    /** Splits the amount into orbs of the game's sizes and spawns them at the position. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
        while (amount > 0) {
            int size = 1;
            for (int s : sizes) if (amount >= s) { size = s; break; }
            amount -= size;
            class_1303 orb = new class_1303(class_1299.EXPERIENCE_ORB, world);
            orb.amount = size;
            orb.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
            world.method_8649(orb);
        }
    }
}
