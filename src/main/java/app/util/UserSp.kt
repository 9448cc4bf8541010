/*
 * Stores the signed-in user's account data and UI preference flags in the UserSP preferences file
 * through a single SpHelper. Each setter writes one key and each getter reads it back, returning a
 * fixed fallback when no SpHelper is available. The IM token key is also scoped by the stored uid,
 * so the uid must be set before IM token reads and writes to hit the same entry. The trailing
 * properties expose the same reads and writes under property names, with JVM names chosen so they
 * do not clash with the explicit get and set functions.
 */
package app.util

object UserSp {

    /**
     * Obtained once when the object is first used; if it is null, every setter does nothing and
     * every getter returns its fallback.
     */
    private val userPrefs : SpHelper?= SpHelper.get2("UserSP")
    private const val TAG = "SPUtil"

    //用户偏好配置
    private const val KEY_USER_AGREEMENT = "user_agreement"//用户协议
    private const val KEY_SHOW_LOGIN_USER_TIP = "ShowLoginUserTipDialog"//是否展示登陆提示弹框
    private const val KEY_USER_TOKEN = "user_token"//用户token
    private const val KEY_GUEST_TOKEN = "guest_token"
    private const val KEY_UID = "uid"//用户id
    private const val KEY_GUEST_UID = "guest_uid"
    private const val KEY_IM_TOKEN = "im_token"//用户即时聊天token
    private const val KEY_IM_UID = "im_uid"//用户即时聊天id
    private const val KEY_MOBILE = "mobile"
    private const val KEY_USER_NICKNAME = "user_nickname"//用户昵称
    private const val KEY_USER_AVATAR = "user_avatar"
    private const val KEY_USER_EMAIL = "user_email"
    private const val KEY_CREATE_TIME = "create_time"
    private const val KEY_RED_DOT_VERSION = "red_dot_version"//红点版本
    private const val KEY_LAST_SHOW_UPGRADE_TIME = "last_show_upgrade_time"
    private const val KEY_SHOW_PLAY_INTRO_DIALOG = "show_play_intro_dialog"
    private const val KEY_GENERATE_TOTAL_COUNT = "generate_total_count"
    private const val KEY_IS_SHOW_SELECT_WORD_TIP_DIALOG = "is_show_select_word_tip_dialog"
    private const val KEY_DISABLE_ADD_TO_CONTEXT = "disable_add_to_context"//禁用添加到内容
    private const val KEY_SHOW_MAIN_HISTORY_TIP = "show_main_history_tip"//显示主页历史记录提示
    private const val KEY_UNSAFE_CONFIG = "unsafe_config"
    private const val KEY_INSTALL_DAY = "install_day"//安装时间
    private const val KEY_LAST_STAT_ACTIVE_DAY = "last_stat_active_day"//上次活跃时间
    private const val KEY_APP_LANGUAGE = "app_language"//app的语言


    fun setCreateTime(value: Long) {
        // The Boolean write result is discarded; with no SpHelper the call just returns.
        userPrefs?.putLong(KEY_CREATE_TIME, value) ?: return
    }

    fun setDisableAddToContext(value: Boolean) {
        userPrefs?.putBoolean(KEY_DISABLE_ADD_TO_CONTEXT, value) ?: return
    }

    fun setGenerateTotalCount(value: Long) {
        userPrefs?.putLong(KEY_GENERATE_TOTAL_COUNT, value) ?: return
    }

    fun setGuestToken(value: String?) {
        userPrefs?.putString(KEY_GUEST_TOKEN, value) ?: return
    }

    fun setGuestUid(value: String?) {
        userPrefs?.putString(KEY_GUEST_UID, value) ?: return
    }

    fun setImToken(value: String?) {
        // The key is the uid followed by im_token; Kotlin string concatenation turns a missing uid
        // into the text null, giving nullim_token.
        userPrefs?.putString(getUid() + KEY_IM_TOKEN, value) ?: return
    }

    fun setInstallDay(value: String?) {
        userPrefs?.putString(KEY_INSTALL_DAY, value) ?: return
    }

    fun setLastShowUpgradeTime(value: Long) {
        userPrefs?.putLong(KEY_LAST_SHOW_UPGRADE_TIME, value) ?: return
    }

    fun setLastStatActiveDay(value: String?) {
        userPrefs?.putString(KEY_LAST_STAT_ACTIVE_DAY, value) ?: return
    }

    fun setMobile(value: String?) {
        userPrefs?.putString(KEY_MOBILE, value) ?: return
    }

