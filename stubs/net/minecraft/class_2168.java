// Stand-in for the game's ServerCommandSource (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2168 {
    /** The stand-in's commands only leave a log line, so the permission level changes nothing. */
    public class_2168 method_9206(int level) { return this; }
}
