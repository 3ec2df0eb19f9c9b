/*
 * Implements a held item that writes enchantments straight into the off-hand item's stored
 * enchantment list, without checking what that item accepts or how high a level normally goes. Two
 * parallel arrays pair each registry id with a display name by index, and the book keeps its
 * chosen index in its own NBT under SelectedEnchant. On the server, a sneaking use advances that
 * index, while a plain use resolves the id in the enchantment registry, reads the current level
 * through getEnchantmentLevel and writes the raised level through setEnchantmentLevel. The tooltip
 * reads the same saved index to show the current choice.
 */
package com.example;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * 超级附魔书物品类
 * 无视原版附魔限制，直接给物品附加选中的附魔
 * 用法：主手持书右键对副手物品附魔，潜行+右键切换附魔类型
 */
public class SuperEnchantItem extends class_1792 {
    
    // 所有附魔的ID列表
    private static final String[] ENCHANT_IDS = {
        "minecraft:sharpness",           // 锋利
        "minecraft:protection",          // 保护
        "minecraft:efficiency",          // 效率
        "minecraft:power",               // 力量
        "minecraft:infinity",            // 无限
        "minecraft:looting",             // 抢夺
        "minecraft:unbreaking",          // 耐久
        "minecraft:knockback",           // 击退
        "minecraft:fire_aspect",         // 火焰附加
        "minecraft:mending",             // 经验修补
        "minecraft:smite",               // 亡灵杀手
        "minecraft:sweeping",            // 横扫之刃
        "minecraft:blast_protection",    // 爆炸保护
        "minecraft:projectile_protection", // 弹射物保护
        "minecraft:feather_falling",     // 摔落保护
        "minecraft:respiration",         // 水下呼吸
        "minecraft:thorns",              // 荆棘
        "minecraft:fortune",             // 时运
        "minecraft:silk_touch",          // 精准采集
        "minecraft:flame",               // 火矢
        "minecraft:punch",               // 冲击
    };
    
    // 附魔名称列表（用于显示）
    private static final String[] ENCHANT_NAMES = {
        "锋利 (Sharpness)",
        "保护 (Protection)",
        "效率 (Efficiency)",
        "力量 (Power)",
        "无限 (Infinity)",
        "掠夺 (Looting)",
        "耐久 (Unbreaking)",
        "击退 (Knockback)",
        "火焰附加 (Fire Aspect)",
        "经验修补 (Mending)",
        "亡灵杀手 (Smite)",
        "横扫之刃 (Sweeping Edge)",
        "爆炸保护 (Blast Protection)",
        "弹射物保护 (Projectile Protection)",
        "摔落保护 (Feather Falling)",
        "水下呼吸 (Respiration)",
        "荆棘 (Thorns)",
        "时运 (Fortune)",
        "精准采集 (Silk Touch)",
        "火矢 (Flame)",
        "冲击 (Punch)"
    };

    public SuperEnchantItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Every branch returns the main-hand stack wrapped with a result, so the book itself is never
     * consumed or changed except for its saved index.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // 只处理主手使用
        if (hand != class_1268.field_5808) {
            // Off-hand uses return at once with the stack in that hand, so holding the book in the
            // off hand triggers nothing.
            return class_1271.method_22430(user.method_5998(hand));
        }
        
        class_1799 bookStack = user.method_5998(class_1268.field_5808);
        
        // 客户端直接返回成功
        if (world.method_8608()) {
            // The client stops here and reports success without touching NBT; selection,
            // enchanting, messages and sounds all happen on the server.
            return class_1271.method_22427(bookStack);
        }
        
        // 获取或初始化选中的附魔索引
        class_2487 nbt = bookStack.method_7948();
        // A book with no saved value starts at index 0, the first id in ENCHANT_IDS; unlike the
        // tooltip, this path uses the tag without a null check.
        int selectedIndex = 0;
        if (nbt.method_10545("SelectedEnchant")) {
            selectedIndex = nbt.method_10550("SelectedEnchant");
        }
        
        // 潜行 + 右键：切换附魔
        if (user.method_5715()) {
            // Wraps around: with 21 ids, index 20 becomes (20 + 1) % 21 = 0. Both arrays must keep
            // the same length and order, because this one index picks from both.
            selectedIndex = (selectedIndex + 1) % ENCHANT_IDS.length;
            
            // 保存选中的附魔
            nbt.method_10569("SelectedEnchant", selectedIndex);
            
            user.method_7353(class_2561.method_43470("§6§l✦ 附魔切换: §e" + ENCHANT_NAMES[selectedIndex]), true);
            world.method_8396(null, user.method_24515(), class_3417.field_15119, class_3419.field_15248, 0.5F, 1.5F);
            return class_1271.method_22427(bookStack);
        }
        
        // 普通右键：对副手物品进行附魔
        class_1799 targetStack = user.method_5998(class_1268.field_5810);
        
        // An empty off hand fails the use before any lookup, so nothing is written to either
        // stack.
        if (targetStack.method_7960()) {
            user.method_7353(class_2561.method_43470("§c请将要附魔的物品放在副手！"), true);
            world.method_8396(null, user.method_24515(), class_3417.field_14833, class_3419.field_15248, 0.3F, 1.5F);
            return class_1271.method_22431(bookStack);
        }
        