    fun setRedDotVersion(value: String?) {
        userPrefs?.putString(KEY_RED_DOT_VERSION, value) ?: return
    }

    fun setShowMainHistoryTip(value: Boolean) {
        userPrefs?.putBoolean(KEY_SHOW_MAIN_HISTORY_TIP, value) ?: return
    }

    fun setShowLoginUserTipDialog(value: Boolean) {
        userPrefs?.putBoolean(KEY_SHOW_LOGIN_USER_TIP, value) ?: return
    }

    fun setShowPlayIntroDialog(value: Boolean) {
        userPrefs?.putBoolean(KEY_SHOW_PLAY_INTRO_DIALOG, value) ?: return
    }

    fun setShowSelectWordTipDialog(value: Boolean) {
        userPrefs?.putBoolean(KEY_IS_SHOW_SELECT_WORD_TIP_DIALOG, value) ?: return
    }

    fun setAppLanguage(value: MyLocale?) {
        // Stored as JSON through Gson; a null locale is stored as the text null and reads back as
        // null from getAppLanguage.
        userPrefs?.putObject(KEY_APP_LANGUAGE, value) ?: return
    }
    fun setUnsafeConfig(value: Boolean) {
        userPrefs?.putBoolean(KEY_UNSAFE_CONFIG, value) ?: return
    }
    fun setUserAgreement(value: Boolean) {
        userPrefs?.putBoolean(KEY_USER_AGREEMENT, value)
    }

    fun setUserAvatar(value: String?) {
        userPrefs?.putString(KEY_USER_AVATAR, value) ?: return
    }

    fun setUserEmail(value: String?) {
        userPrefs?.putString(KEY_USER_EMAIL, value) ?: return
    }

    fun setUid(value: String?) {
        userPrefs?.putString(KEY_UID, value) ?: return
    }

    fun setUserNickname(value: String?) {
        userPrefs?.putString(KEY_USER_NICKNAME, value) ?: return
    }

    fun setUserToken(value: String?) {
        userPrefs?.putString(KEY_USER_TOKEN, value) ?: return
    }

    fun clear() {
        // Removes every key in UserSP, including tokens, uid and all flags.
        userPrefs?.clear() ?: return
    }

    fun getCreateTime(): Long {
        // Zero both when the key is missing and when no SpHelper exists.
        return userPrefs?.getLong(KEY_CREATE_TIME) ?: return 0
    }

    fun isDisableAddToContext(): Boolean {
        return userPrefs?.getBoolean(KEY_DISABLE_ADD_TO_CONTEXT, false) ?: return false
    }

    fun getGenerateTotalCount(): Long {
        return userPrefs?.getLong(KEY_GENERATE_TOTAL_COUNT) ?: return 0
    }

    fun getGuestToken(): String? {
        return userPrefs?.getString(KEY_GUEST_TOKEN,null) ?: return null
    }

    fun getGuestUid(): String? {
        return userPrefs?.getString(KEY_GUEST_UID,null) ?: return null
    }

    fun getImToken(): String? {
        // Reads the entry written by setImToken for the current uid, so after the uid changes the
        // previous user's token is no longer found.
        return userPrefs?.getString(getUid() + KEY_IM_TOKEN,null) ?: return null
    }

    fun getInstallDay(): String? {
        // The fallback is an empty string rather than null, both without a SpHelper and when the
        // key is missing.
        val prefs = userPrefs ?: return ""
        return prefs.getString(KEY_INSTALL_DAY,"")
    }

    fun getLastShowUpgradeTime():Long{
        return userPrefs?.getLong(KEY_LAST_SHOW_UPGRADE_TIME)?: return 0
    }

    fun getLastStatActiveDay(): String?{
        val prefs = userPrefs ?: return ""
        return prefs.getString(KEY_LAST_STAT_ACTIVE_DAY,"")
    }

    fun getMobile(): String?{
        return userPrefs?.getString(KEY_MOBILE,null) ?: return null
    }

    fun getUserPrefs():SpHelper?{
        return this.userPrefs
    }

    fun getRedDotVersion():String?{
        return userPrefs?.getString(KEY_RED_DOT_VERSION,null) ?: return null
    }

    fun isShowMainHistoryTip() :Boolean{
        return userPrefs?.getBoolean(KEY_SHOW_MAIN_HISTORY_TIP, false) ?: return false
    }

