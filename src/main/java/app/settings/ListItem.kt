package app.settings

/**
 * checked is the only mutable field; name and order are fixed once constructed.
 */
class ListItem constructor(
    val name: String,
    val order: Int,
    var checked: Boolean) {

    // The names the list and dialog code use for checked and order.
    val isChecked: Boolean get() = checked

    var isSelected: Boolean
        get() = checked
        set(value) { checked = value }

    val data: Int get() = order
}