        // 获取当前选中的附魔
        String enchantId = ENCHANT_IDS[selectedIndex];
        // The id string is parsed and resolved in the enchantment registry; the null check below
        // covers an id that yields no entry.
        class_2960 id = new class_2960(enchantId);
        class_1887 enchantment = class_7923.field_41176.method_10223(id);
        
        if (enchantment == null) {
            user.method_7353(class_2561.method_43470("§c附魔类型无效！"), true);
            return class_1271.method_22431(bookStack);
        }
        
        // 获取目标物品当前的该附魔等级
        int currentLevel = getEnchantmentLevel(targetStack, enchantment);
        // Each use adds 10 levels, capped at 100: level 0 becomes 10, 37 becomes 47, and 95
        // becomes min(105, 100) = 100.
        int newLevel = Math.min(currentLevel + 10, 100);
        
        // Checked before any write, so a maxed enchantment leaves the target unchanged; a level
        // above 100 set by other means also lands here.
        if (currentLevel >= 100) {
            user.method_7353(class_2561.method_43470("§c该附魔已达到最高等级 100！"), true);
            world.method_8396(null, user.method_24515(), class_3417.field_14833, class_3419.field_15248, 0.3F, 1.5F);
            return class_1271.method_22431(bookStack);
        }
        
        // 给物品添加/升级附魔
        setEnchantmentLevel(targetStack, enchantment, newLevel);
        
        // 显示成功消息
        String stars = "★".repeat(newLevel / 10) + "☆".repeat(10 - newLevel / 10);
        // The star bar has ten slots, filled by newLevel / 10: level 47 shows four ★ and six ☆,
        // and 100 shows ten ★ and none empty.
        user.method_7353(class_2561.method_43470("§a§l✦ 附魔成功！ §e" + ENCHANT_NAMES[selectedIndex] + " §6Lv." + newLevel + " §8" + stars), false);
        world.method_8396(null, user.method_24515(), class_3417.field_15119, class_3419.field_15248, 1.0F, 1.0F);
        world.method_8396(null, user.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.5F, 1.2F);
        
        return class_1271.method_22427(bookStack);
    }
    
    /**
     * 获取物品上指定附魔的当前等级
     */
    private int getEnchantmentLevel(class_1799 stack, class_1887 enchantment) {
        // Scans the stack's enchantment list for an entry whose id string equals the enchantment's
        // registry id and returns its lvl; the first match wins, and 0 comes back when the
        // enchantment has no registry id or no entry matches.
        class_2499 enchantments = stack.method_7921();
        class_2960 enchId = class_7923.field_41176.method_10221(enchantment);
        
        if (enchId == null) return 0;
        
        String enchIdStr = enchId.toString();
        for (int i = 0; i < enchantments.size(); i++) {
            class_2487 tag = enchantments.method_10602(i);
            if (tag.method_10558("id").equals(enchIdStr)) {
                return tag.method_10550("lvl");
            }
        }
        return 0;
    }
    
    /**
     * 给物品设置附魔等级
     */
    private void setEnchantmentLevel(class_1799 stack, class_1887 enchantment, int level) {
        // Mirrors the read side: without a registry id nothing is written.
        class_2960 enchId = class_7923.field_41176.method_10221(enchantment);
        if (enchId == null) return;
        
        String enchIdStr = enchId.toString();
        class_2499 enchantments;
        class_2487 stackNbt = stack.method_7948();
        
        // Reads the list only when the tag holds a list (type 9) of compound entries (type 10).
        // Otherwise it starts empty, and the write at the end replaces the tag either way.
        if (stackNbt.method_10573("Enchantments", 9)) {
            enchantments = stackNbt.method_10554("Enchantments", 10);
        } else {
            enchantments = new class_2499();
        }
        
        // 查找是否已存在该附魔
        boolean found = false;
        // Updates the first matching entry in place, keeping one entry per id; it matches on the
        // same id string that getEnchantmentLevel compares.
        for (int i = 0; i < enchantments.size(); i++) {
            class_2487 tag = enchantments.method_10602(i);
            if (tag.method_10558("id").equals(enchIdStr)) {
                tag.method_10569("lvl", level);
                found = true;
                break;
            }
        }
        
        // 如果不存在，添加新附魔
        if (!found) {
            // A missing enchantment is appended as a new compound holding id and lvl.
            class_2487 newTag = new class_2487();
            newTag.method_10582("id", enchIdStr);
            newTag.method_10569("lvl", level);
            enchantments.add(newTag);
        }
        
        // Writing the list back is what stores a newly created list; it also replaces a tag that
        // held something other than a compound list.
        stackNbt.method_10566("Enchantments", enchantments);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        
        // A book never used may have no tag at all, so this null-checks and falls back to index 0,
        // matching the default in method_7836.
        class_2487 nbt = stack.method_7969();
        int selectedIndex = 0;
        if (nbt != null && nbt.method_10545("SelectedEnchant")) {
            selectedIndex = nbt.method_10550("SelectedEnchant");
        }
        
        tooltip.add(class_2561.method_43470("§6当前附魔: §e" + ENCHANT_NAMES[selectedIndex]));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§7潜行+右键: 切换附魔类型").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("§7右键: 对副手物品附魔 (+10级)").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("§7最高等级: §a100").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§d突破原版限制，无需经验！").method_27692(class_124.field_1076));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // 始终有附魔效果光效
    }
}
