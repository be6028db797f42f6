/*
 * Holds settings bound from the qw.rocketmq.* properties, with Lombok @Data generating the
 * accessors.
 */
package com.github.qw.framework.rocketmq.prop;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "qw.rocketmq")
@Data
public class RocketMQProperties {

    private String nameServerAddress;
    private String producerGroup;
    /**
     * Defaults to 3000 when not configured.
     */
    private Integer sendMsgTimeout = 3000;
    /**
     * Bound from qw.rocketmq.enable, the key the auto-configuration condition checks.
     */
    private boolean enable = false;
}
