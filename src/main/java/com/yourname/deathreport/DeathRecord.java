/*
 * Holds an immutable snapshot of a DamageSource: the constructor resolves the attacker name and a
 * readable source sentence once, and after that only the getters and toString read the fields.
 */
package com.yourname.deathreport;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/**
 * “死亡记录”数据结构类
 * 该类充当 DamageSource 在模组内的一个快照，负责将底层接口中复杂的对象引用
 * 转化为通俗易懂的字符串描述。
 */
public class DeathRecord {
    /**
     * 伤害类型标识符 (Message ID)
     */
    private final String damageType;

    /**
     * 发起攻击的实体名称
     * 如果是玩家，这里会显示玩家的名字；如果是苦力怕，显示其类型名。
     */
    private final String sourceName;

    /**
     * 对伤害来源的详细描述文本
     * 这里拼接了实体与伤害类型的组合，直接用于显示。
     */
    private final String sourceDisplay;

    /**
     * 本次记录的伤害数值（血量减少量）
     */
    private final float amount;

    /**
     * 死亡事件描述文本。
     */
    private final String deathMessage;


    /**
     * 构造函数：基于死亡瞬间的伤害上下文创建对象
     *
     * @param source       本次死亡触发的 DamageSource
     * @param amount       最终造成的伤害值
     * @param deathMessage 统计器生成的死亡信息（可能为 null）
     */
    public DeathRecord(DamageSource source, float amount, @Nullable String deathMessage) {
        // damageType must be assigned before buildDisplayText runs, because that method appends
        // it; if the order were swapped, the text would contain null.
        this.damageType = source.type().msgId();
        this.sourceName = getSourceName(source);
        this.sourceDisplay = buildDisplayText(source);
        this.amount = amount;
        // A null message becomes a fixed placeholder, so getDeathMessage never returns null.
        this.deathMessage = deathMessage != null ? deathMessage : "未知原因";
    }

    /**
     * 提取攻击者实体名称
     * 在 Minecraft 伤害系统中，一个伤害源由一对实体组成：
     * - Entity: 伤害的源头（如射箭的生物）；
     * - DirectEntity: 直接造成伤害的实体（如弹射物）。
     * 此处优先显示源头，若无则显示直接执行者，若全无则为“未知”。
     */
    private String getSourceName(DamageSource source) {
        Entity entity = source.getEntity();
        if (entity != null) {
            return entity.getName().getString();
        }

        Entity directEntity = source.getDirectEntity();
        if (directEntity != null) {
            return directEntity.getName().getString();
        }

        // Returned only when both the causing and direct entities are null.
        return "未知";
    }

    /**
     * 构建友好的来源显示文本
     */
    private String buildDisplayText(DamageSource source) {
        StringBuilder sb = new StringBuilder();

        Entity entity = source.getEntity();
        Entity directEntity = source.getDirectEntity();

        // 场景 1：弹射物与发射者分离。
        // 例如：骷髅（幕后）射出的箭（直接攻击者）。显示逻辑：箭 使用 骷髅 造成的伤害。
        if (directEntity != null && entity != null && directEntity != entity) {
            // The text reads direct entity, joining word, then causing entity; for an arrow shot
            // by a skeleton, that is the arrow's name, the word, the skeleton's name, and then the
            // damage suffix.
            sb.append(directEntity.getName().getString())
                    .append(" 使用 ")
                    .append(entity.getName().getString())
                    .append(" 造成的伤害");
        }
        // 场景 2：生物直接造成的伤害。
        // 例如：僵尸近战或被爬行者爆炸波及。
        else if (entity != null) {
            // Reached when the causing entity exists and the direct entity is absent or the same
            // object; a direct entity without a cause falls to the environment branch below.
            sb.append(entity.getName().getString()).append(" 造成的伤害");
        }
        // 场景 3：系统或环境因素。
        // 例如：掉落虚空。
        else {
            sb.append("环境伤害");
        }

        // 在显示结尾通过括号附加原始伤害类型 ID，供进阶玩家或调试使用。
        sb.append(" (").append(damageType).append(")");

        // Every branch ends with the raw type in parentheses, so the sentence always names its
        // msgId.
        return sb.toString();
    }

    // 标准 Getter 方法列表

    public String getDamageType() {
        return damageType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceDisplay() {
        return sourceDisplay;
    }

    public float getAmount() {
        return amount;
    }

    public String getDeathMessage() {
        return deathMessage;
    }

    /**
     * 生成供列表循环使用的简略描述
     */
    @Override
    public String toString() {
        // Uses legacy section-sign color codes: a gray dash, the amount in red to one decimal (so
        // 3 prints as 3.0), and the source sentence in yellow.
        return String.format("§7- §c%.1f§f 点伤害来自 §e%s§f (%s)",
                amount, sourceDisplay, damageType);
    }
}
