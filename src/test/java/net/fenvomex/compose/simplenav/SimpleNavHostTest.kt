/*
 * Renders SimpleNavHost in a headless composition and records which branch of a shared mapping
 * block ran. Each test sets content, may change navigation state, then compares the recorded list.
 */
package net.fenvomex.compose.simplenav

import androidx.compose.runtime.*
import androidx.compose.runtime.snapshots.Snapshot
import java.lang.reflect.Proxy
import kotlinx.coroutines.Job
import org.junit.*

public class SimpleNavHostTest {
    // The proxy Applier returns null for every call, so no node tree is built and only the side
    // effects in shown are observed.
    private val composition = ControlledComposition(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Applier::class.java)) { _, _, _ -> null } as Applier<*>,
        Recomposer(Job())
    )
    private val shown = mutableListOf<String>()
    // "a" matches both predicates but records only "a", so the first matching mapping wins.
    private val block: NavHostScope<String?>.() -> Unit = {
        mappings += Mapping({ it == "a" }) { shown += "a" }
        mappings += Mapping({ it != "c" }) { shown += "not c $it" }
        default = { shown += "default $it" }
    }

    @Test
    public fun controllerHostFollowsCurrent() {
        val nav = SimpleNavController("a")
        composition.setContent { SimpleNavHost(nav, block) }
        // Passing the write to recordWriteOf invalidates the composition, so recompose() reruns
        // the host with "c", which falls to default.
        Snapshot.observe(writeObserver = composition::recordWriteOf) { nav.current = "c" }
        composition.recompose()
        Assert.assertEquals(listOf("a", "default c"), shown)
    }

    @Test
    public fun valueHostSkipsRejectingMapping() {
        composition.setContent { SimpleNavHost("b", block) }
        // "b" fails the first predicate and passes the second.
        Assert.assertEquals(listOf("not c b"), shown)
    }
}
