#!/bin/sh
# Stand-in speech service: stops the server that run.sh started (by its pid file).
here=$(cd "$(dirname "$0")" && pwd)
work=${1:-$(cd "$here/../.." && pwd)/target/speech-server}
if [ -f "$work/pid" ]; then
  pid=$(cat "$work/pid")
  # Returns once the server has ended, so a next run.sh finds the address free.
  if kill "$pid" 2>/dev/null; then
    i=0
    while kill -0 "$pid" 2>/dev/null && [ $i -lt 100 ]; do i=$((i + 1)); sleep 0.1; done
    echo "speech-server stopped"
  fi
  rm -f "$work/pid" "$work/ready"
fi
