#!/usr/bin/env bash
# The start: builds, starts Prosody and the API stand-in on this machine, runs the app under
# Robolectric from LaunchScreen with the manifest's Application, lets it hand over, and saves a
# picture of the screen it reaches as target/screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")"
python3 tools/android-prep.py "$@"
bash stubs/prosody/start.sh
bash stubs/wukong-api/start.sh
mvn -B test -Dtest=StartTest "$@"
echo "The screen reached: target/screenshots/start.png"
