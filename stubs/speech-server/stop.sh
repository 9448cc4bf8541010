#!/bin/sh
# Stand-in speech service: stops the server that run.sh started (by its pid file).
here=$(cd "$(dirname "$0")" && pwd)
work=${1:-$(cd "$here/../.." && pwd)/target/speech-server}
if [ -f "$work/pid" ]; then
  kill "$(cat "$work/pid")" 2>/dev/null && echo "speech-server stopped"
  rm -f "$work/pid" "$work/ready"
fi
