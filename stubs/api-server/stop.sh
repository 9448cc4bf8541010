#!/bin/sh
# Stand-in backend: stops the server that run.sh started (by its pid file).
here=$(cd "$(dirname "$0")" && pwd)
work=${1:-$(cd "$here/../.." && pwd)/target/api-server}
if [ -f "$work/pid" ]; then
  kill "$(cat "$work/pid")" 2>/dev/null && echo "api-server stopped"
  rm -f "$work/pid" "$work/ready"
fi
