// Stand-in for the game's BlockEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2586 {
    private final class_2338 pos;
    private int changes;
    public class_2586(class_2338 pos) { this.pos = pos; }
    public class_2338 getPos() { return pos; }
    public void method_5431() { changes++; }
}
