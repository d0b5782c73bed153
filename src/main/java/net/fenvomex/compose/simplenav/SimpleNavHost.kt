/*
 * chooses what to show from a current navigation value: each host runs block to fill a scope with
 * condition/content mappings, shows the first mapping whose condition holds and otherwise calls
 * the default; the controller keeps that value in Compose state
 */
package net.fenvomex.compose.simplenav

import androidx.compose.runtime.*

@Composable
public fun <T : Any> SimpleNavHost(
    navCtrl: SimpleNavController<T>,
    block: NavHostScope<T?>.() -> Unit
) {
    // the scope is rebuilt on every recomposition, so block runs again each time
    val scope = NavHostScope<T?>().apply(block)

    val current = navCtrl.current

    for (mapping in scope.mappings) {
        // order of registration decides priority when several conditions match
        if (!mapping.condition(current)) continue

        mapping.content(current)
        return
    }

    // no match and no default renders nothing
    scope.default?.invoke(current)
}

@Composable
public fun <T, U : T> SimpleNavHost(
    current: T?,
    block: NavHostScope<U?>.() -> Unit
) {
    // the scope is built against T so that mappings can be matched with the current value directly
    @Suppress("UNCHECKED_CAST")
    val scope = NavHostScope<T?>().apply(block as NavHostScope<T?>.() -> Unit)

    for (mapping in scope.mappings) {
        if (!mapping.condition(current)) continue

        mapping.content(current)
        return
    }

    scope.default?.invoke(current)
}

public class SimpleNavController<T : Any>(start: T?) {
    /**
     * reads inside a composable subscribe it, so assigning current recomposes the host
     */
    public var current: T? by mutableStateOf(start)
}

public class NavHostScope<T> {
    public val mappings: MutableList<Mapping<T>> = mutableListOf()
    public var default: (@Composable (T) -> Unit)? = null
}

public class Mapping<T>(public val condition: (T) -> Boolean, public val content: @Composable (T) -> Unit)
