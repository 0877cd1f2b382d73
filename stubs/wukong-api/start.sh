#!/usr/bin/env bash
# Starts the API stand-in on 127.0.0.1:${WUKONG_API_PORT:-8088} (after Prosody, whose accounts it
# makes) and waits until it answers.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
port=${WUKONG_API_PORT:-8088}
if (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; then exit 0; fi
nohup python3 "$here/server.py" >/tmp/dorrotro-wukong-api.log 2>&1 &
for _ in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && exit 0
  sleep 0.2
done
echo "the API stand-in did not start" >&2
cat /tmp/dorrotro-wukong-api.log >&2
exit 1
