// Stand-in servers: starts the stand-ins of stubs/servers on this machine, for the start command and the tests.
package stubs.servers

import stubs.servers.commerce.CommerceStandIn
import stubs.servers.commerce.TokenizerStandIn
import stubs.servers.content.ContentMedia
import stubs.servers.content.ContentStandIn
import stubs.servers.wallet.WalletPassStandIn

object StandInServers {
    val content = ContentStandIn()
    val commerce = CommerceStandIn()
    val tokenizer = TokenizerStandIn(commerce)
    val wallet = WalletPassStandIn()

    /** Starts every stand-in that isn't running yet. */
    fun start() {
        content.start()
        ContentMedia.register(content)
        commerce.start()
        tokenizer.start()
        wallet.start()
    }
}
