// Stand-in for the game's StatusEffects (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_1294 {
    private class_1294() {}
    public static final class_1291 field_5898 = new class_1291("absorption", true);
    public static final class_1291 field_5901 = new class_1291("mining_fatigue", false);
    public static final class_1291 field_5902 = new class_1291("levitation", false);
    public static final class_1291 field_5904 = new class_1291("speed", true);
    public static final class_1291 field_5907 = new class_1291("resistance", true);
    public static final class_1291 field_5909 = new class_1291("slowness", false);
    public static final class_1291 field_5910 = new class_1291("strength", true);
    public static final class_1291 field_5911 = new class_1291("weakness", false);
    public static final class_1291 field_5912 = new class_1291("glowing", false);
    public static final class_1291 field_5913 = new class_1291("jump_boost", true);
    public static final class_1291 field_5916 = new class_1291("nausea", false);
    public static final class_1291 field_5918 = new class_1291("fire_resistance", true);
    public static final class_1291 field_5919 = new class_1291("blindness", false);
    public static final class_1291 field_5920 = new class_1291("wither", false);
    public static final class_1291 field_5923 = new class_1291("water_breathing", true);
    public static final class_1291 field_5924 = new class_1291("regeneration", true);
    public static final class_1291 field_5925 = new class_1291("night_vision", true);
    public static final class_1291 field_38092 = new class_1291("darkness", false);
}
