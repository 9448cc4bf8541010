/*
 * Final class declaring no members, so it cannot be subclassed and holds no state.
 */
package com.syravia.coroutine;

public final class CoroutineHelper {
}
