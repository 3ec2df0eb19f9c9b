// Stand-in for the game's NbtList (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

/**
 * Mixed element types are accepted here, unlike the game's list.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
    }
    @Override public byte getType() { return 9; }
    @Override public class_2499 copy() { class_2499 l = new class_2499(); for (class_2520 e : this) l.add(e.copy()); return l; }
}
