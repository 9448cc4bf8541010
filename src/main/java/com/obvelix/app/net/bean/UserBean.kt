/*
 * Describes a user account read through Gson, with membership and role data plus derived flags.
 * Each field maps to a JSON key through SerializedName. isPro, isFreeTrail and isValid are
 * recomputed on every read, so assigning memberShipId changes the first two at once.
 */
package com.obvelix.app.net.bean

import com.google.gson.annotations.SerializedName

/**
 * The numeric id is read from the JSON key inputModel, not id, and memberShipId is the only
 * mutable field.
 */
data class UserBean(
    @SerializedName("inputModel") val id: Long = 0,
    @SerializedName("createdAt") val ct: Long = 0,
    @SerializedName("updatedAt") val ut: Long = 0,
    @SerializedName("uid") val uid: String? = "",
    @SerializedName("did") val did: String? = "",
    @SerializedName("username") val userName: String? = "",
    @SerializedName("picture") val picture: String? = "",
    @SerializedName("email") val email: String? = "",
    @SerializedName("roles") val roles: String? = "",
    @SerializedName("membershipId") var memberShipId: Long = 0,
    @SerializedName("membershipStartDate") val memberShipSt: Long = 0,
    @SerializedName("membershipExpDate") val memberShipEt: Long = 0,
    @SerializedName("stripeCustomer") val stripeCustomer: String? = "",
    @SerializedName("fastspringCustomer") val fastspringCustomer: String? = "",
    @SerializedName("isNew") val isNew: Int = 0,
    @SerializedName("grayStrategyNew") val grayStrategyNew: GrayStrategyBean? = GrayStrategyBean(),
    @SerializedName("parsedRoles") val parsedRoles: List<String> = mutableListOf()
) {
    val isPro: Boolean
        get() {
            // Membership id 2 does not count as Pro
            val admin = memberShipId >0 && memberShipId != 2L
            // Any positive id other than 2 gives true: 5 is Pro, 0 or 2 is not.
            return admin
        }

    val isFreeTrail: Boolean
        get() {
            // Needs the Pro condition plus the exact role "Trail": id 3 with ["Trail"] is true, id
            // 2 with ["Trail"] is false.
            return memberShipId > 0 && memberShipId != 2L && parsedRoles.isNotEmpty() && parsedRoles.contains(
                "Trail"
            )
        }

    val isValid: Boolean
        get() {
            // A null or empty uid makes the user invalid.
            return uid != null && uid.isNotEmpty()
        }
}
