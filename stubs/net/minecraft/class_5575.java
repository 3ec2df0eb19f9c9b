// Stand-in for the game's TypeFilter (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_5575<B, T extends B> {
    T downcast(B obj);
}
