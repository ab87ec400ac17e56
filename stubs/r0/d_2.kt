// Stands in for the Compose runtime's Applier.
package r0

typealias d_2 = androidx.compose.runtime.Applier<*>
