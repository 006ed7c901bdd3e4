#!/usr/bin/env bash
# The start command: builds if needed, then runs the app in Robolectric as a user opens it (see
# src/test/java/com/prinovo/eshop/AppStart.java). Usage: bash build/start.sh [agree|refuse] [sdk]
# ("sdk": the page then opens the video SDK).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.answer="${1:-agree}" -Dstart.sdk="$([ "${2:-}" = sdk ] && echo true || echo false)"
