// Stand-in for the game's Screen (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_437 implements class_4068 {
    protected final class_2561 field_22785;
    public int field_22789, field_22790;
    protected class_310 client;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public List<class_364> children() { return children; }

    /** What the game does when the screen opens: size, text renderer, then init. */
    public final void init(class_310 client, int width, int height) {
        // A new text renderer is made on each init here, where the game's screen takes the
        // client's shared one.
        this.client = client; this.field_22789 = width; this.field_22790 = height; this.field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    protected void method_25426() { }

    protected <T extends class_364 & class_4068> T method_37063(T child) { children.add(child); return child; }

    public void method_25420(class_332 context) { context.fill(0, 0, field_22789, field_22790, 0xC0101010); }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 c : children) if (c instanceof class_4068 d) d.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25421() { return true; }
    public void method_25419() { if (client != null) client.method_1507(null); }
}
