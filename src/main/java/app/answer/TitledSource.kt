/*
 * Pairs a required source string with a nullable title that has a default.
 */
package app.answer

class TitledSource(val title: String? = "", val source: String)
