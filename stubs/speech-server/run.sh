#!/bin/sh
# Stand-in speech service: starts the API stand-in (whose hosts file and trust store the test JVM reads), then
# compiles and starts the gRPC speech stand-in in the background and waits until it listens.
# Usage: stubs/speech-server/run.sh [address] [port] [workDir]   (defaults: the address after the loopback address, 443, target/speech-server)
set -e
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
addr=${1:-${SPEECH_SERVER_ADDR:-}}
port=${2:-${SPEECH_SERVER_PORT:-443}}
work=${3:-$root/target/speech-server}
api=$root/target/api-server
sh "$root/stubs/api-server/run.sh" >/dev/null
mkdir -p "$work/classes"
if [ -f "$work/pid" ] && kill -0 "$(cat "$work/pid")" 2>/dev/null; then
  echo "speech-server already running, pid $(cat "$work/pid")"; exit 0
fi
if [ ! -s "$work/classpath" ]; then
  mvn -B -q -o -f "$here/pom.xml" dependency:build-classpath -Dmdep.outputFile="$work/classpath" >"$work/mvn.log" 2>&1 ||
    { cat "$work/mvn.log"; exit 1; }
fi
cp=$(cat "$work/classpath")
javac -cp "$cp" -d "$work/classes" "$here"/src/speechserver/*.java
rm -f "$work/ready"
nohup java -cp "$work/classes:$cp" speechserver.SpeechServer "$work" "$api" "$addr" "$port" >"$work/server.log" 2>&1 &
echo $! >"$work/pid"
i=0
while [ ! -f "$work/ready" ]; do
  if ! kill -0 "$(cat "$work/pid")" 2>/dev/null; then echo "speech-server failed:"; cat "$work/server.log"; exit 1; fi
  i=$((i + 1)); [ $i -gt 300 ] && { echo "speech-server did not start"; exit 1; }
  sleep 0.1
done
echo "speech-server pid $(cat "$work/pid") at $(cat "$work/ready"); mapped in $api/hosts, certificate in $api/truststore.p12, log $work/server.log"
