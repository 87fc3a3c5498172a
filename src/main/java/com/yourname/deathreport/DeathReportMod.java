package com.yourname.deathreport;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 主类 - 模组的入口点
 */
@Mod(DeathReportMod.MOD_ID)
public class DeathReportMod {
    /** 模组唯一标识符，必须与 .toml 文件中的 modId 保持一致 */
    public static final String MOD_ID = "deathreport";

    /** 模组日志实例，用于输出调试信息与运行报错 */
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * 模组构造函数
     *
     * @param modBus 模组专用的事件总线（当前未使用）
     */
    public DeathReportMod(IEventBus modBus) {
        // Runs once when the loader constructs the mod. Event handling is in DeathEventHandler,
        // which registers itself through its @EventBusSubscriber annotation.
        LOGGER.info("Death Report Mod 已加载！");
    }
}
