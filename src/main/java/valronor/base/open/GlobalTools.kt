package valronor.base.open

import com.valrorio.meridian.editor.EditorKey
import valronor.ui.find.MeridianDefaultVal

/** Meridian settings shared by the map screens. */
object GlobalTools {
    /** The default Meridian app. */
    val APP_KEY: EditorKey
        get() = EditorKey.forApp(MeridianDefaultVal.getDefaultAppKey())
}
