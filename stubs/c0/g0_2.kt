// Stands in for the default content type of lazy list items (none).
package c0

object g0_2 {
    val m: (Int) -> Any? = { null }
}
