#!/bin/sh
# Starts the app: the backend stand-in (stubs/api-server), then the app under Robolectric through
# surefire (same JVM flags as the tests): the Application, then the launcher activity from the
# manifest. Prints the texts on screen and writes target/screenshot.png. APP_SECONDS sets the wait.
set -e
cd "$(dirname "$0")"
sh stubs/api-server/run.sh
exec mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dapp.seconds="${APP_SECONDS:-8}" "$@"
