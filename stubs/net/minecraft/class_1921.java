// Stand-in for the game's RenderLayer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1921 {
    private final String name;
    private final class_2960 texture;
    private class_1921(String name, class_2960 texture) { this.name = name; this.texture = texture; }
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }
    public static class_1921 getText(boolean seeThrough) { return new class_1921(seeThrough ? "text_see_through" : "text", new class_2960("textures/font/ascii.png")); }
    public static class_1921 getTextBackground(boolean seeThrough) { return new class_1921(seeThrough ? "text_background_see_through" : "text_background", new class_2960("textures/misc/white.png")); }
    @Override public boolean equals(Object o) { return o instanceof class_1921 l && l.name.equals(name) && l.texture.equals(texture); }
    @Override public int hashCode() { return name.hashCode() * 31 + texture.hashCode(); }
    @Override public String toString() { return name + "(" + texture + ")"; }
}
