// Stand-in for the server's broadcast messages.
package com.yy.ent.mobile.mp.popularity.server.msg.nano

class MeiPaiPopularity {
    class LogBroadcast(val log: String)
}
