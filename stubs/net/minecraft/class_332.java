// Stand-in for the game's DrawContext (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

/**
 * Unlike the game's, both methods draw nothing.
 */
public class class_332 {
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { }
    public void fill(int x1, int y1, int x2, int y2, int color) { }
}
