// Stand-in for the game's ParticleTypes (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}
    /**
     * Each entry is a bare, unregistered effect whose text is just its own field number, unlike
     * the game's registered particle types.
     */
    public static final class_2394 field_11202 = new class_2394("particle_11202");
    public static final class_2394 field_11204 = new class_2394("particle_11204");
    public static final class_2394 field_11205 = new class_2394("particle_11205");
    public static final class_2394 field_11207 = new class_2394("particle_11207");
    public static final class_2394 field_11208 = new class_2394("particle_11208");
    public static final class_2394 field_11209 = new class_2394("particle_11209");
    public static final class_2394 field_11214 = new class_2394("particle_11214");
    public static final class_2394 field_11215 = new class_2394("particle_11215");
    public static final class_2394 field_11216 = new class_2394("particle_11216");
    public static final class_2394 field_11220 = new class_2394("particle_11220");
    public static final class_2394 field_11221 = new class_2394("particle_11221");
    public static final class_2394 field_11227 = new class_2394("particle_11227");
    public static final class_2394 field_11232 = new class_2394("particle_11232");
    public static final class_2394 field_11236 = new class_2394("particle_11236");
    public static final class_2394 field_11237 = new class_2394("particle_11237");
    public static final class_2394 field_11238 = new class_2394("particle_11238");
    public static final class_2394 field_11239 = new class_2394("particle_11239");
    public static final class_2394 field_11240 = new class_2394("particle_11240");
    public static final class_2394 field_11247 = new class_2394("particle_11247");
    public static final class_2394 field_11248 = new class_2394("particle_11248");
    public static final class_2394 field_11251 = new class_2394("particle_11251");
    public static final class_2394 field_17430 = new class_2394("particle_17430");
    public static final class_2394 field_17909 = new class_2394("particle_17909");
    public static final class_2394 field_22246 = new class_2394("particle_22246");
    public static final class_2394 field_23114 = new class_2394("particle_23114");
    public static final class_2394 field_28013 = new class_2394("particle_28013");
    public static final class_2394 field_29644 = new class_2394("particle_29644");
    public static final class_2394 field_38002 = new class_2394("particle_38002");
    public static final class_2394 field_38908 = new class_2394("particle_38908");
}
