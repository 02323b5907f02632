#!/bin/bash
# Starts ZicPad against local stand-ins, from the repo root: bash stubs/run.sh
# - builds target/zicpad-3.1.jar if it is missing (mvn -B -q package -DskipTests);
# - runs stubs/StandInServer.java in place of the update and licence servers
#   (licences are always refused), stopped when this script exits;
# - sends Desktop open/browse requests to the stubs/desktop stand-in, which only
#   logs them; runs under dbus-run-session, and under xvfb-run when DISPLAY is unset.
# Variables: ZICPAD_STUB_PORT (8765), ZICPAD_LATEST (3.1, version the stand-in
# reports), ZICPAD_DESKTOP_LOG (stubs/desktop/opened.log),
# ZICPAD_PREFS (~/.zicpad-stand-in/prefs, Java preferences root).
set -euo pipefail
log="${ZICPAD_DESKTOP_LOG:-stubs/desktop/opened.log}"
case "$log" in /*) ;; *) log="$PWD/$log" ;; esac
cd "$(dirname "$0")/.."
root="$PWD"
port="${ZICPAD_STUB_PORT:-8765}"
jar=target/zicpad-3.1.jar

[ -f "$jar" ] || mvn -B -q package -DskipTests

out="$(mktemp)"
java stubs/StandInServer.java "$port" "${ZICPAD_LATEST:-3.1}" >"$out" &
server=$!
trap 'kill "$server" 2>/dev/null || true; rm -f "$out"' EXIT
until grep -q listening "$out"; do
    kill -0 "$server" 2>/dev/null || { echo "stand-in server failed to start" >&2; exit 1; }
    sleep 0.2
done
cat "$out"

export XDG_DATA_HOME="$root/stubs/desktop/data" XDG_CONFIG_HOME="$root/stubs/desktop/config"
export PATH="$root/stubs/desktop/bin:$PATH" ZICPAD_DESKTOP_LOG="$log"
wrap=(); [ -n "${DISPLAY:-}" ] || wrap=(xvfb-run -a)
"${wrap[@]}" dbus-run-session -- java \
    -Djava.util.prefs.userRoot="${ZICPAD_PREFS:-$HOME/.zicpad-stand-in/prefs}" \
    -Dzicpad.updateServer="http://127.0.0.1:$port" \
    -Dzicpad.licenseServer="http://127.0.0.1:$port" \
    -jar "$jar"