    fun isShowLoginUserTipDialog() : Boolean{
        // Defaults to true when the key was never written, but false when no SpHelper exists.
        return userPrefs?.getBoolean(KEY_SHOW_LOGIN_USER_TIP,true) ?: return false
    }

    fun isShowPlayIntroDialog(): Boolean{
        return userPrefs?.getBoolean(KEY_SHOW_PLAY_INTRO_DIALOG, false) ?: return false
    }

    fun getAppLanguage(): MyLocale?{
        // A missing key gives null, because Gson returns null for a null string.
        return userPrefs?.getObject(KEY_APP_LANGUAGE, MyLocale::class.java) ?: return null
    }
    fun isUnsafeConfig(): Boolean{
        return userPrefs?.getBoolean(KEY_UNSAFE_CONFIG, false) ?: return false
    }
    fun isUserAgreement(): Boolean{
        return userPrefs?.getBoolean(KEY_USER_AGREEMENT, false) ?: return false
    }

    fun getUserAvatar(): String?{
        return userPrefs?.getString(KEY_USER_AVATAR,null) ?: return null
    }

    fun getUserEmail(): String?{
        return userPrefs?.getString(KEY_USER_EMAIL,null) ?: return null
    }

    fun getUid(): String?{
        return userPrefs?.getString(KEY_UID,null) ?: return null
    }

    fun getUidString(): String{
        // A missing uid yields the four-character text null, not an empty string.
        return getUid().toString()
    }

    fun getUserNickname(): String?{
        return userPrefs?.getString(KEY_USER_NICKNAME,null) ?: return null
    }

    fun getUserToken(): String?{
        return userPrefs?.getString(KEY_USER_TOKEN,null) ?: return null
    }

    fun isShowSelectWordTipDialog(): Boolean{
        return userPrefs?.getBoolean(KEY_IS_SHOW_SELECT_WORD_TIP_DIALOG, false) ?: return false
    }

    // Property-style names some callers use for the accessors above.
    @get:JvmName("instanceValue")
    val instance: UserSp
        get() = this

    /**
     * Returns the object itself for callers that expect a getInstance accessor.
     */
    fun getInstance(): UserSp = this

    /**
     * Without these JVM names the property accessors would compile to getUserToken and
     * setUserToken and clash with the functions above.
     */
    @get:JvmName("userTokenValue") @set:JvmName("userTokenValue")
    var userToken: String?
        get() = getUserToken()
        set(value) = setUserToken(value)

    @get:JvmName("guestTokenValue") @set:JvmName("guestTokenValue")
    var guestToken: String?
        get() = getGuestToken()
        set(value) = setGuestToken(value)

    @get:JvmName("guestUidValue") @set:JvmName("guestUidValue")
    var guestUid: String?
        get() = getGuestUid()
        set(value) = setGuestUid(value)

    @get:JvmName("userEmailValue") @set:JvmName("userEmailValue")
    var userEmail: String?
        get() = getUserEmail()
        set(value) = setUserEmail(value)

    @get:JvmName("uidValue")
    val uid: String?
        get() = getUid()

    @get:JvmName("userNicknameValue")
    val userNickname: String?
        get() = getUserNickname()

    @get:JvmName("userAvatarValue") @set:JvmName("userAvatarValue")
    var userAvatar: String?
        get() = getUserAvatar()
        set(value) = setUserAvatar(value)

    /**
     * Renamed because the property's getter would otherwise compile to a JVM method with the same
     * signature as the isUnsafeConfig function.
     */
    @get:JvmName("isUnsafeConfigValue")
    val isUnsafeConfig: Boolean
        get() = isUnsafeConfig()

    @get:JvmName("isDisableAddToContextValue")
    val isDisableAddToContext: Boolean
        get() = isDisableAddToContext()

    /**
     * Holds the chosen app language; it is written and read as JSON under app_language, so
     * renaming its fields changes the stored keys and previously saved values no longer map onto
     * them.
     */
    data class  MyLocale(
        var language: String? = null,
        var country: String? = null,
        var languageTag: String? = null
    ) {
        // Names some callers read the fields by.
        val languageCode: String? get() = language
        // These aliases, like languageCode, have no backing field of their own, so Gson neither
        // writes nor reads them.
        val countryCode: String? get() = country
        val languageTagCode: String? get() = languageTag

        // Labels languageTag as toLanguageTag in the output.
        override fun toString(): String {
            return "MyLocale(language=$language, country=$country, toLanguageTag=$languageTag)"
        }


    }
}
