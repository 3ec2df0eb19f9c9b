/*
 * An item that opens a door made of field_10205 blocks when it is used on one of them, and only
 * when world.method_8608() is false. A door qualifies when a field_9987 block sits directly east
 * or west of the clicked block, at any height from one below to three above. A qualifying door has
 * its field_10205 blocks in the clicked column cleared, two sounds play, and the user gets a
 * message and loses one key.
 */
package com.example;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class DragonKingKeyItem extends class_1792 {
   public DragonKingKeyItem(class_1792.class_1793 settings) {
      super(settings);
   }
   
   public boolean method_7886(class_1799 stack) {
      return true;
   }
   
   public class_1269 method_7884(class_1838 context) {
      class_1937 world = context.method_8045();
      class_2338 pos = context.method_8037();
      
      if (world.method_8320(pos).method_27852(class_2246.field_10205)) {
         if (!world.method_8608()) {
            boolean isVaultDoor = false;
            // Checks both x neighbours at five heights and stops at the first match.
            for (int dy = -1; dy <= 3; ++dy) {
               class_2338 east = pos.method_10069(1, dy, 0);
               class_2338 west = pos.method_10069(-1, dy, 0);
               if (world.method_8320(east).method_27852(class_2246.field_9987) || world.method_8320(west).method_27852(class_2246.field_9987)) {
                  isVaultDoor = true;
                  break;
               }
            }
            if (isVaultDoor) {
               // Clears only the clicked x/z column from two below to two above, and replaces only
               // blocks that are still field_10205.
               for (int dy = -2; dy <= 2; ++dy) {
                  class_2338 doorBlock = new class_2338(pos.method_10263(), pos.method_10264() + dy, pos.method_10260());
                  if (world.method_8320(doorBlock).method_27852(class_2246.field_10205)) {
                     world.method_8501(doorBlock, class_2246.field_10124.method_9564());
                  }
               }
               world.method_8396(null, pos, class_3417.field_14567, class_3419.field_15245, 1.0f, 0.8f);
               world.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 1.0f, 1.2f);
               
               // Without a player the door still opens, but no message is sent and no key is used
               // up.
               if (context.method_8036() != null) {
                  context.method_8036().method_7353(class_2561.method_43470("§6龙王密钥转动……宝库大门缓缓打开了！"), false);
                  context.method_8041().method_7934(1);
               }
               return class_1269.field_5812;
            }
         }
         // Reached on a field_10205 block when it does not qualify as a door, or when
         // method_8608() is true. Any other block goes to the parent.
         return class_1269.method_29236(world.method_8608());
      }
      return super.method_7884(context);
   }
}
