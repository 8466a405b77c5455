// Stand-in for the host framework's asset loader: each asset lies under one fixed folder.
package loading

import java.io.File

class AssetLoader {
    fun lookupKeyForAsset(name: String): String = "app_assets" + File.separator + name
}
