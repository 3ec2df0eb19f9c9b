/*
 * Boss mob whose server tick runs two cooldown abilities and a one-time enrage on top of standard
 * goals, with a boss bar shown to each tracking player. Cooldowns count down once per tick. The
 * blink teleports behind a target 6 to 30 blocks away, the gaze applies three effects within 14
 * blocks, and enrage triggers at half health. Death hides the bar, tags the killing player so
 * NewContinentPassItem works, gives that player the pass once and drops the heart item.
 */
package com.example;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class NightmareManEntity extends class_1588 {
    /**
     * One bar per boss; players join and leave it as they start and stop tracking the entity, and
     * it is cleared both on death and on removal.
     */
    private final class_3213 bossBar = (class_3213) new class_3213(class_2561.method_43470("§4§l梦魇人 · 噩梦行者"), class_1259.class_1260.field_5784, class_1259.class_1261.field_5791).method_5406(true);
    /**
     * Ticks until the first blink; reset to 110 after each.
     */
    private int blinkCooldown = 80;
    /**
     * Ticks until the first gaze; reset to 180 after each.
     */
    private int sleepCooldown = 150;
    /**
     * Set once when health first reaches half and never reset, so the enrage effects and message
     * fire at most once per instance.
     */
    private boolean enraged;

    public NightmareManEntity(class_1299<? extends class_1588> type, class_1937 world){
        super(type, world); this.method_49477(1.1F); this.field_6194=250;
    }
    public static class_5132.class_5133 createAttributes(){
        // Health 1200 puts the enrage threshold at 600; 0.95 is knockback resistance and 72 the
        // follow range.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 1200.0)
                .method_26868(class_5134.field_23719, 0.34)
                .method_26868(class_5134.field_23721, 28.0)
                .method_26868(class_5134.field_23724, 18.0)
                .method_26868(class_5134.field_23718, 0.95)
                .method_26868(class_5134.field_23717, 72.0);
    }
    /**
     * Lower numbers take precedence: swim, melee chase, wander, look at players within 16 blocks,
     * look around; targeting first retaliates against attackers, then picks players for whom
     * method_7325 is false.
     */
    @Override protected void method_5959(){
        this.field_6201.method_6277(1,new class_1347(this));
        this.field_6201.method_6277(2,new class_1366(this,1.18,false));
        this.field_6201.method_6277(6,new class_1394(this,0.7));
        this.field_6201.method_6277(7,new class_1361(this,class_1657.class,16f));
        this.field_6201.method_6277(8,new class_1376(this));
        this.field_6185.method_6277(1,new class_1399(this));
        this.field_6185.method_6277(2,new class_1400<>(this,class_1657.class,10,true,false,p->!p.method_7325()));
    }
    @Override public void method_5837(class_3222 player){super.method_5837(player);bossBar.method_14088(player);}
    @Override public void method_5742(class_3222 player){super.method_5742(player);bossBar.method_14089(player);}

    @Override protected void method_5958(){
        // The bar shows health over max health, e.g. 300 of 1200 gives 0.25, and updates before
        // the server-world check.
        super.method_5958(); bossBar.method_5408(this.method_6032()/this.method_6063());
        if(!(this.method_37908() instanceof class_3218 sw))return;
        // Cooldowns fall even with no target, so both abilities are ready as soon as one is found.
        if(blinkCooldown>0)blinkCooldown--; if(sleepCooldown>0)sleepCooldown--;
        class_1309 target=this.method_5968(); if(target==null || !target.method_5805()) return;
        // Squared distance, so each limit below is a square: 36 to 900 for the blink, 196 for the
        // gaze.
        double dist=this.method_5858(target);
        if(blinkCooldown==0 && dist>6*6 && dist<30*30){
            // The target's facing vector scaled by -3.5 points 3.5 blocks behind it; only its x
            // and z are used, with the target's y and the boss's own rotation.
            class_243 behind=target.method_5720().method_1021(-3.5);
            this.method_5808(target.method_23317()+behind.field_1352,target.method_23318(),target.method_23321()+behind.field_1350,this.method_36454(),this.method_36455());
            sw.method_14199(class_2398.field_11214,this.method_23317(),this.method_23318()+1.3,this.method_23321(),90,.7,1.2,.7,.35);
            sw.method_14199(class_2398.field_11251,this.method_23317(),this.method_23318()+1.1,this.method_23321(),45,.6,1,.6,.03);
            sw.method_8396(null,this.method_24515(),class_3417.field_14879,class_3419.field_15251,1.6f,.45f);
            target.method_37222(new class_1293(class_1294.field_5919,35,0),this); blinkCooldown=110;
        }
        // dist was measured before any blink this tick, so both abilities can fire together even
        // after the boss has moved.
        if(sleepCooldown==0 && dist<14*14){
            if(target instanceof class_3222 p)p.method_7353(class_2561.method_43470("§4§l梦魇人施放【噩梦凝视】！"),true);
            target.method_37222(new class_1293(class_1294.field_38092,90,0),this);
            target.method_37222(new class_1293(class_1294.field_5909,90,1),this);
            target.method_37222(new class_1293(class_1294.field_5911,90,0),this);
            sw.method_14199(class_2398.field_23114,target.method_23317(),target.method_23323(.55),target.method_23321(),70,.7,1,.7,.08);
            sw.method_8396(null,target.method_24515(),class_3417.field_38068,class_3419.field_15251,1.5f,.55f); sleepCooldown=180;
        }
        if(!enraged && this.method_6032()<=this.method_6063()*0.5f){
            // 12000 ticks is ten minutes; amplifier 1 is the second level.
            enraged=true; this.method_6092(new class_1293(class_1294.field_5904,12000,1)); this.method_6092(new class_1293(class_1294.field_5907,12000,0));
            sw.method_14199(class_2398.field_11216,this.method_23317(),this.method_23318()+1.2,this.method_23321(),160,1.3,1.5,1.3,.12);
            sw.method_8396(null,this.method_24515(),class_3417.field_14792,class_3419.field_15251,1.25f,.8f);
            // Only players in this world within 64 blocks (4096 squared) receive the message.
            for(class_3222 p:sw.method_18456()) if(this.method_5858(p)<64*64) p.method_7353(class_2561.method_43470("§4§l梦魇人：醒着的人，才更适合做噩梦。"),false);
        }
    }
    @Override public boolean method_6121(class_1297 target){
        // Extra effects follow only a hit that the base attack reports as landed, and only on
        // living targets.
        boolean ok=super.method_6121(target);
        if(ok && target instanceof class_1309 le){
            le.method_37222(new class_1293(class_1294.field_5920,100,1),this); le.method_37222(new class_1293(class_1294.field_38092,45,0),this);
            if(this.method_37908() instanceof class_3218 sw)sw.method_14199(class_2398.field_22246,le.method_23317(),le.method_23323(.5),le.method_23321(),24,.45,.8,.45,.04);
        } return ok;
    }
    @Override public void method_6078(class_1282 source){
        // Bar cleared and hidden right after base death handling, so no player keeps a stale bar.
        super.method_6078(source); bossBar.method_14094(); bossBar.method_14091(false);
        class_1937 world=this.method_37908();
        if(world instanceof class_3218 sw){
            // Rewards go only to a server player credited as the attacker.
            if(source.method_5529() instanceof class_3222 p){
                p.method_5780("nightmare_man_defeated");
                // The second tag makes the pass a once-per-player reward, while
                // nightmare_man_defeated is added on every kill.
                if(!p.method_5752().contains("new_continent_pass_received")){p.method_5780("new_continent_pass_received");p.method_31548().method_7398(new class_1799(ExampleMod.NEW_CONTINENT_PASS));}
                p.method_7353(class_2561.method_43470("§5§l梦魇人已消散，交给了你【新大陆通行印】与【梦魇之心】。"),false);
            } this.method_5870(ExampleMod.NIGHTMARE_HEART, 1);
            sw.method_14199(class_2398.field_23114,this.method_23317(),this.method_23318()+1.2,this.method_23321(),180,1.4,2,1.4,.1);
            sw.method_8396(null,this.method_24515(),class_3417.field_38065,class_3419.field_15251,1.5f,.65f);
        }
    }
    public boolean method_17326(){return true;}
    public void method_5982(){}
    /**
     * Clears the bar before base removal, covering removals that bypass death.
     */
    @Override public void method_5650(class_1297.class_5529 reason){bossBar.method_14094();bossBar.method_14091(false);super.method_5650(reason);}
}
