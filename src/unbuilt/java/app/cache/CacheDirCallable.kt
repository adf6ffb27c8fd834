package app.cache

import com.facebook.FacebookSdk
import java.io.File
import java.util.concurrent.Callable

class CacheDirCallable : Callable<File> {
    override fun call(): File {
        // Throws instead of returning a null directory when applicationContext is unset.
        val context = FacebookSdk.applicationContext
            ?: throw UninitializedPropertyAccessException("lateinit property applicationContext has not been initialized")
        return context.cacheDir
    }
}
