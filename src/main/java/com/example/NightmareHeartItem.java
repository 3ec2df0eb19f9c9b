/*
 * Consumable that, on the server, applies three timed effects (1200, 600 and 600 ticks at level
 * 0), removes one effect, plays a sound at the user and uses up one item unless method_7337 holds
 * for the user. Client calls and non-server-player users get a result whose flag equals
 * world.method_8608().
 */
package com.example;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class NightmareHeartItem extends class_1792 {
    public NightmareHeartItem(class_1792.class_1793 settings){super(settings);}
    @Override public class_1271<class_1799> method_7836(class_1937 world,class_1657 user,class_1268 hand){
        class_1799 stack=user.method_5998(hand); if(world.method_8608()||!(user instanceof class_3222 player)) return class_1271.method_29237(stack,world.method_8608());
        // At 20 ticks per second, 1200 ticks is one minute and 600 is thirty seconds.
        player.method_6092(new class_1293(class_1294.field_5925,1200,0));
        player.method_6092(new class_1293(class_1294.field_5907,600,0));
        player.method_6092(new class_1293(class_1294.field_5910,600,0));
        // field_38092 is also applied by the boss's gaze and melee hits, so the heart removes that
        // effect.
        player.method_6016(class_1294.field_38092);
        world.method_8396(null,user.method_24515(),class_3417.field_38060,class_3419.field_15248,0.7f,1.4f);
        if(!user.method_7337()) stack.method_7934(1);
        return class_1271.method_29237(stack,false);
    }
}
