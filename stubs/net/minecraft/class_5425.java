// Stand-in for the game's ServerWorldAccess (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_5425 {
    class_3218 method_8410();
    boolean method_8608();
}
