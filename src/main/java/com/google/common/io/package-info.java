/**
 * Error Prone reports calls in this package whose results are ignored.
 */
@CheckReturnValue
@u7.k_2
package com.google.common.io;

import com.google.errorprone.annotations.CheckReturnValue;
