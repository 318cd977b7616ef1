/*
 * Abstract Android application that stores itself in onCreate so getInstance can return it;
 * calling getInstance before onCreate throws.
 */
package uk.co.melrevio.connectsdk.interfaces

import com.android.volley.RequestQueue

abstract class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    abstract var isLogged: Boolean

    abstract val volleyQueue: RequestQueue

    companion object {
        private lateinit var instance: Application

        fun getInstance(): Application {
            return instance
        }
    }
}
