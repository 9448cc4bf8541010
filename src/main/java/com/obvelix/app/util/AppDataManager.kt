/*
 * Holds app-wide session state as LiveData and plain fields, and starts the network calls that
 * fill it. Each fetch method takes a request from ApiRepository, runs it with
 * flowOn(ThreadMode2.IO) and hands the result to a nested callback subscribed with
 * ThreadMode2.MAIN. That callback writes into UserSp, AppPreferences or the LiveData here.
 * Bootstrap and guest login each block overlapping requests with a flag: the flag is cleared when
 * a request starts and set again in onComplete. Failed guest logins are retried with a growing
 * delay, and refreshIfStale repeats the login once the last attempt is old enough.
 */
package com.obvelix.app.util

import androidx.lifecycle.MutableLiveData
import app.util.AppLogger
import app.util.MainThread
import app.util.ToastUtils2
import app.util.UserSp
import analytics.StatsUtil
import com.obvelix.app.net.ApiConfig
import com.obvelix.app.net.ApiRepository
import com.obvelix.app.net.bean.BootStrapBean
import com.obvelix.app.net.bean.HistoryItemData
import com.obvelix.app.net.bean.HomeNav
import com.obvelix.app.net.bean.LoginInfo
import com.obvelix.app.net.bean.LoginResult
import com.obvelix.app.net.bean.Statistics
import com.obvelix.app.net.bean.UserInfoResult
import com.obvelix.app.net.bean.UserStatisticsResult
import com.syravia.coroutine.ThreadMode2
import com.syravia.coroutine.ZFlow

object AppDataManager {
    /**
     * Set to true by UserInfoCallback when a user object arrives; nothing in this object ever sets
     * it to false.
     */
    val loginStateLiveData = MutableLiveData<Boolean>()
    val userLoadedLiveData = MutableLiveData<Boolean>()
    /**
     * Holds null after clearSessionData, or when the statistics response carries no statistics.
     */
    val statisticsLiveData = MutableLiveData<Statistics?>()
    /**
     * Shared mutable list: getHistoryItems hands out this same instance, and clearSessionData
     * empties it in place.
     */
    val historyItems = mutableListOf<HistoryItemData>()
    /**
     * Time of the last guest-login request in milliseconds; 0 means no request has been made yet,
     * and refreshIfStale treats that as nothing to refresh.
     */
    var lastRefreshTime: Long = 0L
    val homeNavLiveData = MutableLiveData<HomeNav>()

    /**
     * True when a bootstrap request may start; false from the start of a request until its
     * onComplete.
     */
    private var isGetTokenTriggered = true  // block flag

    fun fetchBootstrap() {
        if (!isGetTokenTriggered) return
        // change flag
        isGetTokenTriggered = false

        // Read once, before the request goes out; the callback saves a returned token only if this
        // was true at that moment.
        val storeToken = ApiConfig.hasPreferredHost()
        ApiRepository.getBootstrap()
            .flowOn(ThreadMode2.IO)
            .subscribe(ThreadMode2.MAIN, BootstrapCallback(storeToken))


    }

    class BootstrapCallback(val storeToken : Boolean):ZFlow.ResultCallback<BootStrapBean>{
        override fun onError2(throwable: Throwable) {
           AppLogger.logThrowable(throwable)
        }

        override fun onSuccess(bootstrapData: BootStrapBean?) {
            AppLogger.logInfo("hhh Bootstrap=$bootstrapData")
            if(bootstrapData==null)return
            val updateTypes = bootstrapData.updateType

            // The stored token is replaced only when updateType lists TOKEN and the response
            // carries a token.
            if(updateTypes!=null && updateTypes.contains("TOKEN")){
                if(bootstrapData.token !=null && storeToken){
                    UserSp.setUserToken(bootstrapData.token)
                }
                if(AppUtil.isTestMode()) ToastUtils2.showLongToast("refresh token debug")
            }

            // A missing unsafe or disableContexts flag is stored as false. Homenav is persisted
            // and also posted to homeNavLiveData through setValue, which LiveData only allows on
            // the main thread.
            if (bootstrapData.conf != null) {
                VersionUpdateChecker.checkForUpdate(bootstrapData.conf?.version)
                UserSp.setUnsafeConfig(bootstrapData.conf?.unsafe ?: false)
                UserSp.setDisableAddToContext(bootstrapData.conf?.disableContexts ?: false)
                AppPreferences.setHomeNav(bootstrapData.conf?.homenav)
                homeNavLiveData.value = bootstrapData.conf?.homenav
            }
        }

        override fun onComplete() {
            // Lets the next fetchBootstrap call through.
            isGetTokenTriggered = true
        }
    }


    /**
     * Requests login info and stores only its email; historyItems is not touched.
     */
    fun fetchHistory() {
        ApiRepository.getLoginInfo()
            .flowOn(ThreadMode2.IO)
            .subscribe(ThreadMode2.MAIN, LoginInfoCallback())
    }

    class LoginInfoCallback : ZFlow.ResultCallback<LoginInfo> {
        override fun onError2(throwable: Throwable) {
            ToastUtils2.showLongErrorToast(throwable)
            AppLogger.logThrowable(throwable)
        }

        override fun onSuccess(loginInfoResponse: LoginInfo?) {

            // A null response or an empty email leaves the stored email unchanged.
            if (loginInfoResponse?.email.isNullOrEmpty().not()) {
                UserSp.setUserEmail(loginInfoResponse?.email)
            }
        }

