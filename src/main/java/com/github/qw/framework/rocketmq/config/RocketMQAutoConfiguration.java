/*
 * A Spring configuration that, only when qw.rocketmq.enable is "true", scans the rocketmq package,
 * binds RocketMQProperties and exposes one Consumer bean and one Producer bean. Both beans receive
 * the same properties object and the application name, and both are injected before the bean
 * methods run.
 */
package com.github.qw.framework.rocketmq.config;

import com.github.qw.framework.rocketmq.core.Consumer;
import com.github.qw.framework.rocketmq.core.Producer;
import com.github.qw.framework.rocketmq.prop.RocketMQProperties;

import org.apache.rocketmq.client.exception.MQClientException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(value = {"com.github.qw.framework.rocketmq"})
@ConditionalOnProperty(prefix = "qw.rocketmq", name = {"enable"}, havingValue = "true")
@EnableConfigurationProperties(RocketMQProperties.class)
public class RocketMQAutoConfiguration {

    // This is an empty string when spring.application.name is unset, so the beans get "" rather
    // than null.
    @Value("${spring.application.name:}")
    private String appName;

    private final RocketMQProperties properties;

    @Autowired
    public RocketMQAutoConfiguration(RocketMQProperties properties) {
        this.properties = properties;
    }

    @Bean
    public Consumer consumer() {
        return new Consumer(properties, appName);
    }


    @Bean
    public Producer producer() throws MQClientException {
        return new Producer(properties,appName);
    }


}
