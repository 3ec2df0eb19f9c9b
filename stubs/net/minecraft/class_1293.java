// Stand-in for the game's StatusEffectInstance (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 type, int duration) { this(type, duration, 0); }
    public class_1293(class_1291 type, int duration, int amplifier) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles) { this(type, duration, amplifier); }
    public class_1293(class_1293 other) { this(other.type, other.duration, other.amplifier); }

    public class_1291 getEffectType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    /** One tick less; false once the effect has run out. */
    boolean update() { return --duration > 0; }
    @Override public String toString() { return type + " x" + (amplifier + 1) + ", Duration: " + duration; }
}
