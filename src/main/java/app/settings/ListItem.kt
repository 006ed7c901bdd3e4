package app.settings

/**
 * checked is the only mutable field; name and order are fixed once constructed.
 */
internal class ListItem constructor(
    val name: String,
    val order: Int,
    var checked: Boolean) {}
