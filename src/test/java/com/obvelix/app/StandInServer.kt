package com.obvelix.app

/** Starts the backend stand-in (stubs/api-server) once; surefire's argLine points the app's host names at it. */
object StandInServer {
    fun start() {
        val run = ProcessBuilder("sh", "stubs/api-server/run.sh").redirectErrorStream(true).start()
        val out = run.inputStream.readBytes().decodeToString()
        check(run.waitFor() == 0) { "api-server did not start: $out" }
        // The speech stand-in adds its certificate to the trust store, so it starts before the first TLS connection.
        val speech = ProcessBuilder("sh", "stubs/speech-server/run.sh").redirectErrorStream(true).start()
        val speechOut = speech.inputStream.readBytes().decodeToString()
        check(speech.waitFor() == 0) { "speech-server did not start: $speechOut" }
        Runtime.getRuntime().addShutdownHook(Thread {
            ProcessBuilder("sh", "stubs/speech-server/stop.sh").start().waitFor()
            ProcessBuilder("sh", "stubs/api-server/stop.sh").start().waitFor()
        })
    }
}
