/*
 * Holder whose builder receives the lines that DotlineSummaryParser collects.
 */
package app.dotline

import holder.BaseHolder

class SummaryHolder(var content: StringBuilder) : BaseHolder()
