package parcel

/**
 * Marks a data class that travels in JSON and parcels. It adds no behaviour of its own.
 */
@Target(AnnotationTarget.CLASS)
annotation class DataBean
