// Stands in for ComposeUiNode's companion: the node constructor and its setters.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package y1

import androidx.compose.ui.node.ComposeUiNode

object e_2 {
    object a_2 {
        internal val b_4 = ComposeUiNode.Constructor
        internal val e = ComposeUiNode.SetMeasurePolicy
        internal val d_4 = ComposeUiNode.SetResolvedCompositionLocals
        internal val f = ComposeUiNode.SetCompositeKeyHash
    }
}
