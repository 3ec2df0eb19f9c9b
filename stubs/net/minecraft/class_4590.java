// Stand-in for the game's AffineTransformation (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_4590 {
    private final Vector3f scale;
    /**
     * Only the scale is kept.
     */
    public class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) { this.scale = scale; }
    public Vector3f getScale() { return scale; }
}
