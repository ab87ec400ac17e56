// Stands in for TextStyle.
package f2

typealias z_2 = androidx.compose.ui.text.TextStyle