        override fun onComplete() {

        }
    }

    /**
     * @param storeAccount 若为true 则写uid 用于统计账号信息
     */
    fun fetchUserInfo(storeAccount: Boolean = false) {
        // Returns without a request when ApiConfig.hasPreferredHost() is false, as fetchStatistics
        // does.
        if (!ApiConfig.hasPreferredHost()) return
        ApiRepository.getUserInfo()
            .flowOn(ThreadMode2.IO)
            .subscribe(ThreadMode2.MAIN, UserInfoCallback(storeAccount))
    }

    class UserInfoCallback(val storeAccount: Boolean) : ZFlow.ResultCallback<UserInfoResult> {
        override fun onError2(throwable: Throwable) {
            ToastUtils2.showLongErrorToast(throwable)
            AppLogger.logThrowable(throwable)
        }

        override fun onSuccess(userInfo: UserInfoResult?) {
            if (userInfo == null) return
            // A response without a user changes nothing; otherwise both loginStateLiveData and
            // userLoadedLiveData become true.
            userInfo.user?.let { user ->
                UserSp.setUid(user.id)
                UserSp.setUserNickname(user.name)
                UserSp.setUserAvatar(user.avatar)
                AppDataManager.loginStateLiveData.value = true
                userLoadedLiveData.value = true
                if (storeAccount) {
                    // The uid is read back from UserSp after being written above, so an empty user
                    // id skips StatsUtil.login.
                    if (ApiConfig.hasPreferredHost() && UserSp.uid.isNullOrEmpty().not()) {
                        StatsUtil.login(UserSp.uid!!)
                    }
                }
            }
        }

        override fun onComplete() {
        }
    }

    fun fetchStatistics() {
        if (!ApiConfig.hasPreferredHost()) return
        ApiRepository.getUserStatistics()
            .flowOn(ThreadMode2.IO)
            .subscribe(ThreadMode2.MAIN, StatisticsCallback())
    }

    class StatisticsCallback : ZFlow.ResultCallback<UserStatisticsResult> {
        override fun onError2(throwable: Throwable) {
            ToastUtils2.showLongErrorToast(throwable)
        }

        override fun onSuccess(statsInfo: UserStatisticsResult?) {
            // A null response or missing statistics posts null, the same value clearSessionData
            // sets.
            statisticsLiveData.value = statsInfo?.statistics
        }

        override fun onComplete() {
        }
    }

    /**
     * Counts consecutive guest-login failures; LoginCallback resets it on success and stops
     * retrying once it reaches 4.
     */
    @Volatile
    var loginRetryCount: Int = 0 // 登录错误次数

    // Call forms some callers use for the members above and for AppUtil.loginPending.
    @JvmName("resetLoginRetryCount")
    fun setLoginRetryCount(count: Int) {
        loginRetryCount = count
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in historyItems.
     */
    @JvmName("historyItemList")
    fun getHistoryItems(): MutableList<HistoryItemData> = historyItems

    fun setLoginCheckPending() {
        AppUtil.loginPending = true
    }

    /**
     * Clears statistics and history only; login state, UserSp values and the guard flags stay as
     * they are.
     */
    fun clearSessionData() {
        statisticsLiveData.value = null
        historyItems.clear()
    }

    /**
     * Same guard as isGetTokenTriggered, applied to the guest login request.
     */
    private var isBootStrapTriggered = true  // block flag

    /**
     * 请求游客login
     */
    fun requestLogin() {
        // already logged in
        if(ApiConfig.hasPreferredHost())return
        if(!isBootStrapTriggered) return
        isBootStrapTriggered = false
        // Stamped before the request is sent, so refreshIfStale measures time from the attempt,
        // not from a success.
        lastRefreshTime = System.currentTimeMillis()
        ApiRepository.loginWithDevice()
            .flowOn(ThreadMode2.IO)
            .subscribe(ThreadMode2.MAIN, LoginCallback())
    }

    class LoginCallback : ZFlow.ResultCallback<LoginResult> {
        override fun onError2(throwable: Throwable) {
            ToastUtils2.showLongErrorToast(throwable)
            // The delay grows with the count: the first failure retries after 2000 ms, the second
            // after 4000 ms and the third after 6000 ms; the fourth failure stops retrying. Each
            // retry passes through requestLogin and its checks.
            loginRetryCount++
            if (loginRetryCount < 4) {
                val retryDelayMs = (loginRetryCount * 2000).toLong()
                MainThread.postDelayed({ requestLogin() }, retryDelayMs)
            }

        }

        override fun onSuccess(loginResponse: LoginResult?) {
            // Reset even when the body is null, so the next failure starts again at 2000 ms.
            loginRetryCount = 0
            if (loginResponse != null) {
                AppUtil.onGuessLoginSuccess(loginResponse)
            }
        }

        override fun onComplete() {
            isBootStrapTriggered = true
        }
    }

    /**
     * Requests the guest login again once the last attempt is more than two hours old
     */
    fun refreshIfStale() {
        // No login attempt has been made yet, so there is nothing to refresh.
        if (this.lastRefreshTime == 0L) {
            return
        }

        // Proceeds only after more than 7200000 ms and while hasPreferredHost() is false;
        // requestLogin then restamps lastRefreshTime if its own guard lets the call through.
        if ((System.currentTimeMillis() - this.lastRefreshTime) > 7200000L) {
            if(ApiConfig.hasPreferredHost()) return
            requestLogin()
        }
    }
}
