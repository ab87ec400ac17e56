// Stands in for LazyItemScope.
package c0

typealias b_2 = androidx.compose.foundation.lazy.LazyItemScope
