#!/usr/bin/env bash
# The app's start: runs the stand-in API server (stubs/server), then MainActivity under Robolectric
# through the StartApp launcher, which prints the main screen and what the first run downloaded.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
java stubs/server/apiserver/ApiServer.java &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/8443) 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
