#!/usr/bin/env bash
# The start command: launches the app's launcher activity under Robolectric (see StartApp), makes the lobby's
# call given as arguments, prints what the screen shows and writes target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
exec 9>/tmp/tordedex-build.lock
flock 9
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.call="$*" 2>&1 \
  | grep -v -e "^\[Robolectric\] WARN" -e "MockWebServer" -e "^[A-Z][a-z][a-z] [0-9]* 20[0-9][0-9] .* [AP]M "
