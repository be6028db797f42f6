/*
 * The two consumption modes a consumer can declare: concurrent or orderly.
 */
package com.github.qw.framework.rocketmq.annotation;

public enum ConsumeMode {
    /**
     * Concurrently
     */
    CONCURRENTLY,

    /**
     * Orderly
     */
    ORDERLY

}
