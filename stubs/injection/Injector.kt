// Stand-in for the host framework's injector, which holds its asset loader.
package injection

import loading.AssetLoader

class Injector {
    val loader: Any = AssetLoader()

    companion object {
        private val instance = Injector()

        @JvmStatic
        fun instance() = instance
    }
}
