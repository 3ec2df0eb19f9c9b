// Stand-in for the game's LimbAnimator (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_8080 {
    /** The walk swing's speed; nothing is animated here. */
    public void method_48567(float speed) { }
}
