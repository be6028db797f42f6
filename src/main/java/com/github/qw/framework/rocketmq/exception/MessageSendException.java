package com.github.qw.framework.rocketmq.exception;

public class MessageSendException extends RuntimeException {

    /**
     * Only the cause's message is kept; its stack trace is lost.
     */
    public MessageSendException(String topic, Exception e) {
        super("消息发送失败，topic :" + topic + ",e:" + e.getMessage());
    }
}
