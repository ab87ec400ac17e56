// Stands in for LazyGridItemScope.
package d0

typealias u_2 = androidx.compose.foundation.lazy.grid.LazyGridItemScope
