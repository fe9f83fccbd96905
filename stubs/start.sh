#!/usr/bin/env bash
# Starts the program: the back-end stand-in (stubs/server) on 127.0.0.1:8088, then the app from
# SplashActivity under Robolectric, the Android host here, against it (LaunchApp does the host's part).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$root/target"
"$root/stubs/server/start-server.sh" > "$root/target/stub-server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 120); do
  if (echo > /dev/tcp/127.0.0.1/8088) 2>/dev/null; then break; fi
  sleep 1
done
mvn -B -q -f "$root/pom.xml" test -Dtest=LaunchApp
