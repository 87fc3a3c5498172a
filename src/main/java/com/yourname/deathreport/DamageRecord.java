/*
 * Captures one hit on a player as strings and a float, renders it as a colored chat line, and
 * round-trips it through a CompoundTag. The damage constructor fills each field with a translation
 * key, an entity or item name, or a placeholder string. fromNBT rebuilds the same fields from a
 * tag written by toNBT. getFormattedMessage combines getDamageTypeComponent and getDisplayName,
 * which test those same placeholders to decide what to show.
 */
package com.yourname.deathreport;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 单条伤害记录类
 * 用于存储并可视化输出单个伤害事件的所有关键信息
 *
 * 设计说明：
 * 1. 数据描述化：将原始的伤害类型 ID 与实体信息转换为人类可直接理解的描述。
 * 2. 视觉分级：通过颜色（RED/YELLOW/GRAY）区分伤害大小，增强死亡回顾的体验。
 * 3. 结构化存储：提供 NBT 读写方法，便于将伤害数据保存在玩家数据中。
 */
class DamageRecord {
    // ==================== 核心数据字段 ====================

    /** 伤害类型ID（原始字符串，如 "fall", "lava"） */
    public String damageType = "";

    /** 伤害类型名称的翻译键（由玩家的客户端翻译后用于 UI 展示） */
    public String damageTypeName = "";

    /** 伤害来源的实体名称（如“僵尸”或“苦力怕”） */
    public String sourceName = "";

    /** 伤害来源的实体类型标识（类型名称的翻译键） */
    public String sourceType = "";

    /** 攻击者的武器名称（如“钻石剑”），空手与天生武器为翻译键，没有武器时为“无” */
    public String weaponName = "";

    /** 造成的实际伤害数值 */
    public float amount = 0.0f;

    /** 是否为暴击 */
    public boolean isCritical = false;

    /** 伤害发生时的位置描述 */
    public String location = "";

    /**
     * 默认构造函数：初始化空记录，用于 NBT 反序列化
     */
    public DamageRecord() {
    }

    /**
     * 核心构造函数：将 Minecraft 原生的复杂数据转换为记录对象
     * @param source 原生伤害源对象
     * @param amount 原始伤害值
     * @param level 服务器世界
     */
    public DamageRecord(DamageSource source, float amount, Level level) {
        this(); // 初始化为默认值

        this.amount = amount;

        // 1. 解析伤害源的注册名ID
        this.damageType = source.type().msgId();

        // 2. 调用私有方法将注册名转换为玩家易读的文字描述
        this.damageTypeName = getDamageTypeDisplayName(source);

        // 3. 处理来源实体：区分“直接攻击者”（如弹射物）和“源头”（如发射该箭矢的玩家）
        Entity sourceEntity = source.getEntity();    // 可能是幕后黑手
        Entity directEntity = source.getDirectEntity(); // 可能是武器或弹射物

        // The causing entity wins over the direct one, so an arrow shot by a skeleton yields the
        // skeleton's name and type; the arrow is used only when no causing entity is set.
        if (sourceEntity != null) {
            this.sourceName = sourceEntity.getName().getString();
            this.sourceType = getEntityType(sourceEntity);
        } else if (directEntity != null) {
            this.sourceName = directEntity.getName().getString();
            this.sourceType = getEntityType(directEntity);
        } else {
            // getDisplayName compares sourceName with this same literal and then shows the damage
            // type instead of a name.
            this.sourceName = "环境";
            this.sourceType = "环境";
        }

        // 4. 记录攻击者使用的工具（如果是生物攻击）
        this.weaponName = getWeaponName(source);

        // 暴击状态与位置暂不检测，使用默认值
        this.isCritical = false;

        // Records built from damage always carry false and this placeholder here; only a tag read
        // by fromNBT can supply other values.
        this.location = "未知";
    }

    /**
     * 获取伤害类型名称的翻译键
     * 客户端找不到翻译时显示特殊的“问号”标识（见 getDamageTypeComponent），帮助开发者快速定位未适配的类型
     */
    private String getDamageTypeDisplayName(DamageSource source) {
        String msgId = source.type().msgId();
        // The key is the prefix plus the raw msgId; a type with no language entry is shown through
        // the fallback in getDamageTypeComponent.
        return "deathreport.damage_type." + msgId;
    }

    /**
     * 实体类型判定
     * 通过 instanceof 检查类继承关系，返回类型名称的翻译键
     */
    private String getEntityType(Entity entity) {
        // 注意：按顺序检查，先匹配到的类型优先
        if (entity instanceof Player) {
            // Each listed branch returns a translation key, but the final fallback returns
            // server-resolved text with a question mark, so sourceType can hold either form.
            return "deathreport.entity_type.player";
        } else if (entity instanceof Monster) {
            return "deathreport.entity_type.monster";
        } else if (entity instanceof Animal) {
            return "deathreport.entity_type.animal";
        } else if (entity instanceof Projectile) {
            return "deathreport.entity_type.projectile";
        } else if (entity instanceof EnderDragon) {
            return "deathreport.entity_type.ender_dragon";
        } else if (entity instanceof WitherBoss) {
            return "deathreport.entity_type.wither";
        }
        // 其他实体：使用实体类型名称并加问号标记
        return "❓ " + entity.getType().getDescription().getString();
    }

