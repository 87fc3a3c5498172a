// 替身：NeoForge 21.1 FML 的事件订阅注解（net.neoforged.fml.common.EventBusSubscriber）
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记由加载器注册到游戏事件总线上的类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
}
