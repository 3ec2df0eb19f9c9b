// Stand-in for the game's PlayerEntityModel (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_591<T extends class_1309> extends class_572<T> {
    /**
     * thinArms is ignored here, unlike the game's model.
     */
    public class_591(class_630 root, boolean thinArms) { super(root); }
}