    /**
     * 提取装备信息
     */
    private String getWeaponName(DamageSource source) {
        // 只有当伤害直接来自一个生物而非投射物时，才尝试提取手持武器
        Entity directEntity = source.getDirectEntity();
        // Only a living direct attacker counts; for a projectile or no direct entity the
        // placeholder is returned, and getDisplayName then leaves the weapon out.
        if (directEntity instanceof LivingEntity livingEntity) {
            ItemStack weapon = livingEntity.getMainHandItem();
            if (!weapon.isEmpty()) {
                // A held item yields its display name, not a key; the other two branches return
                // keys that separate a bare-handed player from a mob holding nothing.
                return weapon.getDisplayName().getString();
            } else if (livingEntity instanceof Player) {
                return "deathreport.weapon.empty_hand";
            } else {
                return "deathreport.weapon.natural";
            }
        } else {
            return "无";
        }
    }

    /**
     * 获取适用于 UI 展示的名称
     * 如果有武器，则显示 “张三使用钻石剑”，否则只显示 “张三”
     */
    public Component getDisplayName() {
        String envName = "环境";
        String noneName = "无";
        Component usingSuffix = Component.translatable("deathreport.weapon.using");

        // Null, empty or the environment placeholder all mean no named attacker, so the translated
        // damage type is shown instead of a name.
        if (sourceName == null || sourceName.isEmpty() || sourceName.equals(envName)) {
            return getDamageTypeComponent();
        }
        // Example: a zombie with the natural-weapon key gives the zombie's name, the "using"
        // suffix, then the translated natural-weapon text; the weapon placeholder leaves just the
        // name.
        if (weaponName != null && !weaponName.isEmpty() && !weaponName.equals(noneName)) {
            // 物品名不是翻译键，客户端找不到翻译时原样显示
            return Component.literal(sourceName).append(usingSuffix).append(Component.translatable(weaponName));
        }
        return Component.literal(sourceName);
    }

    /**
     * 伤害类型名称，由玩家的客户端翻译；找不到翻译时显示“问号”标识
     */
    private Component getDamageTypeComponent() {
        // A client without text for damageTypeName shows a question mark followed by the raw
        // damageType, making untranslated types visible.
        return Component.translatableWithFallback(damageTypeName, "❓ " + damageType);
    }

    /**
     * 生成阶梯颜色的聊天信息
     * @param index 序号 (1, 2, 3)
     */
    public Component getFormattedMessage(int index) {
        ChatFormatting damageColor;

        // 根据伤害数值分配颜色，方便玩家在长串的日志中一眼发现重创点
        if (amount > 10) {
            // Thresholds are strict: 10.5 is red, exactly 10.0 falls to yellow, and exactly 5.0
            // falls to gray.
            damageColor = ChatFormatting.RED;
        } else if (amount > 5) {
            damageColor = ChatFormatting.YELLOW;
        } else {
            damageColor = ChatFormatting.GRAY;
        }

        // The empty literal is a neutral root so each appended part keeps its own style; the
        // amount prints to one decimal, e.g. 7.25 becomes 7.3.
        MutableComponent msg = Component.literal("")
                .append(Component.literal("  " + index + ". ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal("[").append(getDamageTypeComponent()).append("] ").withStyle(ChatFormatting.WHITE))
                .append(getDisplayName())
                .append(Component.literal(" 造成 ").withStyle(ChatFormatting.WHITE))
                .append(Component.literal(String.format("%.1f", amount)).withStyle(damageColor))
                .append(Component.literal(" 点伤害").withStyle(ChatFormatting.WHITE));

        // The damage constructor always stores false, so this suffix needs the field set
        // afterwards or read as true from a tag.
        if (isCritical) {
            msg.append(Component.literal(" ⚡暴击!").withStyle(ChatFormatting.RED));
        }

        return msg;
    }

    // ==================== 序列化方法 (NBT) ====================

    /**
     * 将对象属性存入 NBT 树
     */
    public CompoundTag toNBT() {
        // Each key here must match the one fromNBT checks; renaming one side makes that field load
        // as its default.
        CompoundTag tag = new CompoundTag();
        tag.putString("DamageType", damageType);
        tag.putString("DamageTypeName", damageTypeName);
        tag.putString("SourceName", sourceName);
        tag.putString("SourceType", sourceType);
        tag.putString("WeaponName", weaponName);
        tag.putFloat("Amount", amount);
        tag.putBoolean("IsCritical", isCritical);
        tag.putString("Location", location);
        return tag;
    }

    /**
     * 从 NBT 树恢复对象
     * 采用防御性编程，即便字段缺失也能恢复基础信息，防止 Crash
     */
    public static DamageRecord fromNBT(CompoundTag tag) {
        // Any exception while reading yields null instead of a record; sendDeathReport checks for
        // null and skips that entry.
        try {
            DamageRecord record = new DamageRecord();
            // Each field is read only if its key exists, so a partial tag still loads with
            // placeholders; a missing Amount becomes 0.0 and renders gray.
            record.damageType = tag.contains("DamageType") ? tag.getString("DamageType") : "未知";
            record.damageTypeName = tag.contains("DamageTypeName") ? tag.getString("DamageTypeName") : "❓ 未知";
            record.sourceName = tag.contains("SourceName") ? tag.getString("SourceName") : "未知";
            record.sourceType = tag.contains("SourceType") ? tag.getString("SourceType") : "未知";
            record.weaponName = tag.contains("WeaponName") ? tag.getString("WeaponName") : "无";
            record.amount = tag.contains("Amount") ? tag.getFloat("Amount") : 0.0f;
            record.isCritical = tag.contains("IsCritical") && tag.getBoolean("IsCritical");
            record.location = tag.contains("Location") ? tag.getString("Location") : "未知";
            return record;
        } catch (Exception e) {
            // 读取失败时返回 null，由调用方跳过该记录
            return null;
        }
    }
}
