/*
 * Spring bean post-processor that gives each initialized bean annotated with MQConsumer its own
 * started RocketMQ push consumer, subscribed to the annotation's topic. Every message in every
 * delivered batch is passed to the bean, which must implement java.util.function.Consumer of
 * MessageExt. Started consumers are kept in a list so that shutdown can stop all of them together.
 */
package com.github.qw.framework.rocketmq.core;

import java.util.ArrayList;
import java.util.List;

import com.github.qw.framework.rocketmq.annotation.ConsumeMode;
import com.github.qw.framework.rocketmq.annotation.MQConsumer;
import com.github.qw.framework.rocketmq.prop.RocketMQProperties;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.consumer.listener.MessageListenerOrderly;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.annotation.AnnotationUtils;

@RequiredArgsConstructor
public class Consumer implements BeanPostProcessor {

    private final RocketMQProperties properties;
    private final String appName;
    /**
     * Only consumers whose start returned normally are added, so shutdown touches only running
     * ones.
     */
    private final List<DefaultMQPushConsumer> consumers = new ArrayList<>();

    @Override
    @SneakyThrows
    public Object postProcessAfterInitialization(Object bean, String beanName) {
        var annotation = AnnotationUtils.findAnnotation(bean.getClass(), MQConsumer.class);
        if (annotation == null) {
            return bean;
        }
        // The annotated bean must implement Consumer of MessageExt, or this cast throws
        // ClassCastException.
        var handler = (java.util.function.Consumer<MessageExt>) bean;
        // A blank consumerGroup, including whitespace only, falls back to the application name.
        var consumer = new DefaultMQPushConsumer(annotation.consumerGroup().isBlank() ? appName : annotation.consumerGroup());
        consumer.setNamesrvAddr(properties.getNameServerAddress());
        // The "*" expression subscribes to every tag on the topic.
        consumer.subscribe(annotation.topic(), "*");
        if (annotation.consumeMode() == ConsumeMode.ORDERLY) {
            // The batch is acknowledged as a whole only after the handler has run on each message.
            consumer.registerMessageListener((MessageListenerOrderly) (messages, context) -> {
                messages.forEach(handler);
                return ConsumeOrderlyStatus.SUCCESS;
            });
        } else {
            consumer.registerMessageListener((MessageListenerConcurrently) (messages, context) -> {
                messages.forEach(handler);
                return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
            });
        }
        // Checked exceptions from start are rethrown unchecked through SneakyThrows, so this bean
        // then never reaches the list.
        consumer.start();
        consumers.add(consumer);
        return bean;
    }

    public void shutdown() {
        // Stops consumers in the order they were started.
        consumers.forEach(DefaultMQPushConsumer::shutdown);
    }
}
