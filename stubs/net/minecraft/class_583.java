// Stand-in for the game's EntityModel (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_583<T extends class_1297> {
    public boolean field_3449;
    public abstract void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch);
    public abstract void render(class_4587 matrices, class_4588 vertices, int light, int overlay);
}
