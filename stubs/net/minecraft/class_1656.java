// Stand-in for the game's PlayerAbilities (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1656 {
    public boolean field_7479;
    public boolean field_7478;
}
