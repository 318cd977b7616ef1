/*
 * Holds SDK-wide settings in a singleton that init fills in and other SDK code reads back. Until
 * init has run, the guarded getters throw UninitializedException.
 */
package uk.co.melrevio.connectsdk

import android.content.Context

import uk.co.melrevio.connectsdk.interfaces.Application
import uk.co.melrevio.connectsdk.interfaces.Router

import kotlin.jvm.JvmStatic

@Suppress("CanBeParameter", "unused")
object Connect {

    class UninitializedException : Exception("Call init before using HealthWheel SDK")

    const val version = "1.0"

    var application: Application? = null
        get() = if (isInitialized) field else throw UninitializedException()

    /**
     * This flag is set last in init, after every field has been assigned, so a getter that passes
     * the check finds the other fields filled in.
     */
    private var isInitialized = false

    var routerClass: Class<Router>? = null
        @Throws(UninitializedException::class)
        get() = if (isInitialized) field else throw UninitializedException()

    var applicationId: String = ""
        get() = if (isInitialized) field else throw UninitializedException()

    var baseApiUrl: String = ""
        get() = if (isInitialized) field else throw UninitializedException()

    /**
     * Creates a new Router on each call by invoking the class's first public constructor with the
     * context. That constructor must take a single Context, and before init the routerClass getter
     * throws.
     */
    fun getRouter(context: Context): Router =
            routerClass!!.constructors.first().newInstance(context) as Router

    @JvmStatic
    fun <T: Router> init(application: Application, baseApiUrl: String, routerClass: Class<T>, applicationId: String? = null) {
        this.application = application
        @Suppress("UNCHECKED_CAST")
        this.routerClass = routerClass as Class<Router>
        this.baseApiUrl = baseApiUrl
        // When no id is given, this falls back to the application's package name.
        this.applicationId = applicationId ?: application.packageName
        isInitialized = true
    }

    @JvmStatic
    fun init(application: Application, baseApiUrl: String, routerClass: Class<Router>) {
        this.init(application, baseApiUrl, routerClass, null)
    }
}
