/*
 * RocketMQ producer that takes its group, name server address and send timeout from the properties
 * and starts itself in the constructor, so it can send as soon as it is built. It adds a
 * topic-and-bytes send that wraps any failure in a MessageSendException naming the topic.
 */
package com.github.qw.framework.rocketmq.core;

import java.util.Objects;

import com.github.qw.framework.rocketmq.exception.MessageSendException;
import com.github.qw.framework.rocketmq.prop.RocketMQProperties;

import lombok.SneakyThrows;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.common.message.Message;

public class Producer extends DefaultMQProducer {

    @SneakyThrows
    public Producer(RocketMQProperties properties, String appName) {
        // A null producer group falls back to the application name.
        super(Objects.requireNonNullElse(properties.getProducerGroup(), appName));
        setNamesrvAddr(properties.getNameServerAddress());
        setSendMsgTimeout(properties.getSendMsgTimeout());
        start();
    }

    public SendResult send(String topic, byte[] body) {
        try {
            // Delegates to the inherited synchronous send for a message with no tags or keys.
            return send(new Message(topic, body));
        } catch (Exception e) {
            throw new MessageSendException(topic, e);
        }
    }
}
