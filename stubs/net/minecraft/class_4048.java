// Stand-in for the game's EntityDimensions (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_4048 {
    public final float width, height;
    private class_4048(float width, float height) { this.width = width; this.height = height; }
    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height); }
}
