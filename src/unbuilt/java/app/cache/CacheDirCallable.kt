package app.cache

import com.facebook.FacebookSdk
import java.io.File
import java.util.concurrent.Callable

class CacheDirCallable : Callable<File> {
    override fun call(): File {
        // Throws instead of returning a null directory when j is unset.
        val context = FacebookSdk.j
            ?: throw UninitializedPropertyAccessException("lateinit property applicationContext has not been initialized")
        return context.cacheDir
    }
}
