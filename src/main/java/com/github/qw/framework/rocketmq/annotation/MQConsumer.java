/*
 * A runtime type annotation that registers the class as a Spring component and records a topic, a
 * consumer group and a consume mode for it.
 */
package com.github.qw.framework.rocketmq.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface MQConsumer {

    /**
     * 每个Consumer实例必须有一个唯一分组名（同一分组名的consumer对象处理的消息为订阅），不同的consumer组可以订阅相同的topic（或队列）
     *
     * @return
     */
    String consumerGroup() default "";

    // This has no default, so every use must name a topic.
    String topic();

    // Consumption is concurrent unless orderly is requested.
    ConsumeMode consumeMode() default ConsumeMode.CONCURRENTLY;
}
