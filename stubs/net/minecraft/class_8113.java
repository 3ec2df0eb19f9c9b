// Stand-in for the game's DisplayEntity (implements the accessor that Mixin would add) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_8113 extends class_1297 implements com.example.mixin.DisplayEntityAccessor {
    private class_4590 transformation;

    protected class_8113(class_1299<?> type, class_1937 world) { super(type, world); method_5875(true); field_5960 = true; }

    /**
     * Nothing is tracked or saved, unlike the game's display entity, which syncs and stores its
     * settings.
     */
    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }

    protected void setTransformation(class_4590 transformation) { this.transformation = transformation; }
    public class_4590 getTransformation() { return transformation; }
    @Override public void enso$setTransformation(class_4590 transformation) { setTransformation(transformation); }

    public static class class_8122 extends class_8113 implements com.example.mixin.ItemDisplayEntityAccessor {
        private class_1799 stack = class_1799.field_8037;

        public class_8122(class_1299<?> type, class_1937 world) { super(type, world); }

        protected void setItemStack(class_1799 stack) { this.stack = stack; }
        public class_1799 getItemStack() { return stack; }
        @Override public void enso$setItemStack(class_1799 itemStack) { setItemStack(itemStack); }
        /**
         * Ignores the mode, which the game stores.
         */
        @Override public void enso$setTransformationMode(class_811 mode) { }
    }
}
