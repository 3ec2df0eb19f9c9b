// Stand-in for the game's LimbAnimator (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_8080 {
    private float prevSpeed, speed, pos;
    public void method_48567(float speed) { this.speed = speed; }
    public float getSpeed() { return speed; }
    /** One tick of limb swing: speed eases toward the target, and the swing position advances by it. */
    public void updateLimbs(float target, float multiplier) { prevSpeed = speed; speed += (target - speed) * multiplier; pos += speed; }
    public float getSpeed(float tickDelta) { return prevSpeed + (speed - prevSpeed) * tickDelta; }
    public float getPos(float tickDelta) { return pos - speed * (1.0F - tickDelta); }
}
