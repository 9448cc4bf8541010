/**
 * Makes ignored return values an error and parameters non-null by default across this package.
 */
@CheckReturnValue
@javax.annotation.ParametersAreNonnullByDefault
package com.google.common.io;

import com.google.errorprone.annotations.CheckReturnValue;
