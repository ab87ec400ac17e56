// Stands in for the Compose runtime's Composer, under the short member names the decompiled composables call.
package r0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

class j_2(val composer: Composer) {
    fun e(key: Int) = composer.startReplaceableGroup(key)
    fun C() = composer.endReplaceableGroup()
    fun D() = composer.endNode()
    fun q() = composer.skipping
    fun u() = composer.skipToGroupEnd()
    @OptIn(InternalComposeApi::class)
    fun B() = composer.compositeKeyHashCode.hashCode()
    fun x() = composer.currentCompositionLocalMap
    fun s(): Any = composer.applier
    fun p() = composer.startReusableNode()
    fun l() = composer.inserting
    fun <T> v(factory: () -> T) = composer.createNode(factory)
    fun z() = composer.useNode()
    fun f() = composer.rememberedValue()
    fun h(value: Int) = composer.changed(value)

    /** Runs [content] with this composer; the stand-ins hand on to the real composables through it. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> call(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(composer, 0)
}
