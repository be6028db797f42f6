/*
 * An unchecked wrapper for a failed send that keeps the topic and the original cause.
 */
package com.github.qw.framework.rocketmq.exception;

public class MessageSendException extends RuntimeException {

    public MessageSendException(String topic, Exception e) {
        super("消息发送失败，topic :" + topic + ",e:" + e.getMessage(), e);
    }
}
