/*
 * Task contract whose invoke yields an R result or throws any checked Exception.
 */
package com.syravia.coroutine;

public interface CallableTask<R> {
    R invoke() throws Exception;
}
