/*
 * A class_1829 item whose material is an anonymous class_1832 that returns six fixed values, with
 * field_8662 as its ingredient. The constructor passes that material together with 22 and -2.4f to
 * class_1829.
 */
package com.example;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1856;

public class DragonKingWeaponItem extends class_1829 {
   /**
    * Static, so every DragonKingWeaponItem shares this one material instance.
    */
   private static final class_1832 MATERIAL = new class_1832() {
      @Override
      public int method_8025() {
         return 2500;
      }

      @Override
      public float method_8027() {
         return 1.0f;
      }

      @Override
      public float method_8028() {
         return 8.0f;
      }

      @Override
      public int method_8024() {
         return 4;
      }

      @Override
      public int method_8026() {
         return 22;
      }

      @Override
      public class_1856 method_8023() {
         return class_1856.method_8091(class_1802.field_8662);
      }
   };

   public DragonKingWeaponItem(class_1792.class_1793 settings) {
      super(MATERIAL, 22, -2.4f, settings);
   }
}
