// Stand-in for the game's BossBar (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_1259 {
    public enum class_1260 { field_5780, field_5782, field_5783, field_5784, field_5786 }
    public enum class_1261 { field_5791, field_5795 }

    private float percent = 1.0F;

    /**
     * The name, color and style are dropped here, while the game's BossBar stores them.
     */
    protected class_1259(class_2561 name, class_1260 color, class_1261 style) { }

    public void method_5413(class_2561 name) { }
    public float getPercent() { return percent; }
    public void method_5408(float percent) { this.percent = percent; }
    public void method_5416(class_1260 color) { }
    public class_1259 method_5406(boolean darkenSky) { return this; }
}
