/*
 * End-to-end test that starts a name server and a broker from the same properties file, then boots
 * a Spring context in which this class is itself the orderly MQConsumer bean for "orders". It
 * sends five bodies through the Producer bean and checks that they arrive in the same order.
 */
package com.github.qw.framework.rocketmq;

import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import com.github.qw.framework.rocketmq.annotation.ConsumeMode;
import com.github.qw.framework.rocketmq.annotation.MQConsumer;
import com.github.qw.framework.rocketmq.core.Producer;

import org.apache.rocketmq.broker.BrokerStartup;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.namesrv.NamesrvStartup;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;

@EnableAutoConfiguration
@MQConsumer(topic = "orders", consumeMode = ConsumeMode.ORDERLY)
public class RocketMQTest implements Consumer<MessageExt> {

    /**
     * Static because the consumer bean Spring builds is a different instance from the one JUnit
     * runs, and a Vector because messages are added on consumer threads.
     */
    private static final List<String> RECEIVED = new Vector<>();

    public void accept(MessageExt message) {
        RECEIVED.add(new String(message.getBody()));
    }

    @Test
    void orderlyConsumerGetsWhatProducerSendsInOrder() throws Exception {
        String[] args = {"-c", "src/test/resources/application.properties"};
        NamesrvStartup.main0(args);
        BrokerStartup.main(args);
        // Closing the context when the block ends also ends the Spring-managed beans.
        try (var context = SpringApplication.run(RocketMQTest.class)) {
            List<String> sent = List.of("1", "2", "3", "4", "5");
            sent.forEach(body -> context.getBean(Producer.class).send("orders", body.getBytes()));
            // Polls once a second for at most 90 seconds, stopping early as soon as all five
            // messages have arrived.
            for (int i = 0; i < 90 && RECEIVED.size() < sent.size(); i++) {
                Thread.sleep(1000);
            }
            assertEquals(sent, RECEIVED);
        }
    }
}
