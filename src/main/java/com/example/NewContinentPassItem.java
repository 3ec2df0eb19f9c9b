/*
 * Always-glinting item that, on the server, sends a player to NewContinentGenerator only after
 * NightmareManEntity's death handler has tagged that player nightmare_man_defeated. Otherwise it
 * fails with an overlay notice, and the stack is never consumed.
 */
package com.example;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class NewContinentPassItem extends class_1792 {
    public NewContinentPassItem(class_1792.class_1793 settings){super(settings);}
    @Override public boolean method_7886(class_1799 stack){return true;}
    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand){
        class_1799 stack=user.method_5998(hand);
        // The client reports success without acting; the teleport happens only on the server.
        if(world.method_8608())return class_1271.method_22427(stack);
        if(user instanceof class_3222 player){
            if(!player.method_5752().contains("nightmare_man_defeated")){player.method_7353(class_2561.method_43470("§7这枚通行印仍被梦魇封锁。"),true);return class_1271.method_22431(stack);}
            NewContinentGenerator.enter(player); return class_1271.method_22427(stack);
        }
        // Users other than server players get a pass result and nothing happens.
        return class_1271.method_22430(stack);
    }
}
