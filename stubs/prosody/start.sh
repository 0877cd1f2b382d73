#!/usr/bin/env bash
# Starts Prosody with this folder's config (installing Debian's package if needed) and waits until
# it listens on 127.0.0.1:5222. Stop it with: kill $(cat "${PROSODY_DATA:-/tmp/dorrotro-prosody}/prosody.pid")
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
export PROSODY_DATA=${PROSODY_DATA:-/tmp/dorrotro-prosody}
export PROSODY_PLUGINS="$here/modules"
if ! command -v prosody >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q prosody
  # the package may start its own server, on the same port
  service prosody stop >/dev/null 2>&1 || true
  pkill -f /usr/bin/prosody || true
fi
if [ -f "$PROSODY_DATA/prosody.pid" ] && kill -0 "$(cat "$PROSODY_DATA/prosody.pid")" 2>/dev/null; then
  exit 0
fi
mkdir -p "$PROSODY_DATA"
nohup prosody -F --config "$here/prosody.cfg.lua" >"$PROSODY_DATA/console.log" 2>&1 &
for _ in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
  sleep 0.2
done
echo "prosody did not start; see $PROSODY_DATA" >&2
cat "$PROSODY_DATA/console.log" >&2
exit 1
