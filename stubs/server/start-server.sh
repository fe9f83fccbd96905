#!/usr/bin/env bash
# Stand-in for the app's back end, for local runs: compiles stubs/server/BackEnd.java and starts it.
# Usage: stubs/server/start-server.sh [port]   (env: PORT, DATA_DIR, TOKEN_TTL_SECONDS, SEED_FILE)
set -euo pipefail
HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
REPO="$(cd "$HERE/../.." && pwd)"
M2="$HOME/.m2/repository"
GSON="$M2/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar"
ZXING="$M2/com/google/zxing/core/3.3.3/core-3.3.3.jar"
if [ ! -f "$GSON" ] || [ ! -f "$ZXING" ]; then mvn -q -f "$REPO/pom.xml" dependency:resolve; fi
CP="$GSON:$ZXING"
OUT="$REPO/target/stub-server"
mkdir -p "$OUT"
javac -nowarn --release 8 -encoding UTF-8 -cp "$CP" -d "$OUT" "$HERE/BackEnd.java"
export DATA_DIR="${DATA_DIR:-$REPO/target/stub-data}"
export SEED_FILE="${SEED_FILE:-$HERE/seed.json}"
exec java -Djava.awt.headless=true -cp "$OUT:$CP" BackEnd "$@"
