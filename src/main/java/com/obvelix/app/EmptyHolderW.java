/*
 * Another empty final class, with no members or behaviour at all.
 */
package com.obvelix.app;

public final class EmptyHolderW {
}
