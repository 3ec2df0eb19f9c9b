// Stand-in for the game's FeatureRendererContext (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M getModel();
    class_2960 method_3931(T entity);
}
