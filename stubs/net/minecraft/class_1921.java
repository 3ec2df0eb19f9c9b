// Stand-in for the game's RenderLayer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1921 {
    private final String name;
    private final class_2960 texture;
    private class_1921(String name, class_2960 texture) { this.name = name; this.texture = texture; }
    /**
     * Keeps only a name and a texture, none of the game's render state.
     */
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }
    public static class_1921 getText() { return new class_1921("text", new class_2960("textures/font/ascii.png")); }
    @Override public String toString() { return name + "(" + texture + ")"; }
}
