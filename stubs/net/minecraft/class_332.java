// Stand-in for the game's DrawContext (counts what it is asked to draw) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_332 {
    private final List<String> drawn = new ArrayList<>();
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { drawn.add(text.getString()); }
    public void fill(int x1, int y1, int x2, int y2, int color) { drawn.add("fill"); }
    public List<String> getDrawn() { return drawn; }
}
