// Stand-in servers: starts the stand-ins of stubs/servers on this machine, for the start command and the tests.
package stubs.servers

import stubs.servers.content.ContentStandIn

object StandInServers {
    val content = ContentStandIn()

    /** Starts every stand-in that isn't running yet. */
    fun start() {
        content.start()
    }
}
