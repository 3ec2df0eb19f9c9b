// Stand-in for the game's BlockEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2586 {
    /**
     * This does nothing here; the game marks the chunk for saving.
     */
    public void method_5431() { }
}
