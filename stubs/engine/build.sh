#!/usr/bin/env bash
# Builds the engine stand-in (libcore.so) into <out dir>. Usage: build.sh <java home> <out dir>
set -euo pipefail
mkdir -p "$2"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" "$(dirname "$0")/engine.c" -o "$2/libcore.so"
