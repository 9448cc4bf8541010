#!/bin/sh
# Stand-in backend: compiles and starts the local HTTPS stand-in in the background, waits until it answers.
# Usage: stubs/api-server/run.sh [address] [port] [workDir]   (defaults: the loopback address, 443, target/api-server)
set -e
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
addr=${1:-${API_SERVER_ADDR:-}}
port=${2:-${API_SERVER_PORT:-443}}
work=${3:-$root/target/api-server}
mkdir -p "$work/classes"
if [ -f "$work/pid" ] && kill -0 "$(cat "$work/pid")" 2>/dev/null; then
  echo "api-server already running, pid $(cat "$work/pid")"; exit 0
fi
javac -d "$work/classes" "$here"/src/apiserver/*.java
rm -f "$work/ready"
nohup java -cp "$work/classes" apiserver.ApiServer "$work" "$addr" "$port" "$here/seed.json" >"$work/server.log" 2>&1 &
echo $! >"$work/pid"
i=0
while [ ! -f "$work/ready" ]; do
  if ! kill -0 "$(cat "$work/pid")" 2>/dev/null; then echo "api-server failed:"; cat "$work/server.log"; exit 1; fi
  i=$((i + 1)); [ $i -gt 300 ] && { echo "api-server did not start"; exit 1; }
  sleep 0.1
done
hostport=$(cat "$work/ready")
if command -v curl >/dev/null; then
  curl -sf --resolve "api.searchapp.example:${hostport##*:}:${hostport%:*}" --cacert "$work/server.pem" \
    "https://api.searchapp.example:${hostport##*:}/v1/app/config" >/dev/null
fi
echo "api-server pid $(cat "$work/pid") at $hostport; hosts file $work/hosts, trust store $work/truststore.p12 (password changeit), log $work/server.log"
