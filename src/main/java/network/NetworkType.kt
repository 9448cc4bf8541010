package network

/**
 * Kind of the active network. value is 0 when there is none, so a positive value means connected.
 */
enum class NetworkType(val value: Int) {
    NONE(0),
    MOBILE(1),
    WIFI(2),
    LTE(3),
    NR(4)
}
