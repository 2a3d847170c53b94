package app.util3

/**
 * Who this install is, as the app's servers and support links are told: set once at start by
 * Rasgir3, then read anywhere through the companion.
 */
class AppInfo(appId: String, appSource: String, appVersion: String, clientId: String, userNumber: String, platform: String) {

    companion object {
        var appId: String = ""
        var appSource: String = ""
        var appVersion: String = ""
        var clientId: String = ""
        var userNumber: String = ""
        var platform: String = ""
    }

    init {
        Companion.appId = appId
        Companion.appSource = appSource
        Companion.appVersion = appVersion
        Companion.clientId = clientId
        Companion.userNumber = userNumber
        Companion.platform = platform
    }
}
