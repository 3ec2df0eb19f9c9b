// Stand-in for the game's Input (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_744 {
    public float field_3907, field_3905;
    public boolean field_3904, field_3903;
}
