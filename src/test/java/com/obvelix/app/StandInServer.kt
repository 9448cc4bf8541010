package com.obvelix.app

/** Starts the backend stand-in (stubs/api-server) once; surefire's argLine points the app's host names at it. */
object StandInServer {
    fun start() {
        val run = ProcessBuilder("sh", "stubs/api-server/run.sh").redirectErrorStream(true).start()
        val out = run.inputStream.readBytes().decodeToString()
        check(run.waitFor() == 0) { "api-server did not start: $out" }
        Runtime.getRuntime().addShutdownHook(Thread { ProcessBuilder("sh", "stubs/api-server/stop.sh").start().waitFor() })
    }
}
